/*
 * Adds eleven recent entries and checks that only ten remain, stored from oldest to newest.
 */
package com.example.admin.videoplayerapp;

import com.example.admin.videoplayerapp.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class RecentListTest extends AppTest {
    @Test
    public void keepsTheTenLatestVideos() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 11; i++) {
            db.addRecent("/sdcard/" + i + ".mp4", "video " + i, "00:0" + i);
        }
        assertEquals(10, db.getAllRecent().size());
        // Entry 1, the oldest, is dropped, so the list runs from 2 to 11.
        assertEquals("/sdcard/2.mp4", db.getAllRecent().get(0).getPath());
        assertEquals("/sdcard/11.mp4", db.getAllRecent().get(9).getPath());
    }
}
