/*
 * Static helpers over the local SQLite tables and the server API. Favourites and downloaded
 * templates are rows keyed by the video id and are inserted only when absent, so repeated calls
 * add no duplicates. Views, downloads and shares are reported through ApiClient. sortLabels and
 * sortKeys are parallel lists, and the two static sort fields hold the key currently chosen.
 */
package app.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.interfaces.DownloadCallback;
import app.ui.AppUtils;
import database.VideoDbHelper;
import model.VideoItem;

/**
 * The templates' local state (favourites and downloads) and the counters kept by the server, with
 * the sort orders the trending and search lists ask for.
 */
public class VideoRepository {

    /**
     * Labels and keys pair by index, so both lists must keep the same order and length; index 1
     * pairs Most Viewed with views.
     */
    public static final ArrayList<String> sortLabels = new ArrayList<>(Arrays.asList(
            "Latest", "Most Viewed", "Most Downloaded", "Most Shared"));
    public static final String[] sortKeys = {"latest", "views", "downloads", "shares"};

    /**
     * Both start at latest and are mutable static fields shared by every caller.
     */
    public static String sortOrder = sortKeys[0];
    public static String sortType = sortKeys[0];

    public static void addFavorite(Context context, VideoItem item) {
        if (!AppUtils.rowExists(context, item.id, "DB_FAVORITE")) {
            AppUtils.insertVideo(context, item, "DB_FAVORITE");
        }
    }

    public static void removeFavorite(Context context, VideoItem item) {
        // A new helper and connection are opened on each call and closed at once; deleting an
        // absent id removes no row.
        SQLiteDatabase db = new VideoDbHelper(context).getWritableDatabase();
        db.delete("DB_FAVORITE", "id = ?", new String[]{String.valueOf(item.id)});
        db.close();
    }

    public static void onDownloadComplete(Context context, VideoItem item) {
        if (!AppUtils.rowExists(context, item.id, "DB_TEMPLATE")) {
            AppUtils.insertVideo(context, item, "DB_TEMPLATE");
        }
    }

    /**
     * Tells the server that the template was viewed, downloaded or shared ("view_video",
     * "download_video", "share_video"); the callback runs on the main thread.
     */
    public static void reportAction(String action, String id, final DownloadCallback callback) {
        RequestParams params = new RequestParams();
        params.put("action", action);
        params.put("id", id);
        ApiClient.getInstance().request(params, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String body) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, String body) {
                callback.onFailure();
            }
        });
    }
}
