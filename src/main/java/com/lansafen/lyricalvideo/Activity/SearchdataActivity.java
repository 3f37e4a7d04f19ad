/*
 * Runs a video search against the app's API and shows the results as an endless, paged list. The
 * flow starts in checkConnectionAndLoad, moves to searchVideos, and ends in its response callback.
 * That callback appends parsed items to the shared static videoList, inserts extra type-2 rows,
 * and switches between the progress, result and no-result views. The scroll listener asks for the
 * next page until totalRecords is covered. A new query from the search view clears the list and
 * starts again at page 1. currentPage, pageLimit, totalRecords and title are shared state that
 * every response rewrites.
 */
package com.lansafen.lyricalvideo.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.SearchView.SimpleSearchView;
import com.lansafen.lyricalvideo.Spinner.NiceSpinner;
import com.lansafen.lyricalvideo.View.FileUtils;

import app.ui.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.listeners.SearchSpinnerListener;

import app.adapters.gallery.DownloadedVideoAdapter;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.repository.VideoRepository;

import app.listeners.EndlessScrollListener;

import model.VideoItem;

public class SearchdataActivity extends AppCompatActivity {

    /**
     * The adapter invokes this through its callback field, which is set in onCreate. onItemClick
     * receives the adapter position, so it indexes videoList directly, type-2 rows included.
     */
    public interface VideoItemListener extends DownloadedVideoAdapter.ItemActionListener {
        void onItemClick(int position);
    }

    public SimpleSearchView searchView;
    public String title;
    public DownloadedVideoAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;

    public LinearLayout progressContainer;
    public FrameLayout dataContainer;
    public LinearLayout loadMoreLayout;

    public RecyclerView recyclerView;
    /**
     * These are overwritten by each successful response that carries page, limit and total_record.
     * onLoadMore compares them to decide whether another page exists.
     */
    public int currentPage = 1;
    public int pageLimit = 0, totalRecords = 0;

    /**
     * Static, so every instance of this activity shares one list. onCreate clears it, and a new
     * query clears it again; everything else only appends.
     */
    public static final ArrayList<VideoItem> videoList = new ArrayList<VideoItem>();

    /**
     * Shows a blocking retry dialog while the network is unavailable. Once online, it starts a
     * page-1 search if the list is empty, and otherwise only redraws the rows already loaded.
     */
    public void checkConnectionAndLoad() {

        if (!FileUtils.isNetworkAvailable(this)) {
            dataContainer.setVisibility(View.GONE);
            // The dialog cannot be cancelled by touch, so the only exits are a tap on its content,
            // which retries, or a key press, which leaves the activity.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);

            LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.dialog_ll);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A retry dismisses this dialog before checking again, so a still-missing
                    // connection opens a fresh dialog rather than stacking a second one on top.
                    checkConnectionAndLoad();
                }
            });
            dialog.show();
            // Any key event, not only Back, dismisses the dialog and closes the activity.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    dialog.dismiss();
                    onBackPressed();
                    return true;
                }
            });
        } else {
            if (videoList.isEmpty()) {
                showProgress();
                // Page 1 is requested with the sort type currently held by VideoRepository.
                searchVideos(title, "1", VideoRepository.sortType);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The query comes from the launching intent. title is also the value each response is
        // checked against, so it must be set before the first search.
        title = getIntent().getStringExtra("TITLE");

        searchView = (SimpleSearchView) findViewById(R.id.searchView);
        final ImageView ddSearch = (ImageView) findViewById(R.id.ddSearch);
        // post runs after onCreate returns, once the view is attached, so the search bar opens
        // already filled with the incoming query.
        ddSearch.post(new Runnable() {
            @Override
            public void run() {
                searchView.showSearch(true);
                searchView.setQuery(title);
                Point point = TabActivity.getScreenPosition(ddSearch);
                point.x -= AppUtils.dipToPx(40, SearchdataActivity.this);
            }
        });
        dataContainer = (FrameLayout) findViewById(R.id.lindata);
        progressContainer = (LinearLayout) findViewById(R.id.lv_progress_container);
        loadMoreLayout = (LinearLayout) findViewById(R.id.loadmoredata);
        recyclerView = (RecyclerView) findViewById(R.id.populardata);
        final ImageView imageView = (ImageView) findViewById(R.id.dGotoTop);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Clearing here guarantees that checkConnectionAndLoad sees an empty list on first launch
        // and triggers a search.
        videoList.clear();

        NiceSpinner niceSpinner = (NiceSpinner) findViewById(R.id.nice_spinner);
        niceSpinner.attachDataSource(VideoRepository.sortLabels);
        // The spinner offers VideoRepository.sortLabels, and its selection is handled outside this
        // class through the listener given this activity.
        niceSpinner.setOnItemSelectedListener(new SearchSpinnerListener(this));

        // Used only for scroll-to-top. Snapping item 0 to the start puts it at the top edge, and
        // the go-to-top button is hidden whenever the scroller asks for its snap preference.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                imageView.setVisibility(View.GONE);
                return SNAP_TO_START;
            }
        };
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothScroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        });

        recyclerView.setOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // For example, with total_record 45 and limit 20: at page 2, 45 > 40, so page 3 is
                // requested; at page 3, 45 > 60 is false, so the no-more-data banner shows
                // instead.
                if (totalRecords > (pageLimit * currentPage)) {
                    int nextPage = currentPage + 1;
                    String next = "" + nextPage;
                    searchVideos(title, next, VideoRepository.sortType);
                } else {
                    findViewById(R.id.dNoMoreData).setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(SearchdataActivity.this, R.anim.slide_up);
                    findViewById(R.id.dNoMoreData).startAnimation(animation);
                    // The banner slides up and is hidden again 2000 ms later on the main thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.dNoMoreData).clearAnimation();
                            findViewById(R.id.dNoMoreData).setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }

            @Override
            public void onScrolled(int dy) {
                // The button appears only while the last scroll step moved down by 3 pixels or
                // more; scrolling up or moving slowly hides it.
                if (dy < 3) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });

        searchView.setOnQueryTextListener(new SimpleSearchView.QueryTextListener() {

            @Override
            public boolean onQueryTextCleared() {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                String s = "Submit:" + query;
                searchView.clearFocus();
                // The old rows are removed before the request so the new results are not appended
                // after them.
                videoList.clear();
                adapter.notifyDataSetChanged();
                smoothScroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(smoothScroller);
                showProgress();
                // title is updated before searchVideos, because the response callback drops any
                // answer whose tag differs from title.
                title = query;
                // This starts again at page 1, but currentPage keeps its old value until the first
                // response overwrites it.
                searchVideos(query, "1", VideoRepository.sortType);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                String s1 = "Text changed:" + s;
                return false;
            }

        });

        // The adapter gets the shared videoList itself, so the notifyDataSetChanged calls are
        // enough to show every append or clear.
        adapter = new DownloadedVideoAdapter(this, videoList);
        adapter.callback = new VideoItemListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent(SearchdataActivity.this, VideoPreviewActivity.class);
                // Encoded spaces in the name are turned back into plain spaces for display in the
                // preview.
                intent.putExtra("name", videoList.get(i).name.replaceAll("%20", " "));
                intent.putExtra("videoUrl", videoList.get(i).videoUrl);
                intent.putExtra("mp4Url", videoList.get(i).webmUrl);
                intent.putExtra("videoID", videoList.get(i).id);
                intent.putExtra("Share", videoList.get(i).getShares());
                intent.putExtra("Download", videoList.get(i).getDownloads());
                intent.putExtra("View", videoList.get(i).getViews());
                intent.putExtra("Extension", videoList.get(i).extension);
                intent.putExtra("videosize", videoList.get(i).size);
                // The whole item is passed as well, so VideoItem must be Serializable or
                // Parcelable for this putExtra to compile.
                intent.putExtra("array", videoList.get(i));
                startActivity(intent);
            }
        };
        recyclerView.setAdapter(adapter);
        checkConnectionAndLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws the rows on return, for example from the preview. Any exception is printed
            // and ignored.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchVideos(String tag, final String page, final String sort) {

        // The load-more footer is shown only once currentPage, the page number taken from an
        // earlier response, is above 1.
        if (currentPage > 1) {
            loadMoreLayout.setVisibility(View.VISIBLE);
        }

        // The parameters are sent as action=search with tag, page and sort; page and sort are
        // turned into strings.
        RequestParams requestParams = new RequestParams();
        requestParams.put("action", "search");
        requestParams.put("tag", tag);
        requestParams.put("page", "" + page);
        requestParams.put("sort", "" + sort);

        ApiClient.getInstance().request(requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // An answer for an earlier query is dropped once a new query was submitted.
                if (!AppUtils.equalsSafe(tag, title)) return;

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // page, total_record and limit are optional; a missing one leaves the previous
                    // value in place. page and total_record arrive as strings and are parsed,
                    // while limit is read as a JSON int.
                    if (jsonObject.has("page")) {
                        currentPage = Integer.parseInt(jsonObject.getString("page"));
                    }
                    if (jsonObject.has("total_record")) {
                        totalRecords = Integer.parseInt(jsonObject.getString("total_record"));
                    }
                    if (jsonObject.has("limit")) {
                        pageLimit = jsonObject.getInt("limit");
                    }
                    // A missing data array, or any missing field in an item, throws JSONException.
                    // The catch below then replaces the progress view with the no-result view.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject videoObject = jsonArray.getJSONObject(i);
                        String id = videoObject.getString("id");
                        String name = videoObject.getString("video_name");
                        String thumbnail = videoObject.getString("video_thumbnail_l");
                        String link = videoObject.getString("video_link");
                        String video = videoObject.getString("video");
                        String size = videoObject.getString("video_size");
                        String video_mp4 = videoObject.getString("video_mp4");
                        String view = videoObject.getString("viewstatus");
                        String download = videoObject.getString("downloadstatus");
                        String share = videoObject.getString("sharestatus");

                        VideoItem videoItem = new VideoItem();
                        videoItem.id = id;
                        videoItem.name = name;
                        videoItem.thumbnail = thumbnail;
                        videoItem.videoUrl = link;
                        videoItem.webmUrl = video;
                        videoItem.mp4Url = video_mp4;
                        videoItem.viewStatus = view;
                        videoItem.downloadStatus = download;
                        videoItem.shareStatus = share;
                        videoItem.size = size;
                        videoItem.viewType = 1;
                        // Any video URL not ending in .webm is treated as .mp4.
                        if (video.endsWith(".webm")) {
                            videoItem.extension = ".webm";
                        } else {
                            videoItem.extension = ".mp4";
                        }
                        // The size check counts type-2 rows too. Starting from an empty list, the
                        // first one follows video 10 (size 10 becomes 11), and the next follows
                        // video 19, when the size reaches 20.
                        videoList.add(videoItem);
                        // after every tenth entry an extra item of type 2 is inserted
                        if (videoList.size() % 10 == 0) {
                            VideoItem adItem = new VideoItem();
                            adItem.viewType = 2;
                            videoList.add(adItem);
                        }
                    }
                    // An empty page leaves earlier rows on screen. The toast appears only when the
                    // list has nothing at all, and then the no-result view replaces the progress view.
                    if (videoList.size() > 0) {
                        showResults();
                        loadMoreLayout.setVisibility(View.GONE);
                        // lv_container is the no-result view, so it is hidden whenever at least
                        // one row exists.
                        findViewById(R.id.lv_container).setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SearchdataActivity.this, "Try again..", Toast.LENGTH_SHORT).show();
                        progressContainer.setVisibility(View.GONE);
                        findViewById(R.id.lv_container).setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressContainer.setVisibility(View.GONE);
                    findViewById(R.id.lv_container).setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    progressContainer.setVisibility(View.GONE);
                    findViewById(R.id.lv_container).setVisibility(View.VISIBLE);
                }
                // The footer is hidden after every success path, whether or not parsing failed.
                loadMoreLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, String content) {
                // On a transport failure, the progress view and footer are hidden and the
                // no-result view is shown; the list itself is left unchanged.
                progressContainer.setVisibility(View.GONE);
                loadMoreLayout.setVisibility(View.GONE);
                findViewById(R.id.lv_container).setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * showResults and showProgress are the two exclusive states of the main area; each hides the
     * other container.
     */
    public void showResults() {
        progressContainer.setVisibility(View.GONE);
        dataContainer.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        dataContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts like Back, and the item is still passed on to the
        // superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
