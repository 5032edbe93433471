/*
 * Seeds Holiday, Birthday and Party in Movies, then opens that folder from the main screen. menu()
 * opens a row's option popup and clicks one entry; confirm() presses a button on the latest
 * dialog. The tests read a video's info and delete a video, first cancelling and then confirming.
 */
package com.example.admin.videoplayerapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.example.admin.videoplayerapp.ui.ListActivity;
import com.example.admin.videoplayerapp.ui.Main2Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoMenuTest extends AppTest {
    ListActivity folder;
    RecyclerView videos;
    String birthday;

    @Before
    public void openFolder() throws Exception {
        media.addVideo("Movies", "Holiday", 95000);
        birthday = media.addVideo("Movies", "Birthday", 61000);
        media.addVideo("Movies", "Party", 7000);
        grantStorage();
        Main2Activity main = launch(new Intent(Intent.ACTION_MAIN));
        ((RecyclerView) main.findViewById(R.id.rvList)).getChildAt(0).performClick();
        folder = next(main, ListActivity.class);
        videos = folder.findViewById(R.id.rvList);
    }

    /** The row's menu, then one of its entries. */
    private void menu(int row, int entry) {
        videos.getChildAt(row).findViewById(R.id.opmenu).performClick();
        // The latest dialog is the row's popup; the entry id picks info or delete.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        settle();
    }

    @Test
    public void infoShowsTheVideosNameAndPath() {
        menu(1, R.id.info);

        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.contains("Video Name :Birthday"));
        assertTrue(message, message.contains(birthday));
    }

    @Test
    public void deleteRemovesTheVideoOnlyWhenConfirmed() {
        menu(1, R.id.delete);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling must keep all three rows in their order.
        assertEquals(Arrays.asList("Holiday", "Birthday", "Party"), column(videos, R.id.tvVideoTitle));

        menu(1, R.id.delete);
        confirm(DialogInterface.BUTTON_POSITIVE);
        // Confirming must remove Birthday from the list and delete its row from the media library,
        // so a query on its DATA path finds nothing.
        assertEquals(Arrays.asList("Holiday", "Party"), column(videos, R.id.tvVideoTitle));
        Cursor rows = folder.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + "=?", new String[]{birthday}, null);
        assertEquals(0, rows.getCount());
    }

    private void confirm(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        settle();
    }
}
