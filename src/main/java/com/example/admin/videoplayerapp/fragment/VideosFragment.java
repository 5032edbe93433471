/*
 * Lists every video that MediaStore reports on external storage. On a tap, it records the video in
 * the recent table and opens PlayerActivity. loadVideos runs on the main thread inside
 * onCreateView and fills arrayList_video before the adapter is built from it. A tap adds the video
 * through DatabaseHelper.addRecent, then sends the whole list and the tapped position to the
 * player. The interstitial counter follows the same cycle as RecentFragments.
 */
package com.example.admin.videoplayerapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.admin.videoplayerapp.R;
import com.example.admin.videoplayerapp.adapter.Video;
import com.example.admin.videoplayerapp.adapter.VideoListAdapter;
import com.example.admin.videoplayerapp.database.DatabaseHelper;
import com.example.admin.videoplayerapp.tokenData.PreferencesUtils;
import com.example.admin.videoplayerapp.ui.Main2Activity;
import com.example.admin.videoplayerapp.ui.PlayerActivity;
import com.example.admin.videoplayerapp.utils.InterAd;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideosFragment extends Fragment {
    private final String TAG = this.getTag();
    View view;
    VideoListAdapter videoListAdapter;
    ListView listview_video;
    Context context;
    DatabaseHelper db;
    public ArrayList<Video> arrayList_video = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.videos_fragment, container, false);
        context = container.getContext();
        // Safe to run before intView because it only fills arrayList_video and touches no views.
        loadVideos(getActivity());

        intView(view);
        if (!InterAd.isInternetOn(context)) {
            InterAd.alert(context);
        } else {
            InterAd.getInstance().loadintertialads(context);
        }

        db = new DatabaseHelper(getActivity());
        videoListAdapter = new VideoListAdapter(getActivity(), arrayList_video);
        listview_video.setAdapter(videoListAdapter);

        listview_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Integer search;
                ArrayList<Video> allRecent = db.getAllRecent();
                String videoPath = arrayList_video.get(position).getPath();
                for (int i = 0; i < allRecent.size(); i++) {
                    String path = allRecent.get(i).getPath();
                    if (videoPath.equals(path)) {
                        search = 1;
                        break;
                    }
                }
                // Called whether or not the path is already stored, so the same video can appear
                // more than once in the recent list.
                db.addRecent(arrayList_video.get(position).getPath(), arrayList_video.get(position).getTitle(), arrayList_video.get(position).getDuration());
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.setAction(Main2Activity.ACTION_FOLDER);
                intent.putExtra("position", position);
                Bundle bundle = new Bundle();
                // The player receives the whole list and the position, so it can step through the
                // same order the user saw.
                bundle.putSerializable("ARRAYLIST", arrayList_video);
                intent.putExtra("BUNDLE", bundle);
                getActivity().startActivity(intent);

                // Counter cycle: 0 shows the ad and becomes 1 in the callback, values below
                // randomClick are incremented, and randomClick resets it to 0.
                int click = PreferencesUtils.getCounter(context);
                if (click == 0) {
                    InterAd.getInstance().displayInterstitial(context, new InterAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            PreferencesUtils.setCounter(context, click + 1);
                        }
                    });

                } else if (click < PreferencesUtils.randomClick) {
                    PreferencesUtils.setCounter(context, click + 1);
                } else if (click == PreferencesUtils.randomClick) {
                    PreferencesUtils.setCounter(context, 0);
                }
            }
        });
        return view;
    }

    protected void intView(View view) {
        listview_video = view.findViewById(R.id.listview_video);
    }

    protected void loadVideos(Context context) {
        // The projection order fixes the indexes read below: 0 is the file path, 1 the display
        // name, 2 the duration in milliseconds and 3 the size in bytes. With no selection and no
        // sort order, the provider's default order is used.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.Media.SIZE}, null, null, null);
        if (cursor != null) {
            // Clearing first stops repeated loads from duplicating entries; a null cursor leaves
            // the list unchanged.
            arrayList_video.clear();
            while (cursor.moveToNext()) {
                Video video = new Video();
                String _path = cursor.getString(0);
                String _name = cursor.getString(1);
                int _duration = cursor.getInt(2);
                long _size = cursor.getLong(3);
                DecimalFormat df = new DecimalFormat("0.00");
                // The first division is on longs, so partial kilobytes are dropped. 5,767,168
                // bytes become 5632, then 5.5, shown as "5.50"; 1,500 bytes become 1, shown as
                // "0.00".
                float sizeAsMB = _size / 1024 / 1024.0f;
                String size = df.format(sizeAsMB);
                Log.d("VIDEO", "" +size);

                // Splits the time into whole minutes and the seconds left over: 205,000 ms gives 3
                // and 205 - 180 = 25, shown as "03:25". Hours are not split out, so 3,900,000 ms
                // shows as "65:00".
                String duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(_duration), TimeUnit.MILLISECONDS.toSeconds(_duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(_duration)));

                video.setTitle(_name);
                video.setDuration(duration);
                video.setPath(_path);
                video.setSize(size+" MB");
                arrayList_video.add(video);
            }
            cursor.close();

        }
    }

    /**
     * Does not reload here, so videos added while the fragment exists show up only when its view
     * is created again.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
