/*
 * Opens or creates lyrical_video.db with two tables of identical layout. Every column is TEXT and
 * none is a key, so counts and ids are stored as strings and duplicate rows are allowed.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the templates the user liked (DB_FAVORITE) and downloaded (DB_TEMPLATE). Both
 * tables hold the same text columns that AppUtils.queryVideos and insertVideo use.
 */
public class VideoDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "lyrical_video.db";
    public static final int DATABASE_VERSION = 1;

    public VideoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, "DB_FAVORITE");
        createTable(db, "DB_TEMPLATE");
    }

    public void createTable(SQLiteDatabase db, String table) {
        // The table name is joined into the SQL, so it must be a plain identifier; IF NOT EXISTS
        // lets this run on a database that already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " ("
                + "id TEXT, video_name TEXT, video_path TEXT, video_mp4 TEXT, video_webm TEXT, "
                + "video_thumb TEXT, video_downloads TEXT, video_share TEXT, video_views TEXT, "
                + "category_name TEXT, video_size TEXT, video_extension TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because of IF NOT EXISTS, any existing tables and their rows are left as they are.
        onCreate(db);
    }
}
