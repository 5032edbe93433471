/*
 * Starts the player directly with the folder action, a list of three videos and position 1. It
 * then fires the VideoView's completion listener twice, checking that playback moves forward
 * through the list and stops at the last video.
 */
package com.example.admin.videoplayerapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import com.example.admin.videoplayerapp.adapter.Video;
import com.example.admin.videoplayerapp.ui.Main2Activity;
import com.example.admin.videoplayerapp.ui.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTest {
    @Test
    public void endOfAVideoPlaysTheNextOneUntilTheListEnds() {
        ArrayList<Video> list = new ArrayList<>();
        for (String path : new String[]{"/sdcard/a.mp4", "/sdcard/b.mp4", "/sdcard/c.mp4"}) {
            Video video = new Video();
            video.setPath(path);
            list.add(video);
        }
        Bundle args = new Bundle();
        // The list travels serialized under "ARRAYLIST" inside a bundle, which goes under the
        // "BUNDLE" extra.
        args.putSerializable("ARRAYLIST", list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .setAction(Main2Activity.ACTION_FOLDER).putExtra("position", 1).putExtra("BUNDLE", args);
        ShadowVideoView video = shadowOf((VideoView) Robolectric.buildActivity(PlayerActivity.class, intent)
                .setup().get().findViewById(R.id.videoView));
        // Position 1 selects the second video, b.
        assertEquals("/sdcard/b.mp4", video.getVideoPath());

        video.getOnCompletionListener().onCompletion(null);
        assertEquals("/sdcard/c.mp4", video.getVideoPath());
        // At the last entry, another completion keeps c; playback neither wraps back to a nor goes
        // past the end.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("/sdcard/c.mp4", video.getVideoPath());
    }
}
