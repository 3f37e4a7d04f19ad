/*
 * Builds a screen with a horizontal category strip above a vertical video list, both filled
 * through ApiClient requests. onCreateView wires the views, clears the shared static lists and
 * calls checkInternetAndLoad, which either shows a blocking no-network dialog or starts
 * loadCategories. A category response fills categoryList and, when its "check" flag is "true",
 * adList, then schedules loadVideos for the first category 300 ms later. loadVideos appends a
 * header row, the parsed videos and an extra viewType 2 row whenever the list size reaches a
 * multiple of ten, and the endless scroll listener calls it again with page + 1 while totalRecords
 * exceeds pageLimit * page.
 */
package app.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.lansafen.lyricalvideo.Activity.VideoPreviewActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.FileUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.gallery.CategoryListAdapter;
import app.adapters.gallery.MixedAdapter;
import app.api.ApiClient;
import app.api.ResponseHandler;
import app.listeners.EndlessScrollListener;
import model.CategoryGroup;
import model.VideoItem;
import x7.AdItem;

public class HomeFragment extends Fragment {

    /**
     * Only stores the fragment plus the video list's scroller and layout manager it is built with;
     * no method bodies are declared here.
     */
    public static class CategoryListenerImpl implements CategoryListAdapter.CategoryListener {
        public final HomeFragment homeFragment;
        public final RecyclerView.SmoothScroller scroller;
        public final LinearLayoutManager layoutManager;

        public CategoryListenerImpl(HomeFragment homeFragment, RecyclerView.SmoothScroller scroller, LinearLayoutManager layoutManager) {
            this.homeFragment = homeFragment;
            this.scroller = scroller;
            this.layoutManager = layoutManager;
        }
    }

    public RecyclerView videoRecycler, categoryRecycler;
    public MixedAdapter videoAdapter;
    public LinearLayout dataLayout, progressLayout,loadMoreLayout;
    public CategoryListAdapter categoryAdapter;

    /**
     * Static, so it is shared by every instance and outlives a single view; onCreateView clears
     * it, loadVideos appends to it, and MixedAdapter receives this same list object, which is why
     * notifyDataSetChanged alone shows new rows.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList<>();
    public static ArrayList<AdItem> adList = new ArrayList<>();
    /**
     * Replaced by a random adList entry after each ad parse that leaves adList non-empty;
     * otherwise it keeps its previous value.
     */
    public static AdItem currentAd = new AdItem();
    public static ArrayList<CategoryGroup> categoryList = new ArrayList<>();


    public boolean isLoadingMore;


    /**
     * Written only when the category response has a "check" key; without it the value from the
     * previous response stays, starting as false.
     */
    public boolean adsEnabled;
    /**
     * The category whose further pages the scroll listener requests; loadCategories sets it to the
     * first category.
     */
    public static int categoryId;
    public static String categoryName;
    /**
     * Overwritten by each loadVideos response. Example: totalRecords 45 and pageLimit 20 give page
     * 2 a further request (45 > 40) but not page 3 (45 > 60 is false); before any response both
     * are 0, so no further page is requested.
     */
    public int page = 1, pageLimit = 0, totalRecords = 0;


    public void checkInternetAndLoad() {
        // When FileUtils.isNetworkAvailable returns false, data is hidden and the dialog_nointernet layout stays up
        // until the user taps it or presses a key.
        if (!FileUtils.isNetworkAvailable(getActivity())) {
            dataLayout.setVisibility(View.GONE);
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            // Touches outside and the cancel path cannot close the dialog, so the only ways out
            // are the tap and key listeners below.
            dialog.setCancelable(false);
            LinearLayout rootLayout = dialog.findViewById(R.id.dialog_ll);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Runs the whole check again, so if the device is still offline a fresh dialog
                    // is built and shown.
                    checkInternetAndLoad();
                }
            });
            dialog.show();

            // Any key event, including back, closes the dialog and passes a back press to the
            // activity; returning true consumes the event.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override

                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                    dialog.dismiss();
                    getActivity().onBackPressed();

                    return true;
                }
            });
        } else {

            // An empty list means nothing has loaded yet, so the category-then-videos chain
            // starts; otherwise the adapter only redraws the rows already held.
            if (videoList.isEmpty()) {
                dataLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);


                getActivity().runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadCategories();

                            }
                        }
                );
            } else {
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_home, container, false);
        dataLayout = mainView.findViewById(R.id.lindata);
        progressLayout = mainView.findViewById(R.id.lv_progress_container);

        loadMoreLayout=mainView.findViewById(R.id.loadmoredata);

        videoRecycler = mainView.findViewById(R.id.homedata);
        final ImageView gotoTopButton = mainView.findViewById(R.id.dGotoTop);

        // This one layout manager is shared by the video list, the go-to-top scroller and the
        // category listener.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        videoRecycler.setLayoutManager(layoutManager);

        // Clearing the static lists here makes a newly created view start empty, so the online
        // branch of checkInternetAndLoad reloads everything.
        videoList.clear();
        categoryList.clear();

        // getVerticalSnapPreference is called during a smooth scroll, so any scroll run through
        // this scroller also hides the go-to-top button.
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                gotoTopButton.setVisibility(View.GONE);

                // snap to the start of the target view
                return SNAP_TO_START;
            }

        };


        gotoTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target 0 is the first row, which after page 1 is the header row.
                scroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(scroller);
            }
        });

        videoRecycler.setOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Uses the static categoryId and categoryName, which loadCategories sets to the
                // first category.
                if (totalRecords > (pageLimit * page)) {
                    loadVideos(categoryId, categoryName, page + 1);
                } else {
                    // Shows a slide-up "no more data" view that the delayed task hides again after
                    // 1000 ms.
                    final View noMoreDataView = getView().findViewById(R.id.dNoMoreData);
                    noMoreDataView.setVisibility(View.VISIBLE);
                    Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
                    noMoreDataView.startAnimation(slideUp);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment's view can be gone by the time this runs, so it returns
                            // early instead of calling findViewById on null.
                            if (getView() == null) return;
                            getView().findViewById(R.id.dNoMoreData).clearAnimation();
                            getView().findViewById(R.id.dNoMoreData).setVisibility(View.GONE);

                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(int distance) {
                // The button shows once the listener reports a distance of 3 or more and hides
                // below that.
                if (distance >= 3) {
                    gotoTopButton.setVisibility(View.VISIBLE);
                } else {
                    gotoTopButton.setVisibility(View.GONE);
                }
            }
        });

        videoAdapter = new MixedAdapter(getActivity(), videoList);
        videoAdapter.listener = new MixedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
                // pos indexes videoList directly, so header and extra rows share the same index
                // space; "%20" sequences become spaces, the extra named "mp4Url" carries webmUrl,
                // and "array" passes the whole item, which putExtra accepts only as Parcelable or
                // Serializable.
                intent.putExtra("name", videoList.get(pos).name.replaceAll("%20", " "));
                intent.putExtra("videoUrl", videoList.get(pos).videoUrl);
                intent.putExtra("mp4Url", videoList.get(pos).webmUrl);
                intent.putExtra("videoID", videoList.get(pos).id);
                intent.putExtra("Share", videoList.get(pos).getShares());
                intent.putExtra("videosize", videoList.get(pos).size);
                intent.putExtra("Download", videoList.get(pos).getDownloads());
                intent.putExtra("View", videoList.get(pos).getViews());
                intent.putExtra("Extension", videoList.get(pos).extension);
                intent.putExtra("array", videoList.get(pos));
                startActivity(intent);
            }
        };

        videoRecycler.setAdapter(videoAdapter);


        categoryAdapter = new CategoryListAdapter(getActivity(), categoryList);
        categoryRecycler = mainView.findViewById(R.id.categotydata);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        categoryRecycler.setAdapter(categoryAdapter);
        // Passes the video list's scroller and layout manager so category taps can drive the video
        // list.
        categoryAdapter.listener = new CategoryListenerImpl(this, scroller, layoutManager);



        checkInternetAndLoad();
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws rows from the shared static list, which may have changed while the fragment
            // was paused; any exception is printed and does not leave onResume.
            videoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Both ends are inclusive: nextInt(max - min + 1) yields 0 to max - min, then min is added, so
     * (0, 4) returns 0 to 4; max below min makes nextInt throw.
     */
    public final int randomInRange(int min, int max) {

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;

    }


    public void loadCategories() {

        // Both lists are emptied before the request, so until the response arrives the category
        // strip and ad data are empty.
        categoryList.clear();
        adList.clear();

        RequestParams params = new RequestParams();
        params.put("action", "videocategory");

        ApiClient.getInstance().request(params, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    if (jsonObj.has("data")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String categoryid = jsonObject.getString("category_id");
                            String categoryname = jsonObject.getString("category_name");
                            String categoryimage = jsonObject.getString("category_image");

                            CategoryGroup categoryGroup = new CategoryGroup();
                            categoryGroup.id = Integer.parseInt(categoryid);
                            categoryGroup.name = categoryname;
                            categoryGroup.image = categoryimage;

                            // A JSONException partway through leaves the categories parsed so far
                            // in the list, and the code after the catch still uses them.
                            categoryList.add(categoryGroup);
                        }

                    }
                    if (jsonObj.has("check")) {
                        // Only the exact string "true" enables ads; any other value disables them.
                        if ((jsonObj.getString("check")).equals("true")) {

                            adsEnabled = true;

                        } else {
                            adsEnabled = false;
                        }
                    }

                    if (adsEnabled) {
                        // Keys absent from an ad object leave that AdItem field at its default.
                        if (jsonObj.has("ads")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("ads");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject adJson = jsonArray.getJSONObject(i);
                                AdItem item = new AdItem();
                                if (adJson.has("adthumb"))
                                    item.thumbnail = adJson.getString("adthumb");
                                if (adJson.has("adtitle")) item.title = adJson.getString("adtitle");
                                if (adJson.has("appname")) item.appName = adJson.getString("appname");
                                if (adJson.has("appshort"))
                                    item.appShort = adJson.getString("appshort");
                                if (adJson.has("buttontext"))
                                    item.buttonText = adJson.getString("buttontext");
                                if (adJson.has("videourl")) item.videoUrl = adJson.getString("videourl");
                                if (adJson.has("packagename"))
                                    item.packageName = adJson.getString("packagename");
                                if (adJson.has("appdesc")) item.appDesc = adJson.getString("appdesc");

                                adList.add(item);
                            }

                            // With three ads this calls randomInRange(0, 2), picking index 0, 1 or
                            // 2.
                            if (!adList.isEmpty())
                                currentAd = adList.get(randomInRange(0, adList.size() - 1));
                        }
                    } else {
                        adList.clear();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }


                // Runs even after a parse error, using whatever categories were added before it.
                if (categoryList.size() > 0) {

                    categoryAdapter.notifyDataSetChanged();
                    dataLayout.setVisibility(View.VISIBLE);
                    categoryId = categoryList.get(0).id;
                    categoryName = categoryList.get(0).name;
                    // Reads categoryList.get(0) when the 300 ms delay ends, not when it is
                    // scheduled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadVideos(categoryList.get(0).id, categoryList.get(0).name, 1);
                        }
                    }, 300);


                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Try again..", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int statusCode, String response) {
                // Hides the spinner shown by checkInternetAndLoad before the toast.
                progressLayout.setVisibility(View.GONE);
                if (getActivity() != null) Toast.makeText(getActivity(), "Try again..", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * videoList is not cleared here; every call appends, and requestedPage 1 also adds a header
     * row first.
     */
    public void loadVideos(int id, String name, final int requestedPage) {
        // This indicator is hidden again once a response leaves videoList non-empty, or on a failure.
        loadMoreLayout.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams();
        params.put("action", "lyricsvideocategory");
        params.put("id", "" + id);
        params.put("name", "" + name);
        params.put("page", "" + requestedPage);

        ApiClient.getInstance().request(params, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // page, total_record and limit are each kept from the previous response when
                    // their key is absent.
                    if (jsonObj.has("page")) page = Integer.parseInt(jsonObj.getString("page"));

                    if (jsonObj.has("total_record"))
                        totalRecords = Integer.parseInt(jsonObj.getString("total_record"));

                    if (jsonObj.has("limit")) pageLimit = jsonObj.getInt("limit");

                    // If "data" is missing, this throws, no rows are added and the catch below
                    // runs, so neither the progress nor the load-more indicator is hidden.
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    // The header row is viewType 3 when adList has entries and viewType 2 when it
                    // is empty.
                    if (requestedPage == 1) {
                        VideoItem header = new VideoItem();
                        if (adList.isEmpty()) {
                            header.viewType = 2;

                        } else header.viewType = 3;
                        videoList.add(header);

                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String id = (jsonObject.getString("id"));
                        String video_name = jsonObject.getString("video_name");
                        String video_thumbnail_l = jsonObject.getString("video_thumbnail_l");
                        String video_link = jsonObject.getString("video_link");
                        String video = jsonObject.getString("video");
                        String video_mp4 = jsonObject.getString("video_mp4");
                        String viewstatus = (jsonObject.getString("viewstatus"));
                        String downloadstatus = (jsonObject.getString("downloadstatus"));
                        String sharestatus = (jsonObject.getString("sharestatus"));
                        String video_size = jsonObject.getString("video_size");
                        String category_name = jsonObject.getString("category_name");
                        String date = (jsonObject.getString("date"));

                        VideoItem item = new VideoItem();
                        item.id = id;
                        item.name = video_name;
                        item.thumbnail = video_thumbnail_l;
                        item.videoUrl = video_link;
                        item.webmUrl = video;
                        item.mp4Url = video_mp4;
                        item.viewStatus = viewstatus;
                        item.downloadStatus = downloadstatus;
                        item.shareStatus = sharestatus;
                        item.size = video_size;
                        item.category = category_name;
                        // Parsed videos are viewType 1, which separates them from the header and
                        // extra rows.
                        item.viewType = 1;

                        // The extension comes from the "video" field (stored as webmUrl), not from
                        // video_mp4. Anything not ending in ".webm" is treated as ".mp4".
                        if (video.endsWith(".webm")) {
                            item.extension = ".webm";
                        } else item.extension = ".mp4";

                        videoList.add(item);

                        // The header and extra rows count toward the size: after the header, the
                        // 9th video brings the size to 10 and adds an extra row (size 11), and the
                        // next one follows 9 videos later at size 20.
                        if (videoList.size() % 10 == 0) {
                            VideoItem adRow = new VideoItem();
                            adRow.viewType = 2;
                            videoList.add(adRow);

                        }
                    }

                    // Any page-1 response that gets here has added a header, so this is true for
                    // it.
                    if (videoList.size() > 0) {
                        videoRecycler.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                        loadMoreLayout.setVisibility(View.GONE);
                        videoAdapter.notifyDataSetChanged();
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Try again..", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String response) {
                // Hides both the initial spinner and the load-more indicator, so a failed page
                // does not leave either showing.
                progressLayout.setVisibility(View.GONE);
                loadMoreLayout.setVisibility(View.GONE);
                if (getActivity() != null) Toast.makeText(getActivity(), "Try again..", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
