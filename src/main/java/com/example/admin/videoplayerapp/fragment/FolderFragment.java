/*
 * Shows the device's videos grouped by parent folder in a ListView. onCreateView either starts an
 * interstitial load or shows an offline alert, then runs LoadVideoAsyc to fetch the video list on
 * a background thread. onPostExecute, on the main thread, passes the result to getFolders, which
 * builds the folder groups and binds them to the list. The groups are kept in static fields here
 * and in Main2Activity.folderList. A tap passes only the folder's position to ListActivity, so
 * that index points into the shared list.
 */
package com.example.admin.videoplayerapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.admin.videoplayerapp.R;
import com.example.admin.videoplayerapp.adapter.AdapterFolder;
import com.example.admin.videoplayerapp.adapter.FolderItem;
import com.example.admin.videoplayerapp.adapter.FolderListViewAdapter;
import com.example.admin.videoplayerapp.adapter.SystemMediaQuery;
import com.example.admin.videoplayerapp.adapter.Video;
import com.example.admin.videoplayerapp.ui.ListActivity;
import com.example.admin.videoplayerapp.ui.Main2Activity;
import com.example.admin.videoplayerapp.utils.InterAd;
import com.example.admin.videoplayerapp.utils.SpacesItemDecoration;

import java.util.ArrayList;

public class FolderFragment extends Fragment {
    /**
     * Read while the fragment is being constructed, before any tag has been assigned to it.
     */
    private final String TAG = this.getTag();
    FolderListViewAdapter folderListViewAdapter;
    private AdapterFolder adapter;
    RecyclerView rList;
    /**
     * Static, so every instance shares these lists and each getFolders call replaces them.
     */
    public static ArrayList<Video> videoList;
    public static ArrayList<FolderItem> folderList;
    View view;
    ListView listview_folders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.folders_fragment, container, false);
        if (!InterAd.isInternetOn(getActivity())) {
            InterAd.alert(getActivity());
        } else {
            InterAd.getInstance().loadintertialads(getActivity());
        }

        initView(view);
        // The listener is attached while the query is still running; the list shows nothing until
        // onPostExecute sets its adapter.
        new LoadVideoAsyc().execute();
        listview_folders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListActivity is started only from callbackCall, so a tap opens the folder only
                // when InterAd invokes that callback.
                InterAd.getInstance().displayInterstitial(getActivity(), new InterAd.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent intent = new Intent(getActivity(), ListActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            }
        });
        return view;
    }

    protected void initView(View view) {
        rList = view.findViewById(R.id.rvList);
        listview_folders = view.findViewById(R.id.listview_folders);
    }

    /**
     * Each video is matched against existing groups using a probe FolderItem that has only its
     * path set, so grouping depends on FolderItem equality comparing that path. For example,
     * parent paths "/a", "/a", "/b" give two folders holding two videos and one video. contains
     * and indexOf each scan the list, so the cost grows with videos times folders.
     */
    protected void getFolders(ArrayList<Video> videoList) {
        this.videoList = videoList;
        this.folderList = new ArrayList<>();
        for (Video item : this.videoList) {
            FolderItem folderItem = new FolderItem();
            folderItem.setPath(item.getParentPath());
            if (this.folderList.contains(folderItem)) {
                FolderItem existingFolder = this.folderList.get(this.folderList.indexOf(folderItem));
                // Guards against a matched folder whose videoList was never created.
                if (existingFolder.videoList == null) {
                    existingFolder.videoList = new ArrayList<>();
                }
                existingFolder.videoList.add(item);
            } else {
                FolderItem newFolder = new FolderItem();
                newFolder.setName(item.getParentFolder());
                newFolder.setPath(item.getParentPath());
                newFolder.videoList = new ArrayList<>();
                newFolder.videoList.add(item);
                this.folderList.add(newFolder);
            }
        }
        // Publishes the same list instance, so later changes to it are visible through
        // Main2Activity.
        Main2Activity.folderList = folderList;
        folderListViewAdapter = new FolderListViewAdapter(getActivity(), folderList);
        listview_folders.setAdapter(folderListViewAdapter);
    }

    private class LoadVideoAsyc extends AsyncTask<Void, Void, ArrayList<Video>> {
        // taken at the start: the fragment may have left its activity before the query runs
        private final Context context = getActivity();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Video> doInBackground(Void... voids) {
            // Runs off the main thread, using the context captured when the task was created.
            return SystemMediaQuery.getTrackList(context);
        }

        @Override
        protected void onPostExecute(ArrayList<Video> videoList) {
            // Runs on the main thread, so touching listview_folders inside getFolders is allowed.
            getFolders(videoList);
            super.onPostExecute(videoList);
        }
    }

    /**
     * Builds the same folder grouping as getFolders, but shows it in the RecyclerView instead of
     * the ListView and does not publish it to Main2Activity.
     */
    private void updateUI(ArrayList<Video> videoList) {
        this.videoList = videoList;
        this.folderList = new ArrayList<>();
        for (Video vi : this.videoList) {
            FolderItem folderItem = new FolderItem();
            folderItem.setPath(vi.getParentPath());
            if (this.folderList.contains(folderItem)) {
                FolderItem fi = this.folderList.get(this.folderList.indexOf(folderItem));
                if (fi.videoList == null) fi.videoList = new ArrayList<>();
                fi.videoList.add(vi);
            } else {
                FolderItem newFolder = new FolderItem();
                newFolder.setName(vi.getParentFolder());
                newFolder.setPath(vi.getParentPath());
                newFolder.videoList = new ArrayList<>();
                newFolder.videoList.add(vi);
                this.folderList.add(newFolder);
            }
        }
        adapter = new AdapterFolder(getActivity(), folderList);

        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        rList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rList.addItemDecoration(new SpacesItemDecoration(5));
        rList.setAdapter(adapter);
    }
}
