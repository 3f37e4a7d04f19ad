package com.lansafen.lyricalvideo.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lansafen.lyricalvideo.R;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import androidx.appcompat.app.AppCompatActivity;

public class CustomVideoActivity extends AppCompatActivity {
    public FrameLayout adContainer;
    /**
     * Null until loadBannerAd runs, which is why every lifecycle method checks it.
     */
    public AdView adView;


    @Override
    public void onBackPressed() {
        // Finishes without calling super.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_video);


        adContainer = findViewById(R.id.ad_view_container);

        // Posted so it runs after the container is laid out and has a width. loadBannerAd still
        // falls back to the screen width if that width is zero.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });


        appDesc = (TextView) findViewById(R.id.AppDesc);
        adTitle = (TextView) findViewById(R.id.AdTitle);
        appName = (TextView) findViewById(R.id.AppName);
        appShort = (TextView) findViewById(R.id.AppShort);
        buttonText = (TextView) findViewById(R.id.ButtonText);

        // getExtras must not be null here. A missing key gives null, which the "" + below turns
        // into the text "null".
        final String AdTitle = getIntent().getExtras().getString("AdTitle");
        final String AppDesc = getIntent().getExtras().getString("AppDesc");
        final String AppName = getIntent().getExtras().getString("AppName");
        final String AppShort = getIntent().getExtras().getString("AppShort");
        final String ButtonText = getIntent().getExtras().getString("ButtonText");
        final String PackageName = getIntent().getExtras().getString("PackageName");
        final String VideoURL = getIntent().getExtras().getString("VideoURL");


        appDesc.setText("" + AppDesc);
        adTitle.setText("" + AdTitle);
        appName.setText("" + AppName);
        appShort.setText("" + AppShort);
        buttonText.setText("" + ButtonText);


        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // videoView is assigned later in onCreate, but a click can only arrive after
                // onCreate returns, so it is set by then.
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                String uri = "market://details?id=" + PackageName;
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                } catch (ActivityNotFoundException e) {
                    // Thrown when no installed activity handles the market link.
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });


        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(VideoURL));
        videoView.setRepeatMode(1);
        // Playback starts only after the video at VideoURL is prepared.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        // Any exception from the player is printed and does not stop super.onPause.
        try {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    public TextView appDesc;
    public TextView adTitle;
    public TextView appName;
    public TextView appShort;
    public TextView buttonText;
    public VideoView videoView;


    /**
     * Creates a new AdView on each call and replaces the container's children with it. The ad
     * width in dp is the width in pixels divided by density, e.g. 1080 pixels at density 3.0 gives
     * 360. The banner size for the current orientation is derived from that width.
     */
    public final void loadBannerAd() {

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_ads));
        adContainer.removeAllViews();
        adContainer.addView(adView);


        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // the container is not laid out yet: use the screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // On failure the placement and the loading text are hidden. On load the placement shows
        // and the loading text is hidden. Any exception is printed.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                try {

                    findViewById(R.id.dAdPlacement).setVisibility(View.GONE);
                    findViewById(R.id.txtLoading).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdLoaded() {
                try {

                    findViewById(R.id.dAdPlacement).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtLoading).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


}
