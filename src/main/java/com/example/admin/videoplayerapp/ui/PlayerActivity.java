/*
 * Plays video full screen in a VideoView with standard media controls. The launching Intent's
 * action picks the mode: either a list of videos with a start position that moves on to the next
 * video when one completes, or a single URL. With any other action, or none, nothing is played.
 */
package com.example.admin.videoplayerapp.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.admin.videoplayerapp.R;
import com.example.admin.videoplayerapp.adapter.Video;

import java.util.ArrayList;

public class PlayerActivity extends AppCompatActivity {
    VideoView videoView;
    ArrayList<Video> videoList;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        if (Main2Activity.ACTION_FOLDER.equals(getIntent().getAction())) {
            // Folder mode needs a BUNDLE extra that holds the list under ARRAYLIST, with the
            // position inside that list.
            videoList = (ArrayList<Video>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
            // Defaults to 0, the first video, when no position extra is given.
            position = getIntent().getIntExtra("position", 0);
            videoView.setOnCompletionListener(new NextVideoListener());
            play(videoList.get(position).getPath());
        } else if (Main2Activity.ACTION_SINGLE.equals(getIntent().getAction())) {
            play(getIntent().getStringExtra("url"));
        }
    }

    private void play(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    class NextVideoListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Playback stops after the last video; for example, with 3 videos starting at index 1,
            // a completion plays index 2, and the next completion does nothing.
            if (position + 1 < videoList.size()) {
                position++;
                play(videoList.get(position).getPath());
            }
        }
    }
}
