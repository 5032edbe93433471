/*
 * Covers the library screen reached from the main screen's library icon. It is a ViewPager whose
 * pages 0, 1 and 2 hold the folder, video and recent lists. page() opens a fresh library screen on
 * each call, so only what the app stores, such as recent plays, carries over between calls.
 * played() clicks a row and returns the path that the started player loads. The last test queues
 * the background loading and runs it only after the screen has been destroyed.
 */
package com.example.admin.videoplayerapp;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.VideoView;

import com.example.admin.videoplayerapp.ui.ListActivity;
import com.example.admin.videoplayerapp.ui.Main2Activity;
import com.example.admin.videoplayerapp.ui.MainActivity;
import com.example.admin.videoplayerapp.ui.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LibraryTest extends AppTest {
    Main2Activity main;
    String garden;

    @Before
    public void samples() throws Exception {
        media.addVideo("Movies", "Holiday", 95000);
        garden = media.addVideo("DCIM/Camera", "Garden", 5000);
        grantStorage();
        main = launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Opens the Folders, Videos and Recent screen from the main screen's icon, on the given page. */
    private ListView page(int page, int list) {
        main.findViewById(R.id.library).performClick();
        // next builds the MainActivity that the click asked for, as the system would.
        MainActivity library = next(main, MainActivity.class);
        ((ViewPager) library.findViewById(R.id.viewpager)).setCurrentItem(page);
        // settle lets the chosen page load its list and lay out its rows.
        settle();
        return library.findViewById(list);
    }

    private static String played(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        PlayerActivity player = next((android.app.Activity) list.getContext(), PlayerActivity.class);
        // The shadow returns the path that the player passed to setVideoPath.
        return shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath();
    }

    @Test
    public void foldersPageListsFoldersAndOpensOne() {
        ListView folders = page(0, R.id.listview_folders);
        assertEquals(Arrays.asList("Movies", "Camera"), column(folders, R.id.txt_folder_name));
        // Each folder holds one sample video.
        assertEquals(Arrays.asList("1  Videos", "1  Videos"), column(folders, R.id.txt_videos_count));

        shadowOf(folders).performItemClick(1);
        ListActivity folder = next((android.app.Activity) folders.getContext(), ListActivity.class);
        assertEquals(Arrays.asList("Garden"), column((RecyclerView) folder.findViewById(R.id.rvList), R.id.tvVideoTitle));
    }

    @Test
    public void videosPagePlaysVideosThatRecentShowsNewestFirst() {
        ListView videos = page(1, R.id.listview_video);
        assertEquals(Arrays.asList("Holiday.mp4", "Garden.mp4"), column(videos, R.id.txt_video_title));
        // Each sample file is 3 << 19 = 1572864 bytes, which is 1.5 × 1048576, shown as 1.50 MB.
        assertEquals(Arrays.asList("1.50 MB", "1.50 MB"), column(videos, R.id.txt_video_size));
        // 95000 ms shows as 01:35 and 5000 ms as 00:05, with two digits each for minutes and
        // seconds.
        assertEquals(Arrays.asList("01:35", "00:05"), column(videos, R.id.txt_video_duration));
        // Holiday is played first, so Garden, played second, is the newest recent entry.
        played(videos, 0);
        assertEquals(garden, played(videos, 1));

        ListView recent = page(2, R.id.listview_recent);
        assertEquals(Arrays.asList("Garden.mp4", "Holiday.mp4"), column(recent, R.id.txt_video_title));
        assertEquals(garden, played(recent, 0));
    }

    @Test
    public void leavingWhileTheFoldersLoadKeepsTheApp() {
        List<Runnable> loading = new ArrayList<>();
        // Replacing the inline executor from setUpMedia with loading::add holds each background
        // task in the list instead of running it.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        main.findViewById(R.id.library).performClick();
        // The screen is fully destroyed before any of its loading has run.
        Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop().destroy();
        // The late results must not crash the app, and they must still fill the shared folder list
        // with both folders.
        loading.forEach(Runnable::run);
        settle();
        assertEquals(2, Main2Activity.folderList.size());
    }
}
