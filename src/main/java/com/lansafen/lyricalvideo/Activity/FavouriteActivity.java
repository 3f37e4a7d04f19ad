/*
 * Lists the videos that AppUtils.queryVideos returns for "DB_FAVORITE" in a vertical RecyclerView,
 * with a "No Favorite Added" message. A tap opens VideoPreviewActivity with that video's fields as
 * extras. The click listener reads the static favouriteList at the position the adapter reports,
 * so that list and the adapter's rows must stay in the same order. onResume asks the adapter to
 * redraw but does not query the store again.
 */
package com.lansafen.lyricalvideo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.gallery.FavouriteAdapter;
import app.ui.AppUtils;

import com.lansafen.lyricalvideo.R;

import java.util.ArrayList;

import model.VideoItem;

public class FavouriteActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares it; each onCreate replaces it with a fresh query result.
     */
    public static ArrayList<VideoItem> favouriteList = new ArrayList<>();
    public FavouriteAdapter adapter;
    public RecyclerView favouriteRecycler;
    public LinearLayout progressContainer;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_video_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        this.progressContainer = (LinearLayout) findViewById(R.id.lv_progress_container);
        this.favouriteRecycler = (RecyclerView) findViewById(R.id.populardata);
        this.favouriteRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((TextView) findViewById(R.id.textData)).setText("No Favorite Added");
        // The query result may be null, and the visibility check below treats null the same as an
        // empty list.
        favouriteList = AppUtils.queryVideos(this, "DB_FAVORITE");
        this.adapter = new FavouriteAdapter(this, favouriteList);
        // The container is shown only when there are no favourites; otherwise it is hidden.
        if (favouriteList == null || favouriteList.size() == 0) {
            this.progressContainer.setVisibility(View.VISIBLE);
        } else {
            this.progressContainer.setVisibility(View.GONE);
        }
        this.favouriteRecycler.setAdapter(this.adapter);
        // The listener is assigned straight to the adapter's field after the adapter is attached,
        // so it must be set before the first tap can arrive.
        this.adapter.listener = new FavouriteAdapter.ItemListener() {
            public void onItemClick(int position) {
                Intent intent = new Intent(FavouriteActivity.this, VideoPreviewActivity.class);
                // replaceAll treats "%20" as a regex that matches only that literal text, so
                // "My%20Song" becomes "My Song"; no other escapes are decoded.
                intent.putExtra("name", favouriteList.get(position).name.replaceAll("%20", " "));
                intent.putExtra("videoUrl", favouriteList.get(position).videoUrl);
                intent.putExtra("mp4Url", favouriteList.get(position).mp4Url);
                intent.putExtra("videoID", favouriteList.get(position).id);
                intent.putExtra("Share", favouriteList.get(position).getShares());
                intent.putExtra("Download", favouriteList.get(position).getDownloads());
                intent.putExtra("View", favouriteList.get(position).getViews());
                intent.putExtra("Extension", favouriteList.get(position).extension);
                intent.putExtra("videosize", favouriteList.get(position).size);
                // The whole VideoItem is sent under the key "array", alongside its separate
                // fields; putExtra accepts it only because VideoItem is Serializable or
                // Parcelable.
                intent.putExtra("array", favouriteList.get(position));
                FavouriteActivity.this.startActivity(intent);
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that onCreate enables, so it behaves like the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // notifyDataSetChanged only redraws the rows from the list the adapter already holds, so
        // changes appear only if that list object was changed elsewhere.
        try {
            this.adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
