/*
 * Screen that lists the videos saved under FileUtils.videoDirectory in a two-column grid. onCreate
 * asks for a media scan of that directory and queries MediaStore for videos whose path contains
 * it, newest first. It keeps only rows whose file still exists, clears notification 1001 and hands
 * the list to ExportedVideoAdapter, and the EmptyRecyclerView shows list_empty when the list is
 * empty. The list is built once per onCreate, and onResume only redraws the same items.
 */
package com.lansafen.lyricalvideo.Activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.gallery.ExportedVideoAdapter;
import app.ui2.SpacingDecoration;

import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.EmptyRecyclerView;
import com.lansafen.lyricalvideo.View.FileUtils;

import animator.CustomItemAnimator;

import androidx.appcompat.app.AppCompatActivity;

import model.VideoItem2;

import java.io.File;
import java.util.ArrayList;

public class CreationVideoActivity extends AppCompatActivity {
    /**
     * Filled in onCreate and given to the adapter as the same list object.
     */
    public ArrayList<VideoItem2> items;
    public ExportedVideoAdapter adapter;

    public EmptyRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // ask the media scanner to pick up the saved videos
        try {
            // Sent before super.onCreate. Any exception is printed and ignored so the screen still
            // opens.
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(FileUtils.videoDirectory)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

        getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.activity_movie_album);

        recyclerView = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        items = new ArrayList<>();
        String[] proj = {"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"};
        Uri tempUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The selection wraps the directory path in % wildcards, e.g. "/s/Video" gives _data like
        // '%/s/Video%'. Paths in subfolders, or paths merely containing that text, also match, and
        // rows come sorted by datetaken, newest first.
        Cursor cursor = getContentResolver().query(tempUri, proj, new StringBuilder("_data like '%").append(FileUtils.videoDirectory.getAbsolutePath()).append("%'").toString(), null, "datetaken DESC");

        // An empty result skips the loop, which leaves items empty so the empty view shows.
        if (cursor.moveToFirst()) {

            int colDuration = cursor.getColumnIndex("duration");
            int colData = cursor.getColumnIndex("_data");
            int coltitle = cursor.getColumnIndex("title");
            int col = cursor.getColumnIndex("datetaken");

            do {
                VideoItem2 videoItem = new VideoItem2();
                videoItem.duration = cursor.getLong(colDuration);
                videoItem.path = cursor.getString(colData);
                videoItem.title = cursor.getString(coltitle);
                videoItem.dateTaken = cursor.getLong(col);


                File file = new File(videoItem.path);
                // MediaStore can still hold rows for deleted files, and those are left out.
                if (file.exists()) {
                    items.add(videoItem);
                }


            } while (cursor.moveToNext());


        }
        cursor.close();

        AppController.instance.onCreationsOpened();

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
        notificationManager.cancel(1001);


        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        adapter = new ExportedVideoAdapter(CreationVideoActivity.this, items);
        recyclerView.setLayoutManager(manager);


        recyclerView.setItemAnimator(new CustomItemAnimator());


        SpacingDecoration spacingDecoration = new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing));


        recyclerView.addItemDecoration(spacingDecoration);


        recyclerView.setEmptyView(findViewById(R.id.list_empty));

        recyclerView.setAdapter(adapter);




    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            // Rebinds the existing items only. Videos added since onCreate don't appear until the
            // activity is created again.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home runs onBackPressed, and super still handles the item and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
