/*
 * Shows the progress of a video render and, once the finished file's path arrives, hands it to
 * ShareVideoActivity. In onCreate it finds the bar and text, starts loading a native ad, and then
 * registers itself as the progress view of CreateVideoService.progress. After that, setProgress
 * and setPath are called on it. onDestroy drops that registration and frees the ad.
 */
package com.lansafen.lyricalvideo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.CreateVideoService;

import androidx.appcompat.app.AppCompatActivity;
import interfaces.VideoProgressView;
import ui.listeners.ProgressAdListener;
import ui.listeners.ProgressNativeAdListener;

/**
 * Shows the render's progress and opens ShareVideoActivity on the finished video.
 */
public class ProgressActivity extends AppCompatActivity implements VideoProgressView {

    /**
     * Freed in onDestroy when it is not null.
     */
    public UnifiedNativeAd nativeAd;
    public ProgressBar progressBar;
    public TextView progressText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        progressBar = (ProgressBar) findViewById(R.id.pbProgress);
        progressText = (TextView) findViewById(R.id.tvProgress);
        loadNativeAd();
        // Registered last because setProgress writes to progressBar and progressText, which must
        // already be found.
        CreateVideoService.progress.setProgressView(this);
    }

    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_ad_unit_id));
        builder.forUnifiedNativeAd(new ProgressNativeAdListener(this));
        builder.withAdListener(new ProgressAdListener(this)).build().loadAd(new AdRequest.Builder().build());
    }

    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
        TextView body = (TextView) adView.findViewById(R.id.ad_body);
        Button action = (Button) adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        action.setText(nativeAd.getCallToAction());
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(action);
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void setProgress(float progress) {
        // The fraction is cut off, not rounded: 42.7 shows as 42 and "42%".
        progressBar.setProgress((int) progress);
        progressText.setText((int) progress + "%");
    }

    @Override
    public void setPath(String path) {
        Intent intent = new Intent(this, ShareVideoActivity.class);
        // Tells ShareVideoActivity that the path comes from a finished render.
        intent.putExtra("isFromProcess", true);
        intent.putExtra(Intent.EXTRA_TEXT, path);
        startActivity(intent);
        // Finishing here means the back button from the share screen does not return to a finished
        // progress screen.
        finish();
    }

    @Override
    public void onDestroy() {
        // The view is cleared only if it is still this activity, so a progress screen registered
        // later keeps its place.
        if (CreateVideoService.progress.getProgressView() == this) {
            CreateVideoService.progress.setProgressView(null);
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
