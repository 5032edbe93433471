/*
 * Checks the main screen's folder list: the name and count columns of each row, pull to refresh, a
 * start with no network, and refused storage access. Most tests seed their videos before launch;
 * the refresh test adds one afterwards so that only a reload can show it.
 */
package com.example.admin.videoplayerapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.example.admin.videoplayerapp.ui.Main2Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    @Test
    public void listsEachFolderWithItsVideoCount() throws Exception {
        media.addVideo("Movies", "Holiday", 95000);
        media.addVideo("DCIM/Camera", "Garden", 5000);
        media.addVideo("Movies", "Birthday", 61000);
        grantStorage();
        RecyclerView list = launch(new Intent(Intent.ACTION_MAIN)).findViewById(R.id.rvList);

        // Movies holds Holiday and Birthday, so it counts 2. In these rows the tvVideoTitle view
        // carries the folder name and the tvVideoTime view carries the count.
        assertEquals(Arrays.asList("Movies", "Camera"), column(list, R.id.tvVideoTitle));
        assertEquals(Arrays.asList("2  Videos", "1  Videos"), column(list, R.id.tvVideoTime));
    }

    @Test
    public void pullToRefreshListsNewFolders() throws Exception {
        media.addVideo("Movies", "Holiday", 95000);
        grantStorage();
        Main2Activity activity = launch(new Intent(Intent.ACTION_MAIN));
        media.addVideo("DCIM/Camera", "Garden", 5000);
        // SwipeRefreshLayout gives no public way to fire its listener, so reflection reads the
        // non-public field and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swiperefresh))).onRefresh();
        settle();

        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(Arrays.asList("Movies", "Camera"), column(list, R.id.tvVideoTitle));
        // A count of one shows that the refresh did not stack a second decoration on the list.
        assertEquals("the folders keep their spacing", 1, list.getItemDecorationCount());
    }

    @Test
    public void offlineWarnsAndStillListsTheFolders() throws Exception {
        media.addVideo("Movies", "Holiday", 95000);
        grantStorage();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView list = launch(new Intent(Intent.ACTION_MAIN)).findViewById(R.id.rvList);

        // A dialog must be showing, yet the folder list must still load.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Movies"), column(list, R.id.tvVideoTitle));
    }

    @Test
    public void refusedStorageLeavesTheListEmpty() throws Exception {
        media.addVideo("Movies", "Holiday", 95000);
        // Storage is not granted here.
        Main2Activity activity = launch(new Intent(Intent.ACTION_MAIN));
        // The test answers the permission request with a denial, as a user refusing it would.
        activity.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        settle();

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvList)).getChildCount());
    }
}
