/*
 * Shows the images picked for a lyrical video in a three-column grid where they can be reordered
 * by dragging, then opens the preview screen. onCreate builds a GridSelectionAdapter over the
 * shared AppController's selected-image list. It hooks an ItemTouchHelper to the grid by setting
 * the helper's internal fields directly, and onStartDrag later uses those same fields to begin a
 * drag. It also marks the controller as in edit mode, works out how long each image is shown from
 * the audio length, and copies a watermark asset into internal storage. The ok button and progress
 * bar swap visibility when the preview is launched, and onResume swaps them back.
 */
package com.lansafen.lyricalvideo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.R;


import ui.HintView;
import app.ui2.OnStartDragListener;
import app.ui2.SwipeCallback;


import imageloading.ImageLoader;

import app.adapters.gallery.GridSelectionAdapter;

import model.CategoryItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SwapImageActivity extends AppCompatActivity implements OnStartDragListener {
    /**
     * Static so code outside this instance can reach the screen; onCreate sets it.
     */
    public static Activity currentActivity;
    public ImageView okImage;
    public ProgressBar progressBar;

    public RecyclerView videoGrid;
    public GridSelectionAdapter gridAdapter;
    public ItemTouchHelper touchHelper;


    /**
     * Starts as the controller's selected list and is pointed at the adapter's items each time a
     * drag starts, so it follows the order the user arranges.
     */
    public ArrayList<CategoryItem> videoList = new ArrayList<>();

    public AppController appController;





    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        try{
            ItemTouchHelper touchHelper = this.touchHelper;
            if (touchHelper.mCallback.hasDragFlag(touchHelper.mRecyclerView, holder)) {
                if (holder.itemView.getParent() == touchHelper.mRecyclerView) {
                    touchHelper.obtainVelocityTracker();
                    touchHelper.mDy = 0.0f;
                    touchHelper.mDx = 0.0f;
                    touchHelper.select(holder, ItemTouchHelper.ACTION_STATE_DRAG);
                }
            }
            this.videoList = this.gridAdapter.items;
        }catch (Exception e){e.printStackTrace();
    }
    }



    public void openPreview() {
        // Set in onCreate and cleared here, so the controller sees that editing has ended once the
        // preview opens.
        appController.isEditMode = false;
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        currentActivity = this;
        // The memory cache is cleared on the UI thread, while the disk cache is cleared on a new
        // thread so that file work stays off the UI thread.
        ImageLoader.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
               ImageLoader.get(SwapImageActivity.this).clearDiskCache();
            }
        }).start();
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SwapImageActivity.this.finish();
            }
        });

        okImage = (ImageView) findViewById(R.id.imgOk);
         progressBar = (ProgressBar) findViewById(R.id.ProgressBarsaveData);
        okImage.setVisibility(View.VISIBLE);
        showNextHint(this.okImage);
        this.progressBar.setVisibility(View.GONE);

        // Hiding the button and showing the progress bar stops a second tap while the preview
        // starts; onResume reverses both on return.
        okImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                okImage.setVisibility(View.GONE);
                SwapImageActivity.this.progressBar.setVisibility(View.VISIBLE);
                SwapImageActivity.this.openPreview();
            }
        });
        appController = AppController.instance;
        appController.isEditMode = true;
        this.videoGrid = (RecyclerView) findViewById(R.id.rvVideoAlbum);
        this.videoGrid.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        this.videoGrid.setItemAnimator(new DefaultItemAnimator());
        this.videoList = appController.getSelectedImages();
        this.gridAdapter = new GridSelectionAdapter(this, this, this.videoList);
        this.gridAdapter.setHasStableIds(false);
        this.videoGrid.setAdapter(this.gridAdapter);
        // SwipeCallback is given the adapter, so drag and swipe events act on the same list the
        // grid shows.
        this.touchHelper = new ItemTouchHelper(new SwipeCallback(this.gridAdapter));
        // Attach the drag helper to the grid
        ItemTouchHelper helper = this.touchHelper;
        RecyclerView grid = this.videoGrid;
        // Mirrors ItemTouchHelper.attachToRecyclerView. A helper bound to another grid is detached
        // first, then listeners, the decoration and gesture detection are installed on this grid.
        // A helper built just above has no grid yet, so only the setup branch runs.
        RecyclerView attached = helper.mRecyclerView;
        if (attached != grid) {
            if (attached != null) {
                attached.removeItemDecoration(helper);
                helper.mRecyclerView.removeOnItemTouchListener(helper.mOnItemTouchListener);
                helper.mRecyclerView.removeOnChildAttachStateChangeListener(helper);
                for (int index = helper.mRecoverAnimations.size() - 1; index >= 0; index--) {
                    ItemTouchHelper.RecoverAnimation animation = helper.mRecoverAnimations.get(0);
                    helper.mCallback.clearView(helper.mRecyclerView, animation.mViewHolder);
                }
                helper.mRecoverAnimations.clear();
                helper.mOverdrawChild = null;
                helper.mOverdrawChildPosition = RecyclerView.NO_POSITION;
                helper.releaseVelocityTracker();
                ItemTouchHelper.ItemTouchHelperGestureListener listener = helper.mItemTouchHelperGestureListener;
                if (listener != null) {
                    listener.mShouldReactToLongPress = false;
                    helper.mItemTouchHelperGestureListener = null;
                }
                if (helper.mGestureDetector != null) {
                    helper.mGestureDetector = null;
                }
            }
            helper.mRecyclerView = grid;
            if (grid != null) {
                Resources resources = grid.getResources();
                // The escape and maximum swipe velocities come from dimension resources and the
                // slop from the device touch configuration, so the thresholds scale with screen
                // density.
                helper.mSwipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                helper.mMaxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                helper.mSlop = ViewConfiguration.get(helper.mRecyclerView.getContext()).getScaledTouchSlop();
                helper.mRecyclerView.addItemDecoration(helper);
                helper.mRecyclerView.addOnItemTouchListener(helper.mOnItemTouchListener);
                helper.mRecyclerView.addOnChildAttachStateChangeListener(helper);
                // A new gesture listener and detector are created on each attach; they pass long
                // presses on the grid to the helper.
                helper.mItemTouchHelperGestureListener = helper.new ItemTouchHelperGestureListener();
                helper.mGestureDetector = new GestureDetectorCompat(helper.mRecyclerView.getContext(), helper.mItemTouchHelperGestureListener);
            }
        }
        // Whole seconds of the audio spread over the selected images
        MediaPlayer player = MediaPlayer.create(this, Uri.parse(AppController.videoPath));
        // The milliseconds become whole seconds before the float divide. For example, a 95,400 ms
        // track over 10 images gives 95 / 10.0 = 9.5 seconds per image.
        this.appController.setFrameDuration((player.getDuration() / 1000) / ((float) this.appController.getSelectedImages().size()));
        // The player is needed only to read the duration, so it is released right away.
        player.release();
        copyWatermark();
    }

    /**
     * Posting waits until the anchor has been laid out, so the hint can be placed below it. The
     * hint hides itself after 2500 ms.
     */
    public void showNextHint(View v) {
        final View finalV = v;
        v.post(new Runnable() {
            @Override
            public void run() {
                HintView hv = HintView.create(SwapImageActivity.this, finalV);
                hv.setAutoHide(true, 2500L);
                hv.contentView.setCorner(30);
                HintView hv1 = hv;
                HintView.Position position=HintView.Position.BOTTOM;
                hv1.contentView.setPosition(position);
                String text = "Next to Watch Preview";
                hv1.contentView.setText(text);
                hv.show();
            }
        });
    }




    /**
     * Copies the bundled watermark.png asset into the app's files directory once; if the file
     * already exists, nothing is read. The buffer size comes from available(), and the loop writes
     * each chunk until read returns -1. On an I/O error the exception is printed and the copy
     * stops.
     */
    public void copyWatermark(){
        String path = this.getFilesDir().getAbsolutePath() + "/watermark.png";
        AssetManager assetManager = this.getApplicationContext().getAssets();
        File file = new File(path);
        if (!file.exists()) {
            InputStream in = null;

            try {

                in = assetManager.open("watermark.png");
                FileOutputStream out = new FileOutputStream(path);
                byte[] buffer = null;


                buffer = new byte[in.available()];
                int read = -1;
                while ((read = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, read);
                }

                out.close();
                in.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }


        }
    }
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Brings the ok button back after returning from the preview, so another tap can launch it
     * again.
     */
    public void onResume() {
        super.onResume();
        this.okImage.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }
}
