/*
 * Renders the slideshow frames for one theme on a background thread. Each selected image is
 * decoded and centre-cropped to the video size. Between two images it writes TRANSITION_FRAMES
 * transition frames in the theme's style, then one still frame. addFrame stamps the watermark,
 * saves a JPEG and appends its path to AppController.videoImages, listing a still as many times as
 * it should last. The run stops once AppController.selectedTheme no longer matches, and
 * isImageComplete is false while a run is going.
 */
package com.lansafen.lyricalvideo.Service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.View.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import app.themes.Theme;
import model.CategoryItem;

/**
 * Writes the slideshow frames of the selected images for one theme into that theme's images
 * folder and lists them, in playing order, in AppController.videoImages.
 */
public class ImageCreatorService extends IntentService {

    /**
     * Also used by ProgressVideoActivity to work out how many frames fill the video length.
     */
    public static final int FRAME_RATE = 10;
    public static final int TRANSITION_FRAMES = 8;
    /**
     * Volatile, so other threads see the flag as soon as a run starts or ends.
     */
    public static volatile boolean isImageComplete = true;
    public static boolean showWatermark = true;

    public ImageCreatorService() {
        super("ImageCreatorService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        AppController app = AppController.instance;
        // Theme.valueOf throws if the extra is null or names no Theme.
        Theme theme = Theme.valueOf(intent.getStringExtra("selected_theme"));
        isImageComplete = false;
        try {
            createFrames(app, theme);
        } finally {
            // Reset in finally, so the flag comes back to true even when frame creation throws.
            isImageComplete = true;
        }
    }

    public void createFrames(AppController app, Theme theme) {
        int width = AppController.videoWidth;
        int height = AppController.videoHeight;
        File dir = FileUtils.getImageDirectory(theme.toString());
        Bitmap watermark = null;
        if (showWatermark) {
            try {
                InputStream in = getAssets().open("watermark.png");
                watermark = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each image stays on screen for the frame duration, the transition into it included.
        int stillFrames = Math.max(1, Math.round(app.getFrameDuration() * FRAME_RATE) - TRANSITION_FRAMES);
        // Works on a copy, so changes to the selection during the run do not affect this loop.
        ArrayList<CategoryItem> images = new ArrayList<>(app.getSelectedImages());
        Bitmap previous = null;
        int count = 0;
        for (CategoryItem image : images) {
            // If decodeFile returns null, fit gives a black frame.
            Bitmap current = fit(BitmapFactory.decodeFile(image.path), width, height);
            if (previous != null) {
                for (int f = 1; f <= TRANSITION_FRAMES; f++) {
                    Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // t runs from 1/9 to 8/9, so neither image alone is ever a transition frame.
                    drawTransition(theme, new Canvas(frame), previous, current, f / (float) (TRANSITION_FRAMES + 1));
                    if (!addFrame(app, theme, frame, watermark, new File(dir, frameName(count++)), 1)) {
                        return;
                    }
                }
            }
            // addFrame draws the watermark onto the bitmap it receives, so a copy goes in and
            // current stays clean for the next transition.
            Bitmap still = current.copy(Bitmap.Config.ARGB_8888, true);
            if (!addFrame(app, theme, still, watermark, new File(dir, frameName(count++)), stillFrames)) {
                return;
            }
            previous = current;
        }
    }

    public static String frameName(int index) {
        // Zero-padded to five digits (frame_00042.jpg), so the names sort in frame order.
        return String.format(Locale.US, "frame_%05d.jpg", index);
    }

    /**
     * Saves the frame and lists it times times. Returns false once another theme was chosen, so a
     * stale run stops adding frames.
     */
    public boolean addFrame(AppController app, Theme theme, Bitmap frame, Bitmap watermark, File file, int times) {
        // Checked before drawing and saving, so a stale theme does no further work.
        if (app.selectedTheme != theme) {
            return false;
        }
        if (watermark != null) {
            drawWatermark(new Canvas(frame), watermark, frame.getWidth(), frame.getHeight());
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        synchronized (AppController.videoImages) {
            // Checked again under the list's lock, so a theme change after the first check does
            // not let stale paths into the list.
            if (app.selectedTheme != theme) {
                return false;
            }
            for (int i = 0; i < times; i++) {
                AppController.videoImages.add(file.getAbsolutePath());
            }
        }
        return true;
    }

    /**
     * Scales and centre-crops the image to the video size over a black background.
     */
    public static Bitmap fit(Bitmap source, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.BLACK);
        if (source != null) {
            // Uses the larger scale so the image covers the frame. Example: 1000x500 into 720x720
            // scales by max(0.72, 1.44) = 1.44 to 1440x720, centred with 360 px cut from each
            // side.
            float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
            float w = source.getWidth() * scale;
            float h = source.getHeight() * scale;
            canvas.drawBitmap(source, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return out;
    }

    public static void drawTransition(Theme theme, Canvas canvas, Bitmap from, Bitmap to, float t) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        switch (theme) {
            case Slide:
                // Slide: the old image moves left by t*w while the new one comes in from the right
                // edge.
                canvas.drawBitmap(from, -t * w, 0, paint);
                canvas.drawBitmap(to, (1 - t) * w, 0, paint);
                break;
            case Zoom:
                canvas.drawBitmap(from, 0, 0, paint);
                // Zoom: the new image grows from the centre over the old one, to a fraction t of
                // the frame.
                canvas.drawBitmap(to, null, new RectF(w * (1 - t) / 2, h * (1 - t) / 2, w * (1 + t) / 2, h * (1 + t) / 2), paint);
                break;
            case Wipe:
                canvas.drawBitmap(from, 0, 0, paint);
                // Wipe: the left t*w pixels of the new image cover the same area of the old one.
                Rect part = new Rect(0, 0, Math.round(t * w), h);
                canvas.drawBitmap(to, part, part, paint);
                break;
            default:
                canvas.drawBitmap(from, 0, 0, paint);
                // The default theme cross-fades: the new image is drawn at alpha t*255 over the
                // old one.
                paint.setAlpha(Math.round(t * 255));
                canvas.drawBitmap(to, 0, 0, paint);
                break;
        }
    }

    /**
     * The watermark takes a quarter of the frame's width in its bottom right corner.
     */
    public static void drawWatermark(Canvas canvas, Bitmap watermark, int width, int height) {
        float w = width / 4f;
        // The height keeps the watermark's aspect ratio. Example: a 720 px wide frame gives a 180
        // px wide mark with an 18 px margin.
        float h = w * watermark.getHeight() / watermark.getWidth();
        float margin = width / 40f;
        canvas.drawBitmap(watermark, null, new RectF(width - w - margin, height - h - margin, width - margin, height - margin), new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
