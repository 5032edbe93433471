/*
 * Types into the main screen's search box and checks that the folder list turns into matching
 * videos. It plays the match, checks the recent list, and clears the query to bring the folders
 * back. Finally it checks that every cursor the media provider handed out has been closed.
 */
package com.example.admin.videoplayerapp;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.VideoView;

import com.example.admin.videoplayerapp.database.DatabaseHelper;
import com.example.admin.videoplayerapp.ui.Main2Activity;
import com.example.admin.videoplayerapp.ui.PlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {
    @Test
    public void searchFindsTheVideoAndPlaysIt() throws Exception {
        media.addVideo("Movies", "Holiday", 95000);
        String garden = media.addVideo("DCIM/Camera", "Garden", 5000);
        grantStorage();
        Main2Activity main = launch(new Intent(Intent.ACTION_MAIN));
        RecyclerView list = main.findViewById(R.id.rvList);
        SearchView search = main.findViewById(R.id.search);

        // The lowercase "gard" must find Garden, so the match ignores case.
        search.setQuery("gard", false);
        settle();
        assertEquals(Arrays.asList("Garden"), column(list, R.id.tvVideoTitle));

        list.getChildAt(0).performClick();
        PlayerActivity player = next(main, PlayerActivity.class);
        assertEquals(garden, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        // Playing from the search results must record the video as the first recent entry.
        assertEquals(garden, new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllRecent().get(0).getPath());

        search.setQuery("", false);
        settle();
        assertEquals(Arrays.asList("Movies", "Camera"), column(list, R.id.tvVideoTitle));
        // media.cursors holds every cursor that any query returned during the test.
        for (Cursor cursor : media.cursors) {
            assertTrue("each media query is closed", cursor.isClosed());
        }
    }
}
