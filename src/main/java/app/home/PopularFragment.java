/*
 * Shows a paged, sortable list of popular videos fetched from the API and opens a preview screen
 * when one is tapped. onCreateView wires the spinner, the go-to-top button, an endless-scroll
 * listener and the adapter to the static items list. loadPage sends a request, and its callback
 * parses the rows into items and swaps the progress, data and load-more views. Paging state lives
 * in the static page, limit and totalRecords fields: responses overwrite them, and onLoadMore
 * reads them to decide whether another page exists. Because items and paging are static they
 * outlive any one fragment, and the first load runs only when items is empty.
 */
package app.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.lansafen.lyricalvideo.Activity.VideoPreviewActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.Spinner.NiceSpinner;
import com.lansafen.lyricalvideo.View.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.gallery.MixedAdapter;
import app.api.ApiClient;
import app.api.ResponseHandler;
import app.repository.VideoRepository;
import app.util.Logger;
import app.listeners.EndlessScrollListener;
import model.VideoItem;

public class PopularFragment extends Fragment {

    /**
     * Holds the list; hidden while the first page or a re-sorted list loads, and shown once a
     * response has added rows.
     */
    public FrameLayout dataContainer;
    public LinearLayout progressContainer;
    /**
     * Footer shown while a later page, with page above 1, is being fetched.
     */
    public LinearLayout loadMoreContainer;
    public RecyclerView recyclerView;
    /**
     * Shared by every PopularFragment and by CategorySelectListener, which clears it; video rows
     * and view-type-2 placeholder rows sit side by side, so positions count both.
     */
    public static ArrayList<VideoItem> items = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public MixedAdapter adapter;
    /**
     * page, limit and totalRecords are overwritten by every response that carries them. limit
     * stays 0 until the first response arrives. Static like items, so a new fragment keeps paging
     * the list it shows.
     */
    public static int page = 1;
    public static int limit = 0;
    public static int totalRecords = 0;
    /**
     * Reused by the go-to-top button and by CategorySelectListener to scroll back to position 0.
     */
    public RecyclerView.SmoothScroller
            smoothScroller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        dataContainer = view.findViewById(R.id.lindata);
        progressContainer = view.findViewById(R.id.lv_progress_container);
        loadMoreContainer = view.findViewById(R.id.loadmoredata);
        loadMoreContainer.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.populardata);

        ImageView goToTop = view.findViewById(R.id.dGotoTop);

        NiceSpinner niceSpinner = view.findViewById(R.id.nice_spinner);
        niceSpinner.setItems(VideoRepository.sortLabels);
        niceSpinner.setOnItemSelectedListener(new CategorySelectListener(this));

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Overriding getVerticalSnapPreference() makes the go-to-top button hide every time it is called.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                goToTop.setVisibility(View.GONE);
                // SNAP_TO_START lines the target row's top up with the list's top, so position 0
                // ends flush at the top.
                return SNAP_TO_START;
            }
        };

        goToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same scroller instance is reused for every tap, so the target position is set back to 0 before
                // each start.
                smoothScroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        });
        // setOnScrollListener replaces any earlier scroll listener rather than adding another one.
        recyclerView.setOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {

                // Another page exists while limit times page falls short of the total. With limit
                // 20 and 45 records: at page 2, 40 < 45, so page 3 loads; at page 3, 60 is not
                // below 45, so the no-more banner shows. Before any response both values are 0, so
                // nothing loads.
                if (totalRecords > limit * page) {
                    // page is raised before the request, so loadPage sees page > 1 and shows the
                    // footer; a failure lowers it again.
                    page += 1;
                    loadPage(Logger.concat("", page), VideoRepository.sortOrder);

                } else {
                    getView().findViewById(R.id.dNoMoreData).setVisibility(View.VISIBLE);

                    Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
                    getView().findViewById(R.id.dNoMoreData).startAnimation(slideUp);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view may be destroyed during the 2-second delay, in which case
                            // getView() is null and there is nothing left to hide.
                            if (getView() == null) return;
                            getView().findViewById(R.id.dNoMoreData).clearAnimation();
                            getView().findViewById(R.id.dNoMoreData).setVisibility(View.GONE);
                        }
                    }, 2000);

                }

            }

            @Override
            public void onScrollChanged(int totalItemCount) {
                // The button appears once the listener reports a count of 3 or more, and hides
                // below that.
                if (totalItemCount >= 3)
                    goToTop.setVisibility(View.VISIBLE);
                else
                    goToTop.setVisibility(View.GONE);
            }
        });
        // The adapter is given the static items list, which loadPage fills before calling
        // notifyDataSetChanged.
        adapter = new MixedAdapter(getActivity(), items);
        adapter.listener = new MixedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
                // Each extra is read from the tapped row, and every "%20" in the name becomes a
                // space; the whole item also goes under "array", which compiles only if VideoItem
                // is Serializable or Parcelable.
                intent.putExtra("name", items.get(position).name.replaceAll("%20", " "));
                intent.putExtra("videoUrl", items.get(position).videoUrl);
                intent.putExtra("mp4Url", items.get(position).webmUrl);
                intent.putExtra("videoID", items.get(position).id);
                intent.putExtra("Share", items.get(position).getShares());
                intent.putExtra("Download", items.get(position).getDownloads());
                intent.putExtra("View", items.get(position).getViews());
                intent.putExtra("Extension", items.get(position).extension);
                intent.putExtra("videosize", items.get(position).size);
                intent.putExtra("array", items.get(position));
                startActivity(intent);
            }

        };

        recyclerView.setAdapter(adapter);

        // Only an empty list triggers the first load; a list kept from an earlier fragment is
        // shown as it is.
        if (items.isEmpty()) {
            // The check runs 3 seconds after the view is built, on the thread that created the
            // Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Returns early if the fragment was detached during the delay, since the
                    // network check and the dialog both need an activity.
                    if (getActivity() == null) return;
                    if (!FileUtils.isNetworkAvailable(getActivity())) {
                        dataContainer.setVisibility(View.GONE);
                        final Dialog noInternetDialog = new Dialog(getActivity());
                        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        noInternetDialog.setContentView(R.layout.dialog_nointernet);
                        // Not cancelable, so outside taps and the normal back handling leave it
                        // open; only the body click and the key listener below close it.
                        noInternetDialog.setCancelable(false);

                        LinearLayout llNoInternet = noInternetDialog.findViewById(R.id.dialog_ll);
                        llNoInternet.setOnClickListener(new DialogDismissListener(noInternetDialog));
                        noInternetDialog.show();
                        noInternetDialog.setOnKeyListener(new DialogBackKeyListener(PopularFragment.this, noInternetDialog));
                    } else {

                        // Checked again because the list may have been filled during the 3-second
                        // delay; in that case only the adapter is refreshed.
                        if (items.isEmpty()) {
                            showLoading();
                            items.clear();
                            loadPage("1", VideoRepository.sortOrder);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }, 3000);

        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the rows in case the shared list changed while the fragment was in the
            // background; any exception is printed and ignored.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the list out for the progress indicator before the first page arrives.
     */
    public void showLoading() {
        dataContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Requests one page with action "lyricspopular" and the given page and sort, then appends the
     * response's rows to items. pageNo is sent as given; here the static page only decides whether
     * the footer shows.
     */
    public void loadPage(String pageNo, String sort) {
        if (page > 1) {
            loadMoreContainer.setVisibility(View.VISIBLE);
        }
        RequestParams params = new RequestParams();

        params.put("action", "lyricspopular");
        params.put("page", "" + pageNo);
        params.put("sort", "" + sort);
        ApiClient.getInstance().request(params, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject json = new JSONObject(response);

                    if (json.has("page")) {
                        // Server values replace the local paging state; "page" and "total_record"
                        // are read as strings and parsed, while "limit" is read as an int.
                        page = Integer.parseInt(json.getString("page"));
                    }
                    if (json.has("total_record")) {
                        totalRecords = Integer.parseInt(json.getString("total_record"));
                    }
                    if (json.has("limit")) {
                        limit = json.getInt("limit");
                    }

                    // A missing "data" array, or a missing field in any row, throws JSONException;
                    // rows parsed before it stay in items and the rest of the page is skipped.
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        String id = row.getString("id");
                        String name = row.getString("video_name");
                        String logo = row.getString("video_thumbnail_l");
                        String link = row.getString("video_link");
                        String video = row.getString("video");
                        String video_mp4 = row.getString("video_mp4");
                        String viewStatus = row.getString("viewstatus");
                        String downloadstatus = row.getString("downloadstatus");
                        String sharestatus = row.getString("sharestatus");
                        String size = row.getString("video_size");
                        String category_name = row.getString("category_name");

                        VideoItem item = new VideoItem();
                        item.id = id;
                        item.name = name;
                        item.thumbnail = logo;
                        item.videoUrl = link;
                        item.webmUrl = video;
                        item.mp4Url = video_mp4;
                        item.viewStatus = (viewStatus);
                        item.downloadStatus = (downloadstatus);
                        item.shareStatus = (sharestatus);
                        item.size = size;
                        item.category = category_name;
                        item.viewType = 1;
                        // The extension depends only on the "video" URL: ".webm" when it ends that
                        // way, ".mp4" for anything else.
                        if (video.endsWith(".webm")) {
                            item.extension = ".webm";
                        } else {
                            item.extension = ".mp4";
                        }
                        items.add(item);
                        // after every tenth entry a placeholder row of view type 2 is inserted
                        if (items.size() % 10 == 0) {
                            // Placeholders count toward size, so starting from an empty list they
                            // land at indexes 10, 20, 30: one after the first 10 videos, then one
                            // after every 9 more.
                            VideoItem placeholder = new VideoItem();
                            placeholder.viewType = 2;
                            items.add(placeholder);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // Runs even after a parse error, so any rows already added are still shown; an
                // empty list shows the retry toast instead.
                if (items.size() > 0) {
                    progressContainer.setVisibility(View.GONE);
                    dataContainer.setVisibility(View.VISIBLE);
                    loadMoreContainer.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Try again..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                // The page that failed is asked for again on the next scroll.
                if (page > 1) page -= 1;
                // Example: if page 3 fails, page drops to 2, so the next onLoadMore computes 3
                // again.
                progressContainer.setVisibility(View.GONE);
                loadMoreContainer.setVisibility(View.GONE);
                if (getActivity() != null) Toast.makeText(getActivity(), "Try again..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
