/*
 * Shared setup for the render, preview, share and creation tests. It points FileUtils at folders
 * under external storage, writes a small template video, and makes solid-colour PNG frames and a
 * six-image selection. folders must run before any activity that reads AppController.videoPath or
 * the FileUtils paths.
 */
package com.lansafen.lyricalvideo;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.Activity.GalleryImageSelectActivity;
import com.lansafen.lyricalvideo.View.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import encoder.VideoEncoder;
import mediaframework.MediaFramework;
import model.CategoryItem;

import org.robolectric.Robolectric;

/** Small frames, folders and a template for the gallery, preview, render and creation tests. */
public final class RenderFixture {
    static final int[] COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA, 0xFF00ACC1};

    /** A downloaded template made here: 5 s of 96x64 video. */
    public static String template() throws IOException {
        File file = new File(AppController.instance.getFilesDir(), "template.mp4");
        // Five frames with the third argument 1 give the 5 s stated above, and 96x64 is the size
        // later expected for frames the gallery saves.
        VideoEncoder encoder = new VideoEncoder(file, new File(file + ".tmp"), 1, 96, 64);
        for (int i = 0; i < 5; i++) {
            encoder.addFrame(Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888));
        }
        encoder.finish();
        return file.getAbsolutePath();
    }

    /** Folders, and the template's size read by the gallery, as before the preview. */
    static void folders() throws IOException {
        FileUtils.videoDirectory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES + "/Lyrical Video");
        // outputDir and videoDirectory are the same folder here, so files the tests write through
        // either one end up in one place.
        FileUtils.outputDir = FileUtils.videoDirectory;
        FileUtils.tempFile = new File(Environment.getExternalStorageDirectory(), ".LyricalVideo/video.tmp");
        FileUtils.outputDir.mkdirs();
        MediaFramework.install();
        AppController.videoPath = template();
        // Only onCreate runs, and videoPath is set just before it because this creation reads the
        // template.
        Robolectric.buildActivity(GalleryImageSelectActivity.class).create();
        // clearAll is called after the gallery's creation and before any test adds its own images.
        AppController.instance.clearAll();
    }

    static File image(File dir, int index) throws IOException {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The index wraps at six colours, so index 6 repeats index 0's colour; reusing an index in
        // the same folder overwrites img<index>.png.
        bitmap.eraseColor(COLORS[index % COLORS.length]);
        File file = new File(dir, "img" + index + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    static void selectSix() throws IOException {
        File dir = new File(AppController.instance.getFilesDir(), "pics");
        for (int i = 0; i < 6; i++) {
            CategoryItem item = new CategoryItem();
            item.path = image(dir, i).getAbsolutePath();
            // Each item carries only a path, and six is the smallest selection the gallery passes
            // on to the swap screen.
            AppController.instance.addSelectedImage(item);
        }
    }
}
