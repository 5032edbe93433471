/*
 * Seeds two folders, Movies with Holiday and DCIM/Camera with Garden and Gate, and opens the main
 * screen's folder list. The tests open the second row (Camera) to list and search its videos, open
 * that row's menu to read its info, and build the folder screen straight from an intent while no
 * folder list is loaded.
 */
package com.example.admin.videoplayerapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.example.admin.videoplayerapp.ui.ListActivity;
import com.example.admin.videoplayerapp.ui.Main2Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FolderTest extends AppTest {
    Main2Activity main;
    RecyclerView folders;
    String garden;

    @Before
    public void launchWithTwoFolders() throws Exception {
        media.addVideo("Movies", "Holiday", 95000);
        garden = media.addVideo("DCIM/Camera", "Garden", 5000);
        media.addVideo("DCIM/Camera", "Gate", 3723000);
        grantStorage();
        main = launch(new Intent(Intent.ACTION_MAIN));
        folders = main.findViewById(R.id.rvList);
    }

    @Test
    public void tappedFolderListsItsVideosAndSearchesThem() {
        // Row 1 is the Camera folder, the second one listed.
        folders.getChildAt(1).performClick();
        ListActivity list = next(main, ListActivity.class);
        RecyclerView videos = list.findViewById(R.id.rvList);

        assertEquals("Camera", ((android.widget.TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("1", "2"), column(videos, R.id.text_pos));
        assertEquals(Arrays.asList("Garden", "Gate"), column(videos, R.id.tvVideoTitle));
        // Durations are in milliseconds: 5000 shows as 0:05, and 3723000 (1 h 2 min 3 s) shows as
        // 1:02:03, with an hours part only when there are hours.
        assertEquals(Arrays.asList("0:05", "1:02:03"), column(videos, R.id.tvVideoTime));

        ((SearchView) list.findViewById(R.id.search)).setQuery("rde", false);
        // The query "rde" matches Garden but not Gate; settle lets the filtered list lay out
        // again.
        settle();
        assertEquals(Arrays.asList("Garden"), column(videos, R.id.tvVideoTitle));
    }

    @Test
    public void folderMenuShowsItsNameAndPath() {
        folders.getChildAt(1).findViewById(R.id.opmenu).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();

        String message = shadowOf(info).getMessage().toString();
        assertTrue(message, message.contains("Folder Name :Camera"));
        // The parent of Garden's path is the Camera folder's directory, which the dialog must
        // show.
        assertTrue(message, message.contains(new java.io.File(garden).getParent()));
    }

    @Test
    public void folderReopenedBeforeTheListLoadsStillTakesASearch() {
        // The field is static and shared between screens, so clearing it gives the state of a
        // fresh process.
        Main2Activity.folderList = null; // the app was restarted on this screen: nothing has loaded the folders yet
        ListActivity list = Robolectric.buildActivity(ListActivity.class, new Intent().putExtra("position", 1)).setup().get();
        SearchView search = list.findViewById(R.id.search);
        // Typing and then clearing a query with no folder data must not throw, and the list must
        // stay empty.
        search.setQuery("rde", false);
        search.setQuery("", false);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvList)).getChildCount());
    }
}
