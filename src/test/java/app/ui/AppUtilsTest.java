/*
 * Exercises AppUtils helpers under Robolectric: blur-and-fit, centre crop, EXIF rotation, URL and
 * HTTP method helpers, corner treatment choice, the database insert result, scroll offset tracking
 * for RoundedDrawable and corner radius. Bitmap drawing is checked through the shadow's text
 * description of the canvas calls, not through pixels.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drawables.CutCornerTreatment;
import drawables.RoundedCornerTreatment;
import drawables.RoundedDrawable;
import http.UrlSource;
import model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates an ARGB_8888 bitmap filled with one colour.
     */
    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void blursAndCrops() {
        RuntimeEnvironment.getApplication();
        Bitmap background = solid(40, 40, Color.RED);
        // A 10x20 source goes into a 40x40 target. Fitting the height gives scale 40/20 = 2, which
        // makes the source 20x40, and (40 - 20) / 2 = 10 is the horizontal offset.
        Bitmap framed = AppUtils.blurInto(solid(10, 20, Color.BLUE), background, 40, 40);
        assertNotSame(background, framed);
        assertEquals(40, framed.getWidth());
        // Fitted to the height at scale 2 and centred 10 px from the left.
        String drawn = shadowOf(framed).getDescription();
        assertTrue(drawn, drawn.contains("scale 2.0 2.0") && drawn.contains("translate 10.0 0.0"));

        Bitmap wide = solid(200, 100, Color.GREEN);
        // Cropping 200x100 to 100x100 keeps scale 1 because the heights match, and drawing at x =
        // (100 - 200) / 2 = -50 keeps the middle.
        Bitmap cropped = AppUtils.centerCrop(wide, 100, 100);
        assertEquals(100, cropped.getWidth());
        assertTrue(shadowOf(cropped).getDescription().contains("at (-50.0,0.0)"));
        // When the size already matches, the same bitmap instance comes back.
        assertSame(wide, AppUtils.centerCrop(wide, 200, 100));
    }

    @Test
    public void rotatesByExif() throws Exception {

        // Writes a 20x10 JPEG and tags it with rotate-90 orientation, so the loaded bitmap must
        // come back 10 wide and 20 high.
        File photo = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            solid(20, 10, Color.WHITE).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        Bitmap rotated = AppUtils.loadRotatedBitmap(photo.getPath());
        assertEquals(10, rotated.getWidth());
        assertEquals(20, rotated.getHeight());
        // A file that does not exist yields null rather than an exception.
        assertNull(AppUtils.loadRotatedBitmap(new File(folder.getRoot(), "none.jpg").getPath()));
    }

    @Test
    public void buildsUrlsLoadersAndShapes() {
        // The query is added after a question mark exactly as given, with the space left
        // unencoded. A null query returns the bare path.
        assertEquals("/api?action=search&tag=a b",
                AppUtils.buildUrlWithQuery(new UrlSource("/api", "action=search&tag=a b")));
        assertEquals("/api", AppUtils.buildUrlWithQuery(new UrlSource("/api", null)));
        // HEAD is refused a body, while lowercase get is allowed one.
        assertFalse(AppUtils.allowsRequestBody("HEAD"));
        assertTrue(AppUtils.allowsRequestBody("get"));
        assertTrue(AppUtils.createCornerTreatment(1) instanceof CutCornerTreatment);
        assertTrue(AppUtils.createCornerTreatment(7) instanceof RoundedCornerTreatment);

        Context context = RuntimeEnvironment.getApplication();
        VideoItem item = new VideoItem();
        item.webmUrl = "v.mp4";
        // With the table name NO_TABLE, the insert reports false.
        assertFalse(AppUtils.insertVideo(context, item, "NO_TABLE"));
        FrameLayout outer = new FrameLayout(context);
        FrameLayout inner = new FrameLayout(context);
        View view = new View(context);
        outer.addView(inner);
        inner.addView(view);
        // The two ancestors scroll by 30 and 12. Once elevation is enabled they add up to 42, and
        // while it is disabled the offset stays 0.
        outer.scrollTo(0, 30);
        inner.scrollTo(0, 12);
        RoundedDrawable.State state = new RoundedDrawable.State();
        state.elevationConfig = new RoundedDrawable.ElevationConfig();
        RoundedDrawable drawable = new RoundedDrawable(state);
        AppUtils.updateScrollOffset(view, drawable);
        assertEquals(0f, state.parentOffset, 0f);
        state.elevationConfig.enabled = true;
        AppUtils.updateScrollOffset(view, drawable);
        assertEquals(42f, state.parentOffset, 0f);

        view.setBackground(drawable);
        // Gives the drawable bounds, so setCornerRadius has an area to build its non-empty path
        // in.
        drawable.setBounds(0, 0, 40, 20);
        AppUtils.setCornerRadius(view, 6f);
        assertEquals(6f, state.cornerRadius, 0f);
        assertFalse(drawable.path.isEmpty());
    }
}
