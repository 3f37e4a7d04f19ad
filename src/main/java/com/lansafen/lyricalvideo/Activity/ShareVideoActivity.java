/*
 * Shows a finished video after creation, plays it, and offers sharing to specific apps or through
 * a chooser. onCreate stops the two image- and video-creation services and starts a native ad
 * load. It schedules a one-time rating prompt 1 s later and, only when both storage permissions
 * are granted, reads the file path from EXTRA_TEXT into the static videoPath and starts playback.
 * Every share button builds a FileProvider content URI from that same videoPath. The rating prompt
 * is suppressed once the "Rate_Dialog" boolean has been saved as true.
 */
package com.lansafen.lyricalvideo.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.Service.ImageCreatorService;
import com.lansafen.lyricalvideo.View.CreateVideoService;

import androidx.core.content.ContextCompat;

import java.io.File;

import imagecache.CacheStrategy;
import imageloading.ImageLoader;
import imageoptions.ImageOptions;

import ui.listeners.ShareAdListener;
import ui.listeners.ShareNativeAdListener;

public class ShareVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * videoPath is static, so it is shared by all instances. It is set only in onCreate when both
     * storage permissions are granted, and every share button reads it.
     */
    public LinearLayout bottomShareLayout;
    public JZVideoPlayerStandard videoPlayer;
    public static String videoPath;
    public Toolbar toolbar;
    public ImageView facebookButton;
    public ImageView whatsAppButton;
    public ImageView instagramButton;
    public ImageView shareButton;
    public TextView pathText;
    public boolean rateShown;
    public ColorDrawable background;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gives the player the full screen by hiding the toolbar and share bar; portrait
        // brings them back.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomShareLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else {
            bottomShareLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        // Views and toolbar are bound at the start so the listeners and ad callbacks below find
        // them; the permission branch runs the same lookups again.
        bindViews();
        setupToolbar();

        AdLoader.Builder builder = new AdLoader.Builder(ShareVideoActivity.this, getResources().getString(R.string.admob_ad_unit_id));
        builder.forUnifiedNativeAd(new ShareNativeAdListener(ShareVideoActivity.this));
        builder.withAdListener(new ShareAdListener(ShareVideoActivity.this)).build().loadAd(new AdRequest.Builder().build());

        // Each stopService call is guarded separately, so a failure stopping one service does not
        // skip the other.
        try {
            Intent intent1 = new Intent(getApplicationContext(), ImageCreatorService.class);
            stopService(intent1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent(getApplicationContext(), CreateVideoService.class);
            stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Handler handler = new Handler();
        // The prompt waits 1000 ms and is skipped if the activity is already finishing, so it
        // never attaches to a closing window.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rateShown = getPreference(ShareVideoActivity.this, "Rate_Dialog");
                if (!rateShown && !isFinishing()) {
                    showRateDialog();
                }
            }
        }, 1000);
        boolean mIsFromProcess = getIntent().getBooleanExtra("isFromProcess", false);

        facebookButton = (ImageView) findViewById(R.id.imgFacebook);
        whatsAppButton = (ImageView) findViewById(R.id.imgWhatsApp);
        instagramButton = (ImageView) findViewById(R.id.imgInstagram);
        shareButton = (ImageView) findViewById(R.id.imgShare);

        facebookButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        try {
            // Guarded so that any exception from the player library does not abort onCreate.
            JZVideoPlayer.clearSavedProgress(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both WRITE and READ must be granted. Otherwise the player is never set up and the static
        // videoPath keeps whatever earlier value it had.
        boolean storagePermissionMissing = (ContextCompat.checkSelfPermission(ShareVideoActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(ShareVideoActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        boolean hasPermission = !storagePermissionMissing;
        if (hasPermission) {
            bindViews();
            setupToolbar();
            int positionInGrid = getIntent().getIntExtra(getString(R.string.video_position_key), 0);

            Intent intent = getIntent();
            intent.getStringExtra("KEY");
            // The video's file path arrives as EXTRA_TEXT. It is both shown to the user and stored
            // for the share buttons.
            String stringId = intent.getStringExtra(Intent.EXTRA_TEXT);
            pathText.setText(stringId);
            videoPath = (stringId);

            videoPlayer.setUp(videoPath, 0, new Object[]{""});
            ImageOptions preferences = new ImageOptions().placeholder(R.mipmap.ic_launcher_round)
                    .cacheStrategy(CacheStrategy.DEFAULT);

            // The thumbnail is loaded from the video path itself, with the round launcher icon as
            // placeholder until it loads.
            ImageLoader.with(this).load(videoPath).apply(preferences).into(videoPlayer.thumbImageView);
            videoPlayer.startVideo();

        }
    }

    /**
     * Writes to the private preferences file named after the app_name string. commit writes
     * synchronously on the calling thread.
     */
    public static void savePreference(Context context, String title, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(title, value);
        editor.commit();
    }

    /**
     * Returns false for a null context or a key that was never saved, so the rating prompt shows
     * by default.
     */
    public static boolean getPreference(Context context, String title) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            return pref.getBoolean(title, false);
        } else {
            return false;
        }
    }

    /**
     * Only Rate saves the flag, so choosing No dismisses the dialog and it appears again on the
     * next visit.
     */
    public void showRateDialog() {
        final Dialog dialog = new Dialog(ShareVideoActivity.this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog3);
        dialog.setCancelable(true);
        final TextView no = (TextView) dialog.findViewById(R.id.no);
        final TextView rate = (TextView) dialog.findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                savePreference(ShareVideoActivity.this, "Rate_Dialog", true);
                final String appPackageName = getPackageName();
                try {
                    // The market: scheme opens the store app. Without one, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public final void bindViews() {
        videoPlayer = (JZVideoPlayerStandard) findViewById(R.id.video_view_lib);
        pathText = (TextView) findViewById(R.id.lltextpath);
    }

    public final void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bottomShareLayout = (LinearLayout) findViewById(R.id.llBottomShare);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The action bar's own title is hidden; the layout supplies its own title view inside the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes Back, for example to leave its own fullscreen, the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        try {
            // SwapImageActivity is finished too, so going back from here does not land on it.
            if (SwapImageActivity.currentActivity != null) {
                SwapImageActivity.currentActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Without a video path there is nothing to share.
        if (videoPath == null) return;
        // One ACTION_SEND intent is built for every button, and only its target differs. The
        // caption holds the app name and a store link built from this package name.
        String packageName = getPackageName();
        String link = "https://play.google.com/store/apps/details?id=" + packageName;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n Created By : " + link);
        // The file is exposed through the provider whose authority is the package name plus
        // .provider. The read-permission flag below lets the receiving app open it.
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(videoPath)));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        switch (v.getId()) {
            case R.id.imgFacebook:
                try {
                    // If the target app is missing, startActivity throws, and the catch shows a
                    // toast instead.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e2) {
                    Toast.makeText(this, "Facebook doesn't installed",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgWhatsApp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e1) {
                    Toast.makeText(this, "WhatsApp doesn't installed",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgInstagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e1) {
                    Toast.makeText(this, "Instagram doesn't installed",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgShare:
                try {
                    Intent intent = Intent.createChooser(shareIntent, "Share Video using");
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
