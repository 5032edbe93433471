/*
 * Shows the recently played videos stored by DatabaseHelper, and opens PlayerActivity when one is
 * tapped. The rows are read once in onCreateView, reversed, and bound to the ListView. A tap sends
 * that same reversed list and the tapped position, so the player indexes the list in the order
 * shown. A click counter stored through PreferencesUtils decides when an interstitial ad appears.
 */
package com.example.admin.videoplayerapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.admin.videoplayerapp.R;
import com.example.admin.videoplayerapp.adapter.RecentAdapter;
import com.example.admin.videoplayerapp.adapter.Video;
import com.example.admin.videoplayerapp.database.DatabaseHelper;
import com.example.admin.videoplayerapp.tokenData.PreferencesUtils;
import com.example.admin.videoplayerapp.ui.Main2Activity;
import com.example.admin.videoplayerapp.ui.PlayerActivity;
import com.example.admin.videoplayerapp.utils.InterAd;

import java.util.ArrayList;
import java.util.Collections;

public class RecentFragments extends Fragment {
    private final String TAG = this.getTag();
    ListView listview_recent;
    RecentAdapter recentAdapter;
    View view;
    Context context;
    DatabaseHelper db;
    ArrayList<Video> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recent_fragment, container, false);
        initView(view);
        // Requires a non-null container; the context comes from the parent view rather than from
        // getActivity.
        context = container.getContext();

        if (!InterAd.isInternetOn(context)) {
            InterAd.alert(context);
        } else {
            InterAd.getInstance().loadintertialads(context);
        }
        db = new DatabaseHelper(getActivity());
        arrayList = db.getAllRecent();
        // Reverses the query order so the rows the table returns last appear at the top.
        Collections.reverse(arrayList);
        recentAdapter = new RecentAdapter(getActivity(), arrayList);
        listview_recent.setAdapter(recentAdapter);

        listview_recent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.setAction(Main2Activity.ACTION_FOLDER);
                intent.putExtra("position", position);

                Bundle bundle = new Bundle();
                // The list is serialized into the bundle, which requires every Video in it to be
                // Serializable.
                bundle.putSerializable("ARRAYLIST", arrayList);
                intent.putExtra("BUNDLE", bundle);
                getActivity().startActivity(intent);

                // Counter cycle: at 0 the ad is shown and the counter moves to 1 only in the
                // callback; below randomClick it is incremented; at randomClick it is reset to 0.
                // With randomClick = 3, taps see 0, 1, 2, 3 and then 0 again, so an ad is offered
                // on every fourth tap. A value above randomClick matches no branch and stays as it
                // is.
                int click = PreferencesUtils.getCounter(context);
                if (click == 0) {
                    InterAd.getInstance().displayInterstitial(getActivity(), new InterAd.MyCallback() {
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

    protected void initView(View view) {
        listview_recent = view.findViewById(R.id.listview_recent);
    }

    /**
     * The list is not reloaded here, so rows added while this fragment exists appear only once its
     * view is created again.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
