/*
 * Reads the device's videos from the Android MediaStore into one list of Video objects, querying
 * the external video collection first and then the internal one, and appending both in that order.
 * For each row it fills the title, file path, MediaStore id and duration string. It also fills the
 * parent directory path and name, which it derives from the file path using the two path helpers
 * below. The two loops differ only in that the external loop skips a null title while the internal
 * one sets it as returned.
 */
package com.example.admin.videoplayerapp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class SystemMediaQuery {
    public static ArrayList<Video> getTrackList(Context context) {
        ArrayList<Video> videoList = new ArrayList<>();
        String[] mediaInfo = new String[] { MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.DURATION};

        // A null cursor adds nothing from that collection, and the method goes on to the next
        // query.
        Cursor cursor1 = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaInfo, null, null, null);

        if (cursor1 != null) {
            // On an empty cursor moveToFirst leaves it past the end, so the loop body never runs.
            cursor1.moveToFirst();
            while (!cursor1.isAfterLast()) {
                // Each row appends a blank Video first and then fills it through totalItem, the
                // index of the last element.
                videoList.add(new Video());
                int totalItem = videoList.size() - 1;
                int fileNameColumn = cursor1.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                // A null title leaves the Video's title at whatever its own default is instead of
                // overwriting it.
                if(cursor1.getString(fileNameColumn) != null) {
                    videoList.get(totalItem).setTitle(cursor1.getString(fileNameColumn));
                }
                videoList.get(totalItem).setPath(cursor1.getString(cursor1
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                // Parent path and folder name are both derived from the DATA path just set, so
                // setPath must come first.
                videoList.get(totalItem).setParentPath(
                        getParentDirPath(videoList.get(totalItem).getPath()));
                videoList.get(totalItem).setParentFolder(
                        getParentDir(videoList.get(totalItem).getPath()));

                 videoList.get(totalItem).setId(cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore
                         .MediaColumns._ID)));
                videoList.get(totalItem).setDuration(cursor1.getString(cursor1
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                cursor1.moveToNext();
            }
            cursor1.close();
        }

        String select = "";
        mediaInfo = new String[] { MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MINI_THUMB_MAGIC, MediaStore.Video.Media.DURATION };
        Cursor cursor2 = context.getContentResolver().query(
                MediaStore.Video.Media.INTERNAL_CONTENT_URI, mediaInfo, null, null, select);
        // Same row mapping as the external loop, so internal videos follow all external ones in
        // the returned list.
        if (cursor2 != null) {
            cursor2.moveToFirst();
            while (!cursor2.isAfterLast()) {
                videoList.add(new Video());
                int totalItem = videoList.size() - 1;
                videoList.get(totalItem).setTitle(cursor2.getString(cursor2
                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                videoList.get(totalItem).setPath(cursor2.getString(cursor2
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                videoList.get(totalItem).setParentPath(
                        getParentDirPath(videoList.get(totalItem).getPath()));
                videoList.get(totalItem).setParentFolder(
                        getParentDir(videoList.get(totalItem).getPath()));
                videoList.get(totalItem).setId(cursor2.getString(cursor2.getColumnIndexOrThrow(MediaStore
                        .MediaColumns._ID)));
                videoList.get(totalItem).setDuration(cursor2.getString(cursor2
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                cursor2.moveToNext();
            }
            cursor2.close();
        }
        return videoList;
    }

    /**
     * Cuts the path at its last separator, ignoring a trailing one. For example,
     * "/sdcard/Movies/a.mp4" gives "/sdcard/Movies", and "/sdcard/Movies/" searches back from its
     * second-to-last character and gives "/sdcard". With no separator at all, lastIndexOf returns
     * -1 and substring throws.
     */
    public static String getParentDirPath(String path) {
        return path.substring(0, path.lastIndexOf(File.separatorChar,
                path.endsWith(File.separator) ? path.length() - 2 : path.length() - 1));
    }

    /**
     * Returns the name of the directory holding the file; for example "/sdcard/Movies/a.mp4" gives
     * "Movies". A bare name without a directory makes getParentFile return null.
     */
    public static String getParentDir(String path) {
        return new File(path).getParentFile().getName();
    }

}
