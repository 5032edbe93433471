package com.example.admin.videoplayerapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.videoplayerapp.ui.Main2Activity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its launcher starts it, over a media library of sample videos. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SampleMediaProvider media;

    @Before
    public void setUpMedia() {
        // Runs each AsyncTask's background work at once on the calling thread, so results are
        // already posted when settle() idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the sample library under the "media" authority that MediaStore URIs use,
        // before any activity can query it.
        media = Robolectric.setupContentProvider(SampleMediaProvider.class, "media");
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static Main2Activity launch(Intent intent) {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the posted work (async results, bindings, layout) run. */
    protected static void settle() {
        // Five 100 ms steps also run work that posted work posts in turn. A single idle can leave
        // later bindings or layout undone.
        for (int i = 0; i < 5; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the earliest start not yet read, so each call moves on to the next started
        // activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The text of the view with this id in each row that the list shows. */
    protected static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children count: rows scrolled off screen are not in the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row must hold a TextView with this id, or this throws.
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
