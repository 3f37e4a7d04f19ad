/*
 * Static helpers for paths, files, network state and text formatting. Folders sit on external
 * storage under the app name, except the per-theme frame folders. Those live in the app's private
 * files and cleanUp removes them together. The static fields are built when the class loads and
 * read AppController.instance at that moment, so that instance must exist before any member is
 * touched.
 */
package com.lansafen.lyricalvideo.View;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.lansafen.lyricalvideo.R;

import java.io.File;
import java.util.Locale;

import com.lansafen.lyricalvideo.Activity.AppController;

public class FileUtils {

    public static String downloadPath;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAppFolderPath(Context context, String folder) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getString(R.string.app_name) + "/" + folder);
        // The result of mkdirs is ignored, so an existing folder is returned as is; the trailing
        // slash lets callers append a file name.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getFolderPath(String folder) {
        return getAppFolderPath(AppController.instance, folder);
    }

    public static File videoDirectory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES + "/" + AppController.instance.getString(R.string.app_name));
    public static File outputDir = videoDirectory;
    public static File tempFile = new File(Environment.getExternalStorageDirectory(), ".LyricalVideo/video.tmp");

    /**
     * Folder of the slideshow frames made for one theme, kept in the app's private files.
     */
    public static File getImageDirectory(String theme) {
        File dir = new File(AppController.instance.getFilesDir(), "frames/" + theme);
        dir.mkdirs();
        return dir;
    }

    public static void cleanUp() {
        deleteFile(new File(AppController.instance.getFilesDir(), "frames"));
    }

    public static boolean deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion. Children go first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Only the top file's result is returned, so failures among its children are not reported.
        return file.delete();
    }

    public static void removeFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String formatDuration(long millis) {
        // Integer division drops the milliseconds. 3725999 ms is 3725 s and shows as 1:02:05,
        // while 65000 ms shows as 1:05.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // Minutes wrap at 60 only in this form. The short form runs only under an hour, where
            // they cannot exceed 59.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatElapsed(long millis) {
        // One decimal place with a dot separator: 1234 ms gives "1.2 sec".
        return String.format(Locale.US, "%.1f sec", millis / 1000.0f);
    }

    public static void setTitle(android.app.Activity activity, String title) {
        // Expects a Toolbar with id toolbar in the current layout and an AppCompatActivity;
        // otherwise the call or the cast throws.
        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        ((androidx.appcompat.app.AppCompatActivity) activity).setSupportActionBar(toolbar);
    }

    public static boolean prepareDirectory(File dir) {
        // True when the folder already exists or could be created.
        return dir.exists() || dir.mkdirs();
    }
}
