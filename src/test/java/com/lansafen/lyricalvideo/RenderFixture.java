package com.lansafen.lyricalvideo;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.View.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import model.CategoryItem;

/** Small frames and folders for the preview, render and creation tests. */
final class RenderFixture {
    static final int[] COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA, 0xFF00ACC1};

    static void folders() {
        FileUtils.videoDirectory = new File(Environment.getExternalStorageDirectory(), "Lyrical Video");
        FileUtils.outputDir = FileUtils.videoDirectory;
        FileUtils.tempFile = new File(Environment.getExternalStorageDirectory(), ".LyricalVideo/video.tmp");
        FileUtils.outputDir.mkdirs();
        AppController.videoWidth = 64;
        AppController.videoHeight = 64;
        AppController.instance.clearAll();
    }

    static File image(File dir, int index) throws IOException {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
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
            AppController.instance.addSelectedImage(item);
        }
    }
}
