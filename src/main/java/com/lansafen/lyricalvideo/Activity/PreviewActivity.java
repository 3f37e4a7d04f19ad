/*
 * onCreate loads an interstitial, wires the controls to the ui.listeners classes, asks
 * ImageCreatorService to build frames for the current theme, and starts UpdateTask, which loops
 * over the frame paths in AppController.videoImages while the player is not paused. A rewarded ad
 * can clear the watermark; it rebuilds the frames and restarts playback from frame 0, as
 * onThemeChanged does. Saving starts CreateVideoService with the typed name, then opens
 * ProgressActivity directly or shows the interstitial first.
 */
package com.lansafen.lyricalvideo.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.Service.ImageCreatorService;
import com.lansafen.lyricalvideo.View.CreateVideoService;

import app.adapters.gallery.ThemeAdapter;
import androidx.appcompat.app.AppCompatActivity;
import ui.listeners.PreviewAdClosedListener;
import ui.listeners.PreviewBottomSheetListener;
import ui.listeners.PreviewCancelListener;
import ui.listeners.PreviewExitListener;
import ui.listeners.PreviewNavigateListener;
import ui.listeners.PreviewSaveListener;
import ui.listeners.PreviewWatermarkListener;

/**
 * Plays the slideshow frames of AppController.videoImages, switches themes, and saves the video
 * under a name.
 */
public class PreviewActivity extends AppCompatActivity {

    public int adAction;
    public InterstitialAd interstitialAd;
    public Context context;
    public AppController app;
    /**
     * Created in onCreate's thread, the main one, so UpdateTask runs there and may touch views.
     */
    public Handler handler = new Handler();
    public UpdateTask updateTask = new UpdateTask();
    public PlayerHolder playerHolder = new PlayerHolder();
    public int progress;
    public int frameIndex;
    public String videoName;
    public EditText videoNameEdit;
    public Dialog removeWatermarkDialog;
    public RewardedVideoAd rewardedVideoAd;
    public ImageView previewImage;
    public ImageView watermarkImage;
    public ProgressBar previewProgress;
    public RecyclerView themeList;
    public ThemeAdapter themeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        context = this;
        app = AppController.instance;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interestial_ads));
        interstitialAd.setAdListener(new PreviewAdClosedListener(this));
        // Loaded early so it may be ready by save time; startSaving opens the progress screen
        // directly when it is not.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        previewImage = (ImageView) findViewById(R.id.ivPreview);
        watermarkImage = (ImageView) findViewById(R.id.ivWatermark);
        previewProgress = (ProgressBar) findViewById(R.id.pbPreview);
        themeList = (RecyclerView) findViewById(R.id.rvThemes);
        findViewById(R.id.ivBack).setOnClickListener(new PreviewExitListener(this));
        findViewById(R.id.ivDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });
        findViewById(R.id.tvThemes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetBehavior.from(findViewById(R.id.bottom_sheet2)).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        findViewById(R.id.ivCloseThemes).setOnClickListener(new PreviewBottomSheetListener(this));
        previewImage.setOnClickListener(new PreviewNavigateListener(playerHolder));
        watermarkImage.setOnClickListener(new PreviewWatermarkListener(this));
        // Visibility follows the static ImageCreatorService.showWatermark flag, which onRewarded
        // clears.
        watermarkImage.setVisibility(ImageCreatorService.showWatermark ? View.VISIBLE : View.GONE);

        themeAdapter = new ThemeAdapter(this);
        themeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        themeList.setAdapter(themeAdapter);

        // The frames are made afresh for the current order of the images.
        createFrames();
        // Posted before any frame exists; while videoImages is empty the task shows nothing and
        // reschedules itself.
        handler.post(updateTask);
    }

    public void createFrames() {
        // Clearing first keeps the player from showing the old frames while new ones are built.
        AppController.videoImages.clear();
        Intent intent = new Intent(this, ImageCreatorService.class);
        // The theme is sent as its constant name, the form Theme.valueOf accepts.
        intent.putExtra("selected_theme", app.getCurrentTheme());
        startService(intent);
    }

    /**
     * The old theme's frames are gone, so playing starts again from the first new frame.
     */
    public void onThemeChanged() {
        frameIndex = 0;
        // refresh drops the pending tick and, if not paused, shows the first frame at once instead
        // of after the delay.
        updateTask.refresh();
    }

    public void showSaveDialog() {
        // A fresh field is made for each dialog and kept in a public field, and the dialog's
        // listeners receive this activity.
        videoNameEdit = new EditText(this);
        videoNameEdit.setHint("Video name");
        videoNameEdit.setSingleLine(true);
        videoNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                .setTitle("Save Video")
                .setView(videoNameEdit)
                .setPositiveButton("Save", new PreviewSaveListener(this))
                .setNegativeButton("Cancel", new PreviewCancelListener(this))
                .show();
    }

    /**
     * Starts the render of the current frames under videoName, then moves to its progress screen,
     * after the interstitial if one is loaded.
     */
    public void startSaving() {
        // The render is started before any ad, so it is already running while the interstitial is
        // on screen.
        Intent service = new Intent(this, CreateVideoService.class);
        service.putExtra("video_name", videoName);
        startService(service);
        adAction = 1;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent intent = new Intent(context, ProgressActivity.class);
            // CLEAR_TOP reuses a ProgressActivity already in the task and clears anything above
            // it; finish takes the preview off the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void loadRewardedVideoAd() {
        // The ad is shown as soon as it loads, so calling this method starts the watermark
        // removal.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                rewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // removeWatermarkDialog must already exist, because closing or failing dismisses
                // it directly.
                removeWatermarkDialog.dismiss();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The static flag is cleared before createFrames, so the rebuilt frames are
                // requested with it off; onThemeChanged then restarts playback at frame 0.
                ImageCreatorService.showWatermark = false;
                watermarkImage.setVisibility(View.GONE);
                createFrames();
                onThemeChanged();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                removeWatermarkDialog.dismiss();
                Toast.makeText(PreviewActivity.this, "Video ad not available, try again later", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        rewardedVideoAd.loadAd(getString(R.string.admob_reward_ads), new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        // Dropping pending ticks keeps UpdateTask from touching the views of a destroyed activity.
        handler.removeCallbacks(updateTask);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }

    /**
     * Shows the next frame every 1/FRAME_RATE second, from the start again after the last one.
     */
    public class UpdateTask implements Runnable {
        @Override
        public void run() {
            // While paused the task returns without rescheduling, so the loop stops; only a new
            // post, such as the one refresh makes when not paused, restarts it.
            if (playerHolder.player.paused) {
                return;
            }
            String path = null;
            int count;
            // The size check and the get happen under the list's lock, so both see the same list.
            synchronized (AppController.videoImages) {
                count = AppController.videoImages.size();
                if (count > 0) {
                    // An index past the end, after the last frame or after a shorter new list,
                    // wraps to 0.
                    if (frameIndex >= count) {
                        frameIndex = 0;
                    }
                    path = AppController.videoImages.get(frameIndex++);
                }
            }
            if (path != null) {
                previewImage.setImageBitmap(BitmapFactory.decodeFile(path));
                // Progress uses the advanced index: with 40 frames, showing index 9 sets
                // frameIndex to 10 and progress to 25.
                progress = frameIndex * 100 / count;
                previewProgress.setProgress(progress);
            }
            // Rescheduled even when no frame exists yet, so playback starts once frames appear;
            // the delay is 1000 / FRAME_RATE in integer milliseconds.
            handler.postDelayed(this, 1000 / ImageCreatorService.FRAME_RATE);
        }

        /**
         * The pending tick is always removed first, so repeated calls never leave two loops
         * running.
         */
        public void refresh() {
            handler.removeCallbacks(this);
            if (!playerHolder.player.paused) {
                handler.post(this);
            }
        }
    }

    /**
     * Holds the preview's player: tapping the preview pauses or resumes it.
     */
    public class PlayerHolder {
        /**
         * Captures the enclosing activity, so a listener given only the holder can still reach it.
         */
        public final PreviewActivity activity = PreviewActivity.this;
        public final Player player = new Player();
    }

    public class Player {
        /**
         * Starts false, so the preview plays as soon as the activity is created.
         */
        public boolean paused;

        public void togglePause() {
            paused = !paused;
        }
    }
}
