/*
 * Shows one video template: the stream URL from the intent plays on loop, the name, size and
 * counters from the extras are displayed, and the user can favorite the item, download it, or go
 * on to photo selection. onCreate reads the extras and wires every control. downloadVideo fetches
 * the file with Pump and stores its path in the static FileUtils.downloadPath and
 * AppController.videoPath. The "use now" control appears only when the expected file exists, which
 * is checked at startup and again after a successful download. A banner ad loads once the
 * container is laid out, and it is paused, resumed and destroyed with the activity.
 */
package com.lansafen.lyricalvideo.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huxq17.download.Pump;
import com.huxq17.download.message.DownloadListener;
import com.lansafen.lyricalvideo.ProgressBar.CircleProgressBar;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.FileUtils;

import app.ui.AppUtils;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import ui.HintView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.repository.VideoRepository;

import app.interfaces.DownloadCallback;

import model.VideoItem;

public class VideoPreviewActivity extends AppCompatActivity {
    /**
     * Deserialized from the "array" extra; it supplies the download URLs and is the object passed
     * to the favorite add and remove calls.
     */
    public VideoItem videoItem;
    public Activity hostActivity;

    public FloatingActionButton likeButton, unlikeButton;

    public TextView useNowText;
    public VideoView videoView;


    public ImageView downloadImage;
    public CircleProgressBar downloadProgress;

    public String videoUrl;
    /**
     * Static, so it is shared by every instance and overwritten by each onCreate.
     */
    public static String videoName;

    public TextView nameText, sizeText, viewText, shareText, downloadText;

    /**
     * Set to 1 by the use-now handler just before this screen starts the gallery and finishes.
     */
    public int pickMode = 0;

    public String videoSize;

    // Ad Part
    public com.google.android.gms.ads.AdView adView;
    public FrameLayout adContainer;


    /**
     * Reports a "download_video" action with empty callbacks, so the report's outcome never
     * affects the download. It then swaps the clicked icon for the progress bar and starts the
     * transfer. For example, name "Rain" with extension ".webm" is written as Rain.webm inside the
     * app's ".MP4" folder, fetched from webmUrl; any other extension uses mp4Url.
     */
    public void downloadVideo(final Context context, final VideoItem item, final ImageView v, final CircleProgressBar progressBar) {
        VideoRepository.reportAction("download_video", item.id, new DownloadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });


        v.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        String downloadPath = FileUtils.getAppFolderPath(this, ".MP4");
        // The success callback reads this shared static field rather than a local copy, so it
        // checks whichever path was written last.
        FileUtils.downloadPath = new File(downloadPath, item.name + item.extension).getAbsolutePath();
        // forceReDownload(true) replaces an existing file, the transfer uses a single thread, and
        // a failed attempt is retried up to 3 times, 200 ms apart.
        Pump.newRequest(item.extension.equals(".webm") ? item.webmUrl : item.mp4Url, FileUtils.downloadPath).listener(new DownloadListener() {
            @Override
            public void onSuccess() {
                AppController.videoPath = FileUtils.downloadPath;
                VideoRepository.onDownloadComplete(context, item);
                // Even after a reported success, the file is checked on disk. If it is missing,
                // the download icon returns so the user can try again. This branch updates the
                // activity's own fields, which onCreate passes in as v and progressBar.
                if (new File(FileUtils.downloadPath).exists()) {
                    useNowText.setVisibility(View.VISIBLE);
                    downloadProgress.setVisibility(View.GONE);
                    downloadImage.setVisibility(View.GONE);
                    AppController.videoPath = FileUtils.downloadPath;
                } else {
                    downloadImage.setVisibility(View.VISIBLE);
                    useNowText.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.GONE);
                }
                showMessage(useNowText, "Now Make Video with Photo");
            }

            @Override
            public void onFailed() {
                // On failure only the views passed in are restored, and the stored paths stay
                // unchanged.
                v.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int p) {
                progressBar.setProgress(p);
            }
        }).forceReDownload(true).threadNum(1).setRetry(3, 200).submit();


    }


    /*  AD part    */
    public final void loadBannerAd() {

        // Create a new ad view.
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_ads));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Get a display object to check the screen dimensions.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        // Calculate the ideal banner width.
        float density = outMetrics.density;
        // The width is 0 before layout, which is why onCreate posts this method. The screen width
        // is the fallback. Example: 1080 px at density 3.0 gives a 360 dp adaptive banner.
        float adWidthPixels = adContainer.getWidth();

        // Check AdView width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Calculate density-independent width
        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);

        // Set the adSize.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                try {
                    // findViewById returns null if these ids are absent from the layout, and the
                    // catch absorbs the resulting exception.
                    findViewById(R.id.dAdPlacement).setVisibility(View.GONE);
                    findViewById(R.id.txtLoading).setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }

            @Override
            public void onAdLoaded() {
                try {
                    findViewById(R.id.dAdPlacement).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtLoading).setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        });
    }

    /*  AD part    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        hostActivity = this;
        adContainer = findViewById(R.id.ad_view_container);
        // Posting delays loadBannerAd until the container has been measured, so getWidth() can
        // return its real size.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        nameText = findViewById(R.id.name);
        sizeText = findViewById(R.id.vdsize);
        viewText = findViewById(R.id.tv_view);
        shareText = findViewById(R.id.tv_share);
        downloadText = findViewById(R.id.tv_down);

        downloadImage = findViewById(R.id.dVideoDownload);
        downloadProgress = findViewById(R.id.dDownloadProgress);
        useNowText = findViewById(R.id.dTextUseNow);
        likeButton = findViewById(R.id.dLike);
        unlikeButton = findViewById(R.id.dUnlike);

        // getExtras() must be non-null, and "Extension" must be present, because equals is called
        // on it below.
        videoItem = (VideoItem) getIntent().getSerializableExtra("array");
        videoUrl = getIntent().getExtras().getString("videoUrl");
        String mp4Link = getIntent().getExtras().getString("mp4Url");
        videoName = getIntent().getExtras().getString("name");
        videoSize = getIntent().getExtras().getString("videosize");
        String shareCount = getIntent().getExtras().getString("Share");
        String viewCount = getIntent().getExtras().getString("View");
        String downloadCount = getIntent().getExtras().getString("Download");
        String id = getIntent().getExtras().getString("videoID");
        String extension = getIntent().getExtras().getString("Extension");
        String webmLink;
        // The static AppController.isWebm records the chosen format for other screens. Only
        // ".webm" counts as webm.
        if (extension.equals(".webm")) {
            AppController.isWebm = true;
            webmLink = videoItem.webmUrl;
        } else {
            AppController.isWebm = false;
            webmLink = videoItem.mp4Url;
        }
        // A row for this id in "DB_FAVORITE" decides which of the two buttons is visible. The
        // click handlers below keep exactly one of them shown.
        if (AppUtils.rowExists(this, id, "DB_FAVORITE")) {
            likeButton.hide();
            unlikeButton.show();
        } else {
            unlikeButton.hide();
            likeButton.show();
        }

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoRepository.addFavorite(VideoPreviewActivity.this, videoItem);
                likeButton.hide();
                unlikeButton.show();
            }
        });
        unlikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoRepository.removeFavorite(VideoPreviewActivity.this, videoItem);
                unlikeButton.hide();
                likeButton.show();
            }
        });

        // String concatenation turns a missing extra into the text "null" instead of throwing.
        nameText.setText("" + videoName);
        viewText.setText("" + viewCount);
        shareText.setText("" + shareCount);
        downloadText.setText("" + downloadCount);
        sizeText.setText(videoSize + " MB");
        String downloadPath = FileUtils.getAppFolderPath(this, ".MP4");

        // This is plain concatenation, unlike the new File(folder, name) in downloadVideo. It
        // names the same file only when the folder string ends with a separator and the "name"
        // extra equals item.name.
        String videoPath = downloadPath + videoName + extension;

        // A "view_video" action is reported on every creation of the screen, with empty callbacks.
        VideoRepository.reportAction("view_video", id, new DownloadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });

        // If the file exists, AppController.videoPath is set here, so "use now" works without
        // downloading again.
        if (new File(videoPath).exists()) {
            useNowText.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
            downloadImage.setVisibility(View.GONE);
            AppController.videoPath = videoPath;
            showMessage(useNowText, "Now Make Video with Photo");

        } else {
            downloadImage.setVisibility(View.VISIBLE);
            useNowText.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);
            showMessage(downloadImage, "Download Video Template");
        }

        downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
                // The activity's own views are passed in, so the download callbacks and the
                // field-based updates act on the same widgets.
                downloadVideo(VideoPreviewActivity.this, videoItem, downloadImage, downloadProgress);

            }
        });
        useNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK together with finish() removes this screen, so back does
                // not return to it.
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                pickMode = 1;
                Intent i = new Intent(hostActivity, GalleryImageSelectActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });
        File downloadDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/.Video");
        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setRepeatMode(1);
        // Playback starts only once the player is prepared, which gives autoplay without calling
        // start too early.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });
        // Each creation adds 5 to "CoinCount". With no stored value the default of 50 applies, so
        // the first open stores 55.
        SharedPreferences shared_Pref = PreferenceManager.getDefaultSharedPreferences(this);
        int coin_Count = shared_Pref.getInt("CoinCount", 50);

        coin_Count = coin_Count + 5;
        shared_Pref.edit().putInt("CoinCount", coin_Count).apply();
    }

    /**
     * The hint is posted so it anchors to the view after layout. It appears above the view with
     * rounded corners and hides itself after 2200 ms.
     */
    public void showMessage(View v, final String title) {
        v.post(new Runnable() {
            @Override
            public void run() {

                HintView toast = HintView.create(VideoPreviewActivity.this, v);
                toast.setAutoHide(true, 2200L);
                toast.contentView.setCorner(30);
                toast.contentView.setPosition(HintView.Position.TOP);
                toast.contentView.setText(title);
                toast.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPause() {
        // adView stays null until the posted loadBannerAd has run, which is why each lifecycle
        // method checks it first.
        if (adView != null) {
            adView.pause();
        }
        try {
            // videoView is assigned near the end of onCreate, and the try keeps a playback error
            // from stopping super.onPause().
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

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

    @Override
    public void onStop() {
        super.onStop();
        // Playback is paused again here without a try, so videoView must be non-null by this
        // point.
        if (videoView.isPlaying()) {
            videoView.pause();
        }

    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // Destroying the AdView releases its resources before the activity goes away.
            adView.destroy();
        }
        super.onDestroy();
    }
}
