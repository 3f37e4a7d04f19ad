/*
 * Stands in for Android's media store (the "media" content provider behind
 * MediaStore.Images/Video/Audio.Media), which Robolectric does not have. It lists the image,
 * video and audio files found on disk under a root folder (external storage by default),
 * answers query() with the MediaStore columns through an in-memory SQLite table, so selections
 * and sort orders work as on a device, and delete() removes the files. Register it with
 * Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Each query() first rescans the root folder and the paths recorded by insert(), deletes every row
 * and rebuilds the table, and only then runs the selection. Ids come from a path-to-id map that
 * lasts as long as the provider, so a file keeps its id across rescans. getType() and delete()
 * both go through query(), and delete() removes the files behind the matching rows.
 */
public class MediaStoreProvider extends ContentProvider {

    public static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "webp", "gif", "bmp"};
    public static final String[] VIDEO_TYPES = {"mp4", "webm", "3gp", "mkv", "mov"};
    public static final String[] AUDIO_TYPES = {"mp3", "m4a", "aac", "wav", "ogg"};

    /** Folder scanned recursively; null means external storage. */
    public static File root;

    private final HashMap<String, Long> ids = new HashMap<>();
    private final Set<String> inserted = new LinkedHashSet<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " title TEXT, bucket_display_name TEXT, bucket_id TEXT, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, duration INTEGER, mime_type TEXT,"
                + " _size INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    private static String[] typesOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "";
        if (kind.equals("images")) {
            return IMAGE_TYPES;
        } else if (kind.equals("video")) {
            return VIDEO_TYPES;
        } else if (kind.equals("audio")) {
            return AUDIO_TYPES;
        }
        return null;
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean matches(File file, String[] types) {
        if (types == null) {
            return true;
        }
        String ext = extension(file);
        for (String type : types) {
            if (type.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    private void scan(File dir, String[] types, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                scan(child, types, out);
            } else if (matches(child, types)) {
                out.add(child);
            }
        }
    }

    private synchronized long idOf(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(path, id);
        }
        return id;
    }

    private synchronized void refresh(Uri uri) {
        String[] types = typesOf(uri);
        List<File> files = new ArrayList<>();
        scan(root != null ? root : Environment.getExternalStorageDirectory(), types, files);
        for (String path : inserted) {
            File file = new File(path);
            if (file.exists() && matches(file, types) && !files.contains(file)) {
                files.add(file);
            }
        }
        db.delete("files", null, null);
        for (File file : files) {
            String ext = extension(file);
            String name = file.getName();
            File parent = file.getParentFile();
            ContentValues row = new ContentValues();
            row.put("_id", idOf(file.getAbsolutePath()));
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", name);
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("bucket_display_name", parent == null ? "" : parent.getName());
            row.put("bucket_id", parent == null ? "0" : String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            row.put("_size", file.length());
            if (matches(file, IMAGE_TYPES)) {
                row.put("mime_type", "image/" + (ext.equals("jpg") ? "jpeg" : ext));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                row.put("width", options.outWidth);
                row.put("height", options.outHeight);
            } else {
                row.put("mime_type", (matches(file, VIDEO_TYPES) ? "video/" : "audio/") + ext);
                row.put("duration", durationOf(file));
            }
            db.insert("files", null, row);
        }
    }

    private static long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String withId(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        String byId = "_id = " + last;
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        refresh(uri);
        return db.query("files", projection, withId(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString("_data");
        if (path == null) {
            return null;
        }
        inserted.add(new File(path).getAbsolutePath());
        long id = idOf(new File(path).getAbsolutePath());
        String last = uri.getLastPathSegment();
        Uri base = last != null && last.matches("\\d+") ? Uri.parse(uri.toString().substring(0, uri.toString().lastIndexOf('/'))) : uri;
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        int count = 0;
        try {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                if (file.delete()) {
                    inserted.remove(file.getAbsolutePath());
                    count++;
                }
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
