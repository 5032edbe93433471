package com.example.admin.videoplayerapp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media library under Robolectric: the "media" authority, answering MediaStore video
 * queries with rows for sample files that it creates on external storage.
 */
public class SampleMediaProvider extends ContentProvider {
    private SQLiteDatabase db;
    /** Every cursor that a query has handed out. */
    final List<Cursor> cursors = new ArrayList<>();

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each test starts with an empty library whose
        // _ids count up from 1.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table video (_id integer primary key, _display_name text, _data text, title text,"
                + " mini_thumb_magic integer, duration integer, _size integer)");
        return true;
    }

    /** Writes a sample file under the folder on external storage and puts its row in the library. */
    public String addVideo(String folder, String title, long duration) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + title + ".mp4");
        // Creates the folder, such as DCIM/Camera, under external storage. mkdirs returns false
        // quietly where it cannot.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3 << 19]); // 1.5 MB
        }
        add(file, title, duration);
        return file.getPath();
    }

    private Uri add(File file, String title, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DURATION, duration);
        // The length is read after the write, so SIZE is the real 1,572,864 bytes.
        values.put(MediaStore.Video.Media.SIZE, file.length());
        // insert returns the new rowid, which becomes the URI's id.
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, db.insert("video", null, values));
    }

    /** MediaStore.scanFile: a file handed to another app, such as a capture's output, joins the library. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // arg is the scanned path. The title is the file name with its extension, and the duration
        // is 0.
        out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg), new File(arg).getName(), 0));
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().get(0).equals("internal") || !uri.getPathSegments().get(1).equals("video")) {
            selection = "0"; // the samples are all videos on external storage
        } else if (uri.getPathSegments().size() == 4) {
            selection = "_id = " + uri.getLastPathSegment();
        }
        Cursor cursor = db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        // Kept so that tests can check that every cursor was closed.
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The URI is not read: rows are picked by the selection alone.
        return db.delete("video", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Rows enter only through addVideo and call. insert gives null and update gives 0.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
