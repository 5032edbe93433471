package com.example.admin.videoplayerapp;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.VideoView;

import com.example.admin.videoplayerapp.ui.Main2Activity;
import com.example.admin.videoplayerapp.ui.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OpenWithTest extends AppTest {
    String holiday;
    String garden;

    @Before
    public void samples() throws Exception {
        holiday = media.addVideo("Movies", "Holiday", 95000);
        garden = media.addVideo("DCIM/Camera", "Garden", 5000);
        grantStorage();
    }

    /** Opens the app with a VIEW intent, as another app would; returns the path that the player plays. */
    private String open(Uri video) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(video, "video/mp4");
        // This checks that the manifest routes a VIEW intent of type video/mp4 to Main2Activity.
        assertEquals(Main2Activity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Main2Activity main = launch(view);
        PlayerActivity player = next(main, PlayerActivity.class);
        // next has already taken the player's intent, so any further start would be a second
        // launch.
        assertNull("the player starts once", shadowOf(main).getNextStartedActivity());
        return Uri.parse(shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath()).getPath();
    }

    @Test
    public void fileUriPlaysThatFile() {
        assertEquals(holiday, open(Uri.fromFile(new File(holiday))));
    }

    @Test
    public void mediaUriPlaysThePathThatTheMediaStoreGives() {
        // Id 2 is Garden's row, because SQLite numbers integer primary keys 1, 2 in insert order
        // on an empty table.
        assertEquals(garden, open(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2)));
    }
}
