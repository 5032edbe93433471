/*
 * Keeps a list of recently played videos in one SQLite table, storing each video's title, path and
 * already formatted duration as text. addRecent first reads every row through getAllRecent. When
 * ten or more rows exist, it calls deleteLastOne with the path of the first row returned, then
 * inserts the new row. The table is built the first time the database is opened, and it is dropped
 * and rebuilt whenever DATABASE_VERSION changes, which discards all stored rows.
 */
package com.example.admin.videoplayerapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.admin.videoplayerapp.adapter.Video;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Only the under-ten branch of addRecent assigns this field; every other method uses a local
     * variable that shadows it.
     */
    private SQLiteDatabase db;

    /**
     * File name handed to SQLiteOpenHelper; it is public and not final.
     */
    public static String DATABASE_NAME = "recent_video_db";

    // ---if you change db version then table will drop---
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_RECENT = "recent";
    private static final String KEY_ID = "id";
    private static final String VIDEO_TITLE = "video_title";
    private static final String VIDEO_PATH = "video_path";
    private static final String VIDEO_DURATION = "video_duration";
    /**
     * The id increases by itself and is never read back; the duration column holds display text
     * such as "03:25", not milliseconds.
     */
    private static final String CREATE_TABLE_RECENT = "CREATE TABLE " + TABLE_RECENT + "(" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            VIDEO_TITLE + " TEXT, " +VIDEO_PATH + " TEXT, " + VIDEO_DURATION + " TEXT );";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Logs the schema SQL each time a helper is constructed, whether or not the table is then
        // created.
        Log.d("table", CREATE_TABLE_RECENT);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet.
        db.execSQL(CREATE_TABLE_RECENT);
    }

    /**
     * Runs when the stored version is lower than DATABASE_VERSION, so raising the constant erases
     * the whole recent history.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_RECENT + "'");

        // Create tables again
        onCreate(db);

    }

    /**
     * Returns the new row id from insert, or -1 if the insert fails. Duplicate paths are not
     * checked, so playing the same video twice stores two rows.
     */
    public long addRecent(String video_path, String title, String duration) {
        ArrayList<Video> allRecent = getAllRecent();
        if(allRecent.size()>=10) {
            Log.d("Size", String.valueOf(allRecent.size()));
            // The delete matches by path, so it removes every row with that path. For example,
            // with ten rows whose first path also appears in another row, both go, and after the
            // insert nine rows remain.
            deleteLastOne(allRecent.get(0).getPath());
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(VIDEO_TITLE, title);
            values.put(VIDEO_PATH, video_path);
            values.put(VIDEO_DURATION, duration);
            return db.insert(TABLE_RECENT, null, values);
        }else {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(VIDEO_TITLE, title);
            values.put(VIDEO_PATH, video_path);
            values.put(VIDEO_DURATION, duration);
            return db.insert(TABLE_RECENT, null, values);
        }
    }

    /**
     * Returns an empty list for an empty table. The query has no ORDER BY, so rows come back in
     * whatever order SQLite returns them.
     */
    public ArrayList<Video> getAllRecent() {
        ArrayList<Video> recentList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_RECENT;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Video video = new Video();
                // Columns are looked up by name, so their order in the schema doesn't matter here.
                video.setTitle(cursor.getString(cursor.getColumnIndex(VIDEO_TITLE)));
                video.setPath(cursor.getString(cursor.getColumnIndex(VIDEO_PATH)));
                video.setDuration(cursor.getString(cursor.getColumnIndex(VIDEO_DURATION)));

                // Adding video to list
                recentList.add(video);
            } while (cursor.moveToNext());
        }
        return recentList;
    }

    /**
     * The path is bound through the "?" placeholder, so quotes in a file name cannot break the
     * SQL.
     */
    public void deleteLastOne(String video_path) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RECENT, VIDEO_PATH + " = ?", new String[]{video_path});
    }
}
