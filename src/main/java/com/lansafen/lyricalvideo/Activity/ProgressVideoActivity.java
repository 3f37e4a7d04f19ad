/*
 * Builds the frame list for a render from the images saved by the gallery, then starts
 * CreateVideoService on it. Each saved image path is repeated so that the images together fill the
 * chosen video length. super.onCreate runs first and calls the overridden loadNativeAd, so this
 * screen loads its own ad listeners. The list is filled before the service is started.
 */
package com.lansafen.lyricalvideo.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.Service.ImageCreatorService;
import com.lansafen.lyricalvideo.View.CreateVideoService;

import ui.listeners.ProgressVideoAdListener;
import ui.listeners.ProgressVideoNativeAdListener;

/**
 * Renders the "imagesTotal" frames saved by the gallery (saved_images/Image-<n>.jpg), together as
 * long as the template, and shows the progress.
 */
public class ProgressVideoActivity extends ProgressActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the extra is missing, so the division below never divides by zero.
        int total = getIntent().getIntExtra("imagesTotal", 1);
        // Example: 30 s at FRAME_RATE 10 needs 300 frames; with 12 images each path is listed 25
        // times. With more images than frames, the result is raised to 1.
        int repeat = Math.max(1, Math.round(GalleryImageSelectActivity.videoDurationSeconds * ImageCreatorService.FRAME_RATE / (float) total));
        // Locks the same list that ImageCreatorService.addFrame locks while it appends frames.
        synchronized (AppController.videoImages) {
            AppController.videoImages.clear();
            for (int i = 0; i < total; i++) {
                String path = getFilesDir().getAbsolutePath() + "/saved_images/Image-" + i + ".jpg";
                for (int j = 0; j < repeat; j++) {
                    AppController.videoImages.add(path);
                }
            }
        }
        Intent service = new Intent(this, CreateVideoService.class);
        service.putExtra("video_name", "Video_" + System.currentTimeMillis());
        startService(service);
    }

    @Override
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_ad_unit_id));
        builder.forUnifiedNativeAd(new ProgressVideoNativeAdListener(this));
        builder.withAdListener(new ProgressVideoAdListener(this)).build().loadAd(new AdRequest.Builder().build());
    }
}
