/*
 * Application object that holds the state the screens share: the static instance, static video
 * settings and frame lists, the gallery grouped by folder, and the ordered selection. initGallery
 * rebuilds the gallery from the media store. addSelectedImage and removeSelectedImage keep each
 * item's selectedCount equal to the number of its entries in the selection, and clearAll and
 * onCreationsOpened reset the state for a new project.
 */
package com.lansafen.lyricalvideo.Activity;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import com.huxq17.download.utils.OKHttpUtil;
import com.lansafen.lyricalvideo.Base.AppOpenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.themes.Theme;
import model.CategoryItem;

public class AppController extends Application {

    /**
     * Set in onCreate, so it is null before the application is created; other classes read it
     * directly.
     */
    public static AppController instance;

    public static String videoPath;
    public static int videoWidth;
    public static int videoHeight;
    public static boolean isWebm;
    public static boolean isThumbSelection;
    public static ArrayList<String> imageList = new ArrayList<>();
    public static ArrayList<String> videoImages = new ArrayList<>();

    public AppOpenManager appOpenManager;
    public boolean isEditMode;
    /**
     * Integer.MAX_VALUE means no position is recorded yet; callers lower it with Math.min, and
     * clearAll restores it.
     */
    public int minPosition = Integer.MAX_VALUE;
    public Theme selectedTheme = Theme.values()[0];
    public float frameDuration = 2.0f;

    public HashMap<String, ArrayList<CategoryItem>> categoryMap = new HashMap<>();
    /**
     * One CategoryItem may appear several times; its selectedCount tracks the number of entries.
     */
    public final ArrayList<CategoryItem> selectedImages = new ArrayList<>();
    public String selectedCategory = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OKHttpUtil.init(this);
        appOpenManager = new AppOpenManager(this);
    }

    public void initGallery() {
        HashMap<String, ArrayList<CategoryItem>> map = new HashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            int colData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int colBucket = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(colData);
                // Rows with no path or a deleted file are skipped, so the map lists only images
                // still on disk.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                CategoryItem item = new CategoryItem();
                item.path = path;
                item.thumbnail = path;
                item.title = cursor.getString(colBucket);
                // New items are fresh objects, so selectedCount is rebuilt by counting matching
                // paths in the current selection; a path chosen twice starts at 2.
                for (CategoryItem selected : selectedImages) {
                    if (selected.path.equals(path)) {
                        item.selectedCount++;
                    }
                }
                ArrayList<CategoryItem> items = map.get(item.title);
                if (items == null) {
                    items = new ArrayList<>();
                    map.put(item.title, items);
                }
                items.add(item);
            }
            cursor.close();
        }
        categoryMap = map;
    }

    public HashMap<String, ArrayList<CategoryItem>> getCategoryMap() {
        return categoryMap;
    }

    public ArrayList<CategoryItem> getCategoryItems(String category) {
        ArrayList<CategoryItem> items = categoryMap.get(category);
        // An unknown category gives a new empty list instead of null; changes to that list are not
        // stored in the map.
        return items == null ? new ArrayList<CategoryItem>() : items;
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(String category) {
        selectedCategory = category;
    }

    public ArrayList<CategoryItem> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectedImage(CategoryItem item) {
        selectedImages.add(item);
        item.selectedCount++;
    }

    public void removeSelectedImage(int position) {
        // Indices at or above the size are ignored.
        if (position < selectedImages.size()) {
            CategoryItem item = selectedImages.remove(position);
            item.selectedCount--;
        }
    }

    public void clearAll() {
        // Removing from the end keeps the remaining indices valid and lowers each item's count.
        for (int i = selectedImages.size() - 1; i >= 0; i--) {
            removeSelectedImage(i);
        }
        videoImages.clear();
        minPosition = Integer.MAX_VALUE;
        isEditMode = false;
    }

    public void onCreationsOpened() {
        clearAll();
        imageList.clear();
    }

    public void setFrameDuration(float seconds) {
        frameDuration = seconds;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    public void setTheme(String theme) {
        // valueOf throws for a name that is not a Theme constant.
        selectedTheme = Theme.valueOf(theme);
    }

    public String getCurrentTheme() {
        return selectedTheme.toString();
    }
}
