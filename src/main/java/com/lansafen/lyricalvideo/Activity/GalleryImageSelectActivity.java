/*
 * Lets the user pick gallery images for a video, keeping the selection in the shared
 * AppController.instance, which three adapters and their listener classes read and change.
 * onCreate reads the target video's width, height and duration from AppController.videoPath into
 * static fields. It also copies two watermark assets into internal storage and loads an adaptive
 * banner once the ad container has been laid out. Next takes one of two paths. With exactly one
 * image, it makes a background image, saves it as Image-0.jpg and moves to ProgressVideoActivity.
 * With six or more, it moves to SwapImageActivity, or returns RESULT_OK when the screen was opened
 * from preview. Before an interstitial ad is shown, pendingAction records the destination (0 back,
 * 1 progress, 3 swap) so GalleryInterstitialListener can finish the move after the ad.
 */
package com.lansafen.lyricalvideo.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.gallery.FolderAdapter;
import app.adapters.gallery.LyricsCategoryAdapter;
import app.adapters.gallery.SelectedImageAdapter;
import app.ui.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.EmptyRecyclerView;
import com.lansafen.lyricalvideo.View.FileUtils;
import com.lansafen.lyricalvideo.View.VerticalSlidingPanel;

import animator.CustomItemAnimator;

import ui.listeners.GalleryCallback;
import ui.listeners.GalleryCountListener;
import ui.listeners.GalleryInterstitialListener;
import ui.listeners.GallerySelectListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import model.CategoryItem;

public class GalleryImageSelectActivity extends AppCompatActivity implements VerticalSlidingPanel.PanelSlideListener, View.OnClickListener {
    /**
     * Static and written only by updateHeartVisibility: true exactly when one image is selected,
     * which sends Next down the single-image path.
     */
    public static boolean singleImageSelected = false;
    public static String cachedPathX;
    public static String cachedPathY;
    /**
     * Absolute path of the last JPEG written by saveBitmap, set even if writing failed.
     */
    public static String lastSavedImagePath;
    /**
     * Whole seconds, truncated by integer division, so 4700 ms gives 4; it falls back to 3 when
     * the video cannot be opened.
     */
    public static int videoDurationSeconds = 0;
    public Activity mActivity;
    public LyricsCategoryAdapter mAlbumsAdapter;
    public FolderAdapter mAlbumImagesAdapter;
    public RecyclerView mRecyclerViewAlbum;
    public RecyclerView mRecyclerViewAlbumImages;
    public EmptyRecyclerView mRecyclerViewSelectedImagesList;
    public VerticalSlidingPanel mSlidingPanel;
    public View mViewDefault_Panel;
    public Button btnNext, btnClear;
    public SelectedImageAdapter mSelectedImagesAdapter;
    public TextView tvImageCount;
    public AppController appController;

    /**
     * True when the launching intent carries "extra_from_preview"; then Next and Back return
     * RESULT_OK instead of moving on or showing an ad.
     */
    public boolean fromPreview = false;

    public AdView bannerAdView;

    public FrameLayout adContainer;
    
    public InterstitialAd interstitialAd;
    /**
     * onActivityResult writes the picked path into this object, so it must be set before request
     * 555 returns.
     */
    public CategoryItem newImageItem;
    // Tells the interstitial listener where to go once the ad is closed.
    public int pendingAction = 0;

    /**
     * Set in onPause, so onResume refreshes counts and adapters only when coming back from a
     * pause, not on the first start.
     */
    public boolean refreshOnResume = false;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onPause() {
        if (this.bannerAdView != null) {
            this.bannerAdView.pause();
        }
        refreshOnResume = true;
        super.onPause();

    }

    /**
     * Sizes an adaptive banner to the container's width in dp (pixels divided by density). For
     * example, 1080 px at density 2.75 gives 392 dp after the int cast. If the container is not
     * yet measured (width 0), it uses the full screen width.
     */
    public final void loadBannerAd() {
        this.bannerAdView = new AdView(this);
        this.bannerAdView.setAdUnitId(getString(R.string.admob_banner_ads));
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.bannerAdView);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = (float) this.adContainer.getWidth();
        if (adWidthPixels == 0.0f) {
            adWidthPixels = (float) outMetrics.widthPixels;
        }
        AdSize adSize = AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, (int) (adWidthPixels / density));
        this.bannerAdView.setAdSize(adSize);
        this.bannerAdView.loadAd(new AdRequest.Builder().build());
        this.bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                try {
                    GalleryImageSelectActivity.this.findViewById(R.id.dAdPlacement).setVisibility(View.GONE);
                    GalleryImageSelectActivity.this.findViewById(R.id.txtLoading).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded() {
                try {
                    GalleryImageSelectActivity.this.findViewById(R.id.dAdPlacement).setVisibility(View.VISIBLE);
                    GalleryImageSelectActivity.this.findViewById(R.id.txtLoading).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        AdView adView = this.bannerAdView;
        if (adView != null) {
            adView.resume();
        }
        // Selections may have changed in another screen while paused, so the counter, heart icon
        // and both grids are redrawn.
        if (refreshOnResume) {
            refreshOnResume = false;

            tvImageCount.setText("Image(" + appController.getSelectedImages().size() + ")");
            updateHeartVisibility();
            mAlbumImagesAdapter.notifyDataSetChanged();
            mSelectedImagesAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The banner is paused and destroyed before the super call so it stops loading against a
        // finishing activity.
        AdView adView = this.bannerAdView;
        if (adView != null) {
            adView.pause();
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_select);
        // AppController.instance must already exist when this screen starts; initGallery runs
        // before any adapter reads it.
        this.appController = AppController.instance;
        this.mActivity = this;
        appController.initGallery();
        // The listener gets this activity so that, after the ad closes, it can read pendingAction
        // and navigate.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interestial_ads));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new GalleryInterstitialListener(this));
        }
        FileUtils.setTitle(mActivity, getResources().getString(R.string.selectImage));

        this.fromPreview = getIntent().hasExtra("extra_from_preview");

        tvImageCount = findViewById(R.id.tvImageCount);

        mRecyclerViewAlbum = findViewById(R.id.mRecyclerViewAlbum);
        mRecyclerViewAlbumImages = findViewById(R.id.mRecyclerViewImageAlbum);
        mRecyclerViewSelectedImagesList = findViewById(R.id.rvSelectedImagesList);

        mSlidingPanel = findViewById(R.id.overview_panel);
        mSlidingPanel.setEnableDragViewTouchEvents(true);
        mSlidingPanel.setDragView(findViewById(R.id.mRelativeLayout_panle_header));
        mSlidingPanel.setPanelSlideListener(this);

        mViewDefault_Panel = findViewById(R.id.mLinearLayoutDefault_Panel);

        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        btnClear = findViewById(R.id.btnClear);

        mAlbumsAdapter = new LyricsCategoryAdapter(this);
        mAlbumImagesAdapter = new FolderAdapter(this);
        mSelectedImagesAdapter = new SelectedImageAdapter(this);

        mRecyclerViewAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewAlbum.setItemAnimator(new CustomItemAnimator());
        mRecyclerViewAlbum.setAdapter(mAlbumsAdapter);

        mRecyclerViewAlbumImages.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        mRecyclerViewAlbumImages.setItemAnimator(new CustomItemAnimator());
        mRecyclerViewAlbumImages.setAdapter(mAlbumImagesAdapter);

        mRecyclerViewSelectedImagesList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        mRecyclerViewSelectedImagesList.setItemAnimator(new CustomItemAnimator());
        mRecyclerViewSelectedImagesList.setAdapter(this.mSelectedImagesAdapter);
        // The empty view is shown in place of the selected-images grid when the selection is
        // empty.
        mRecyclerViewSelectedImagesList.setEmptyView(findViewById(R.id.mLinearLayoutList_Empty));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tvImageCount.setText("Image(" + appController.getSelectedImages().size() + ")");
        // The counter and heart icon are set from the current selection, which may already hold
        // images, for instance when returning from preview.
        updateHeartVisibility();
        copyWatermark();
        copyWatermarkSecond();

        btnClear.setOnClickListener(this);
        this.mAlbumsAdapter.clickListener = new GalleryCallback(this);
        this.mAlbumImagesAdapter.clickListener = new GallerySelectListener(this);
        this.mSelectedImagesAdapter.listener = new GalleryCountListener(this);
        FileUtils.prepareDirectory(new File(FileUtils.getFolderPath(".SavedPic")));
        FileUtils.prepareDirectory(new File(getFilesDir().getAbsolutePath() + "/  saved_images"));

        // extractMetadata returns strings. If a key is missing, parseInt throws, the catch only
        // logs, and AppController.videoWidth and videoHeight keep their earlier values.
        try {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.parse(AppController.videoPath));
            AppController.videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            AppController.videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // MediaPlayer.create returns null when the source cannot be opened; the
            // NullPointerException from getDuration then lands in the catch, which uses 3 seconds.
            final MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(AppController.videoPath));
            videoDurationSeconds = mediaPlayer.getDuration() / 1000;
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
            videoDurationSeconds = 3;
        }

        adContainer = findViewById(R.id.ad_view_container);
        // post runs after the first layout pass, so adContainer.getWidth() in loadBannerAd
        // normally returns the measured width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
    }

    /**
     * Turns the one selected image into a video-sized background off the main thread, with a
     * progress dialog shown meanwhile.
     */
    public class ImageProcessTask extends AsyncTask<Void, Void, Void> {
        public String imagePath;
        public ProgressDialog loadingDialog;

        public ImageProcessTask(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(GalleryImageSelectActivity.this);
            loadingDialog.setMessage("Loading");
            loadingDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            Bitmap sourceImage = AppUtils.loadRotatedBitmap(imagePath);
            // The image and its center crop, both at AppController.videoWidth by videoHeight, go
            // to AppUtils.blurInto. That method depends on the size read in onCreate, and its
            // result is saved as index 0.
            Bitmap background = AppUtils.blurInto(sourceImage, AppUtils.centerCrop(sourceImage, AppController.videoWidth, AppController.videoHeight), AppController.videoWidth, AppController.videoHeight);
            saveBitmap(background, 0);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // 1 tells the interstitial listener to open ProgressVideoActivity. Without a loaded
            // ad, the same move happens here with "imagesTotal" set to 1.
            pendingAction = 1;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Intent intent = new Intent(GalleryImageSelectActivity.this, ProgressVideoActivity.class);
                intent.putExtra("imagesTotal", 1);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Writes bmp to filesDir/saved_images/Image-<index>.jpg at JPEG quality 90. For example, index
     * 0 gives Image-0.jpg, and any existing file is deleted first so the new image replaces it.
     * Write errors are only logged, and the file is then offered to the media scanner.
     */
    public final void saveBitmap(Bitmap bmp, int index) {
        File myDir = new File(getFilesDir().getAbsolutePath() + "/saved_images");
        myDir.mkdirs();
        String fname = "Image-" + index + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                String scannedMessage = "Scanned " + path + ":";
                String uriMessage = "-> uri=" + uri;
            }
        });
        lastSavedImagePath = file.getAbsolutePath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 555 with RESULT_OK is handled. A missing "MESSAGE" extra shows a toast and
        // adds nothing.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            if (data == null || !data.hasExtra("MESSAGE")) {
                Toast.makeText(this, "Select Other Image", Toast.LENGTH_SHORT).show();
                return;
            }
            String imagePath = data.getExtras().getString("MESSAGE");
            this.newImageItem.path = imagePath;
            this.appController.addSelectedImage(this.newImageItem);

            tvImageCount.setText("Image(" + appController.getSelectedImages().size() + ")");
            updateHeartVisibility();
            mSelectedImagesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Offsets under 0.005 count as closed, so the default panel view is hidden. Visibility
        // changes only when it differs, which avoids repeated calls on every slide frame.
        if (slideOffset < 0.005f) {
            if (mViewDefault_Panel != null && mViewDefault_Panel.getVisibility() == View.VISIBLE) {
                mViewDefault_Panel.setVisibility(View.GONE);
            }
        } else if (mViewDefault_Panel != null && mViewDefault_Panel.getVisibility() != View.VISIBLE) {
            mViewDefault_Panel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelCollapsed(View panel) {
        if (mViewDefault_Panel != null) {
            mViewDefault_Panel.setVisibility(View.VISIBLE);
        }
        // Collapsing turns placeholders off and expanding turns them on; the grid is redrawn so
        // the change shows.
        this.mSelectedImagesAdapter.showPlaceholders = false;
        this.mSelectedImagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelExpanded(View panel) {
        if (mViewDefault_Panel != null) {
            mViewDefault_Panel.setVisibility(View.GONE);
        }
        this.mSelectedImagesAdapter.showPlaceholders = true;
        this.mSelectedImagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelAnchored(View panel) {

    }

    @Override
    public void onPanelShown(View panel) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClear) {
            // Removing from the last index down keeps the remaining indices valid while items are
            // taken out one by one.
            for (int i = this.appController.getSelectedImages().size() - 1; i >= 0; i--) {
                this.appController.removeSelectedImage(i);
            }
            tvImageCount.setText("Image(0)");
            updateHeartVisibility();
            mSelectedImagesAdapter.notifyDataSetChanged();
            // The folder grid is redrawn as well, not just the selection list.
            mAlbumImagesAdapter.notifyDataSetChanged();
        } else if (id == R.id.btnNext) {
            // The flag is true only with exactly one selection; the isEmpty check still guards the
            // get(0) call.
            if (singleImageSelected) {
                if (!appController.getSelectedImages().isEmpty()) {
                    new ImageProcessTask(((CategoryItem) appController.getSelectedImages().get(0)).path).execute();
                }
                return;
            }
            // With fewer than six selected, for example five, every branch above is skipped and
            // the toast below is shown.
            if (appController.getSelectedImages().size() >= 6) {
                if (!fromPreview) {
                    // 3 tells the interstitial listener to open SwapImageActivity; without a
                    // loaded ad the move happens here directly.
                    pendingAction = 3;
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(GalleryImageSelectActivity.this, SwapImageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                    return;
                } else {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
            }
            Toast.makeText(this, "Select atleast 6 images to create video.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exactly one selection shows the heart icon and sets singleImageSelected; any other count,
     * including 0, hides it and clears the flag.
     */
    public void updateHeartVisibility() {
        if (appController.getSelectedImages().size() == 1) {
            findViewById(R.id.isHeart).setVisibility(View.VISIBLE);
            singleImageSelected = true;
            return;
        }
        findViewById(R.id.isHeart).setVisibility(View.GONE);
        singleImageSelected = false;
    }

    /**
     * Copies the watermark.png asset into filesDir only if the file is missing, so later starts
     * skip the copy. read returns -1 at end of stream, which returns from the method;
     * try-with-resources closes both streams.
     */
    public void copyWatermark() {
        String destFilePath = getFilesDir().getAbsolutePath() + "/watermark.png";
        AssetManager am = getApplicationContext().getAssets();
        File file = new File(destFilePath);
        if (!file.exists()) {
            try (InputStream is = am.open("watermark.png");
                 FileOutputStream fos = new FileOutputStream(destFilePath)) {
                byte[] buffer = new byte[is.available()];
                while (true) {
                    int data = is.read(buffer);
                    if (data != -1) {
                        fos.write(buffer, 0, data);
                    } else {
                        return;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same copy-once routine as copyWatermark, for watermark1.png.
     */
    public void copyWatermarkSecond() {
        String destFilePath = getFilesDir().getAbsolutePath() + "/watermark1.png";
        AssetManager am = getApplicationContext().getAssets();
        File file = new File(destFilePath);
        if (!file.exists()) {
            try (InputStream is = am.open("watermark1.png");
                 FileOutputStream fos = new FileOutputStream(destFilePath)) {
                byte[] buffer = new byte[is.available()];
                while (true) {
                    int data = is.read(buffer);
                    if (data != -1) {
                        fos.write(buffer, 0, data);
                    } else {
                        return;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An expanded panel is collapsed first, and the screen stays open.
        if (this.mSlidingPanel.isExpanded()) {
            this.mSlidingPanel.collapsePanel();
            return;
        }
        if (fromPreview) {
            setResult(RESULT_OK);
        } else {
            // 0 tells the interstitial listener this was a back press. When the ad is shown, this
            // method returns early without clearing the selection or finishing.
            pendingAction = 0;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                return;
            }
            // Without an ad, the image list and controller state are cleared so the next visit
            // starts with no selection.
            AppController.imageList.clear();
            appController.clearAll();
        }
        finish();
    }
}
