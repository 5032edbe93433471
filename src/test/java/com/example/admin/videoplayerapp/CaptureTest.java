/*
 * Checks the main screen's camera button and what happens when the capture comes back. The setup
 * grants storage, launches the main screen, taps the camera and keeps the intent started for a
 * result along with its EXTRA_OUTPUT uri. Each test then either inspects that intent or feeds the
 * activity a result (OK with data, OK without, cancelled) and checks the toast and any restart.
 * One test points external storage at a path that cannot exist.
 */
package com.example.admin.videoplayerapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.example.admin.videoplayerapp.ui.Main2Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaptureTest extends AppTest {
    Main2Activity main;
    Intent capture;
    Uri output;

    @Before
    public void tapCamera() {
        grantStorage();
        main = launch(new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.camera).performClick();
        // The intent is kept because receiveResult must be handed this same intent to match the
        // pending request.
        capture = shadowOf(main).getNextStartedActivityForResult().intent;
        output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    @Test
    public void capturedVideoRestartsTheScreenAndSaysWhereItWent() {
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The query reaches SampleMediaProvider only if output names one of its rows; the DATA
        // column of that row holds the file's path.
        Cursor scanned = main.getContentResolver().query(output, null, null, null, null);
        scanned.moveToFirst();
        File file = new File(scanned.getString(scanned.getColumnIndex(MediaStore.Video.Media.DATA)));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Download"), file.getParentFile());
        // The name must be VIDEO_, eight digits, an underscore, six digits, then .mp4; on failure
        // the assertion message shows the actual name.
        assertTrue(file.getName(), file.getName().matches("VIDEO_\\d{8}_\\d{6}\\.mp4"));

        // An OK result that carries data must restart the main screen: a new Main2Activity is
        // started, this one finishes, and the toast quotes the returned uri.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(output));
        assertEquals(Main2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("Video saved to:\n" + output, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void capturedVideoWithNoResultIntentSaysWhereItWent() {
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.matches("Video saved to:\nfile://.*/Download/VIDEO_\\d{8}_\\d{6}\\.mp4"));
    }

    @Test
    public void storageWithoutDownloadLetsTheCameraChoose() throws Exception {
        // createTempFile makes a regular file, so an "sdcard" directory beneath it can never be
        // created; the capture must then go out without EXTRA_OUTPUT.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("unmounted", "").toPath().resolve("sdcard"));
        main.findViewById(R.id.camera).performClick();
        capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        assertNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void cancelledCaptureSaysSo() {
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled the video capture.", ShadowToast.getTextOfLatestToast());
    }
}
