/*
 * Main screen that loads every video on external storage, groups them by parent folder and shows
 * the folders. It also plays a video it was opened with, records new videos with the camera, and
 * searches all videos. LoadVideoAsyc runs once both storage permissions are granted, at start or
 * after the prompt. Its result goes to updateUI, which builds the static folderList and videoList
 * that ListActivity reads and then calls loadMedia for a view intent. getvideo separately queries
 * the media store on the main thread to fill searchvideoList for search. A swipe refresh repeats
 * both.
 */
package com.example.admin.videoplayerapp.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.videoplayerapp.R;
import com.example.admin.videoplayerapp.adapter.AdapterFolder;
import com.example.admin.videoplayerapp.adapter.AdapterList;
import com.example.admin.videoplayerapp.adapter.FolderItem;
import com.example.admin.videoplayerapp.adapter.SystemMediaQuery;
import com.example.admin.videoplayerapp.adapter.Video;
import com.example.admin.videoplayerapp.utils.SpacesItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Main2Activity extends AppCompatActivity {
    /**
     * Static so ListActivity can look a folder up by index; it is rebuilt on each load, so an
     * index refers to the latest grouping.
     */
    public static ArrayList<FolderItem> folderList;
    /**
     * Requested together under request code 1, which onRequestPermissionsResult checks.
     */
    private static String[] PERMISSIONS_STORAGE = {android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static ArrayList<Video> videoList;
    private AdapterFolder adapter;
    RecyclerView rList;
    public static final String ACTION = "video_list";
    public static final String ACTION_FOLDER = "video_folder";
    public static final String ACTION_SINGLE = "video_single";
    public static final String UTF8_NAME = "UTF-8";
    SwipeRefreshLayout swipeRefreshLayout;
    TextView title;
    /**
     * Where the camera is asked to save a new video; the result toast falls back to it when the
     * returned intent is null.
     */
    private Uri fileUri;
    private Cursor cursor;
    /**
     * Request code that onActivityResult matches to recognise the camera's result.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    /**
     * The only type getOutputMediaFile accepts; any other type gives null.
     */
    public static final int MEDIA_TYPE_VIDEO = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);


        swipeRefreshLayout = findViewById(R.id.swiperefresh);

        // Fills searchvideoList at start, before the permission check below.
        getvideo();

        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(Main2Activity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadStoragePermission = ContextCompat.checkSelfPermission(Main2Activity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);


        // Loading needs both permissions; if either is missing, the prompt asks for both.
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED &&
                hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
            new LoadVideoAsyc().execute();
        } else {
            requestPermission();
        }


        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // This method performs the actual data-refresh operation.
                        // The method calls setRefreshing(false) when it's finished.
                        getvideo();
                        // reload the folders that are shown; a video that the app was opened with has played already
                        setIntent(new Intent());
                        // Because of the blank intent, the loadMedia call at the end of this
                        // reload finds no action and opens no player; if a permission is missing,
                        // the prompt is shown again instead of loading.
                        requestPermission();
                    }
                }
        );


        rList = findViewById(R.id.rvList);
        title = findViewById(R.id.title);
        title.setText("MaxPlayer");

        // The listeners on this view are attached later in updateUI, once the videos have loaded,
        // so until then typing in it does nothing here.
        searchView = findViewById(R.id.search);
        findViewById(R.id.camera).setOnClickListener(new CameraClickListener());
        findViewById(R.id.library).setOnClickListener(new LibraryClickListener());
    }

    class LibraryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(Main2Activity.this, MainActivity.class));
        }
    }

    class CameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The name carries the current time to the second, and fileUri is null when the
            // Download folder cannot be created.
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The result comes back to onActivityResult under CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE.
            startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Same check as in onCreate: it loads now if both permissions are held, otherwise it shows the
     * prompt, whose answer arrives in onRequestPermissionsResult.
     */
    private void requestPermission() {
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(Main2Activity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadStoragePermission = ContextCompat.checkSelfPermission(Main2Activity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);


        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED &&
                hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
            new LoadVideoAsyc().execute();
        } else {
            ActivityCompat.requestPermissions(Main2Activity.this, PERMISSIONS_STORAGE, 1);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {

        if (requestCode == 1) {
            // Only the first entry, the read permission as ordered in PERMISSIONS_STORAGE, decides
            // whether loading starts; on denial nothing loads.
            if (grantedResults.length > 0
                    && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                new LoadVideoAsyc().execute();
            }
        }
    }

    /**
     * Groups the loaded videos by parent path. A probe FolderItem holding only the path is matched
     * with contains and indexOf, so matching uses FolderItem's equals. A match appends the video;
     * otherwise a new folder named after the parent folder starts with it. Folders keep the order
     * in which their first video appears: videos in /a, /b, /a give /a with two videos, then /b
     * with one.
     */
    private void updateUI(ArrayList<Video> videoArrayList) {
        videoList = videoArrayList;
        // folderList is replaced outright, so each load groups from nothing and old folders do not
        // linger.
        folderList = new ArrayList<>();
        for (Video video : videoList) {
            FolderItem folderItem = new FolderItem();
            folderItem.setPath(video.getParentPath());
            if (folderList.contains(folderItem)) {
                folderItem = folderList.get(folderList.indexOf(folderItem));
                if (folderItem.videoList == null) {
                    folderItem.videoList = new ArrayList<>();
                }
                folderItem.videoList.add(video);
            } else {
                folderItem = new FolderItem();
                folderItem.setName(video.getParentFolder());
                folderItem.setPath(video.getParentPath());
                folderItem.videoList = new ArrayList<>();
                folderItem.videoList.add(video);
                folderList.add(folderItem);
            }
        }
        adapter = new AdapterFolder(this, folderList);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rList.setLayoutManager(layoutManager);
        // The spacing decoration is added only on the first load, while the view has no adapter
        // yet, so reloads do not stack extra spacing.
        if (rList.getAdapter() == null) rList.addItemDecoration(new SpacesItemDecoration(5));
        rList.setAdapter(adapter);
        // Every item takes one span of the single-column grid.
        layoutManager.setSpanSizeLookup(new SpanSizeLookup());


        // Runs after videoList is set, because loadMedia's path-matching loop walks that list.
        loadMedia();


        // Search listeners are attached anew on every load, replacing the previous ones.
        searchView.setOnSearchClickListener(new SearchClickListener());

        searchView.setOnCloseListener(new SearchCloseListener());

        searchView.setOnQueryTextListener(new SearchQueryListener());

    }

    class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            title.setVisibility(View.GONE);

        }
    }

    class SearchCloseListener implements SearchView.OnCloseListener {
        @Override
        public boolean onClose() {
            // Besides clearing the filter, it swaps back from the search results list to a fresh
            // single-column folder adapter over folderList.
            title.setVisibility(View.VISIBLE);
            adapter.filter("");
            rList = findViewById(R.id.rvList);
            adapter = new AdapterFolder(Main2Activity.this, folderList);
            rList.setLayoutManager(new GridLayoutManager(Main2Activity.this, 1));
            rList.setAdapter(adapter);
            // false lets SearchView clear and collapse itself as usual.
            return false;
        }
    }

    /**
     * Adapter over searchvideoList, shown while a query is typed; a new one is built on each text
     * change.
     */
    AdapterList searchadapter;

    class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String searchquery) {
            title.setVisibility(View.GONE);
            // Each text change queries the media store again on the main thread, so the results
            // reflect current storage.
            getvideo();

            // A non-empty query shows a vertical list of all videos filtered by the text; an empty
            // query returns to the folder grid.
            if (searchquery.length() != 0) {

                rList = findViewById(R.id.rvList);
                searchadapter = new AdapterList(Main2Activity.this, searchvideoList, 0);

                rList.setLayoutManager(new LinearLayoutManager(Main2Activity.this));
                rList.setAdapter(searchadapter);
                searchadapter.filter(searchquery);
            } else {
                adapter.filter("");
                rList = findViewById(R.id.rvList);
                adapter = new AdapterFolder(Main2Activity.this, folderList);

                rList.setLayoutManager(new GridLayoutManager(Main2Activity.this, 1));
                rList.setAdapter(adapter);

            }
            return false;
        }
    }

    /**
     * Handles a view intent by working out a file path from its data and opening PlayerActivity
     * with it as the "url" extra and action ACTION_SINGLE. For content URIs, the media and mms
     * hosts resolve through the DATA column. The two other listed hosts copy the attachment into
     * Download on external storage and play that copy, and any other host uses the URI path.
     * Non-content data plays from its data string.
     */
    private void loadMedia() {

        if (getIntent().getAction() != null &&
                getIntent().getAction().equals(Intent.ACTION_VIEW)) {

            String filePath = "";

            if (getIntent().getData() != null && getIntent().getData().getScheme() != null &&
                    getIntent().getData().getScheme().equals("content")) {
                if (getIntent().getData().getHost().equals("media") || getIntent().getData().getHost().equals("mms")) {
                    try {
                        // cursor is the shared field; the query reads at most one row and closes
                        // the cursor afterwards.
                        cursor = getContentResolver().query(getIntent().getData(), new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                                filePath = cursor.getString(columnIndex);
                            }
                            cursor.close();

                        }
                    } catch (Exception e) {

                    }

                } else if (getIntent().getData().getHost().equals("com.fsck.k9.attachmentprovider") ||
                        getIntent().getData().getHost().equals("gmail-ls")) {
                    try {

                        // Only the display name is read, to name the local copy.
                        cursor = getContentResolver().query(getIntent().getData(), new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            String filename = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                            cursor.close();
                            Log.i("Media File: ", "Getting file " + filename + " from content:// URI");
                            if (filename != null) {
                                // keep only the last name segment so the copy stays inside Download
                                filename = new File(filename).getName();
                            }

                            InputStream attachment = getContentResolver().openInputStream(getIntent().getData());
                            // Opening the stream overwrites any file of the same name already in
                            // Download.
                            FileOutputStream tmp = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/Download/" + filename);

                            byte[] buffer = new byte[1024];
                            int bytesRead;

                            // read returns -1 at the end, which ends the loop; a 0-byte read
                            // writes nothing.
                            while ((bytesRead = attachment.read(buffer)) >= 0) {
                                tmp.write(buffer, 0, bytesRead);
                            }
                            tmp.close();
                            attachment.close();

                            // filePath is set only after the copy completes; an exception skips
                            // this and leaves it empty.
                            filePath = Environment.getExternalStorageDirectory().getPath() + "/Download/" + filename;


                        }
                    } catch (Exception e) {
                        Log.e("Media File: ", "Couldn't download file from mail URI");

                    }

                } else
                    filePath = getIntent().getData().getPath();
                // Runs for every content URI, whichever branch above set the path.
                startActivity(new Intent(this, PlayerActivity.class).setAction(ACTION_SINGLE).putExtra("url", filePath));

            } else {
                if (getIntent().getDataString() != null) {
                    filePath = getIntent().getDataString();

                    // A data string with no slash is treated as percent-encoded and decoded; for
                    // example, %2Fsdcard%2Fa.mp4 becomes /sdcard/a.mp4.
                    if (!filePath.contains("/")) {
                        try {
                            filePath = URLDecoder.decode(filePath, UTF8_NAME);
                        } catch (UnsupportedEncodingException e) {
                            Log.w("Media File: ", "UnsupportedEncodingException while decoding MRL " + filePath);
                        }
                    }

                    if (filePath != null) {

                        for (Video video : videoList) {

                            // (@#&=*+-_.,:!?()/~'%) -> unreserved URI chars, not encoded by encode()
                            // ({}) -> escaped explicitly
                            if (Uri.encode(video.getPath(),"@#&=*+-_.,:!?()/~'%")
                                    .replace("{", "%7b").replace("}", "%7d")
                                    .equalsIgnoreCase(filePath.replace("file:///storage", "/storage").replace("file://storage", "/storage").replace("file:/storage", "/storage"))) {
                                break;
                            }
                        }

                        Intent intent = new Intent(this, PlayerActivity.class);
                        intent.setAction(ACTION_SINGLE);
                        intent.putExtra("url", filePath);
                        this.startActivity(intent);
                    }


                }
                Log.e("Media File: ", "Couldn't understand the intent");
            }
        }
    }

    /**
     * Queries the system media store off the main thread and hands the list to updateUI back on
     * the main thread.
     */
    private class LoadVideoAsyc extends AsyncTask<Void, Void, ArrayList<Video>> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected ArrayList<Video> doInBackground(Void... arg0) {
            return SystemMediaQuery.getTrackList(Main2Activity.this);
        }

        @Override
        protected void onPostExecute(final ArrayList<Video> trackArrayList) {
            updateUI(trackArrayList);
            super.onPostExecute(trackArrayList);

        }
    }

    class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {

            return 1;
        }
    }


    @Override
    public void onBackPressed() {
        // Back first collapses an open search and restores the title; only when search is already
        // collapsed does it leave the screen.
        if (searchView.isIconified()) {
            super.onBackPressed();
        } else {
            searchView.setIconified(true);
            title.setVisibility(View.VISIBLE);
        }
    }

    SearchView searchView;

    ArrayList<Video> searchvideoList = new ArrayList<>();

    /**
     * Builds searchvideoList from every row of the external video table, reading title, duration,
     * id and path as strings on the calling thread. It ends any refresh spinner whether rows were
     * read, no cursor came back or an exception was thrown. The list is replaced first, so a
     * failed query leaves it empty rather than stale.
     */
    public void getvideo() {
        searchvideoList = new ArrayList<>();


        try {
            ContentResolver cr = getContentResolver();
            Uri uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            cursor = cr.query(uri, null, null, null, null);
            cursor.moveToFirst();
            int Title;
            int Id;
            int Path;
            int Duration;
            String tit, id, path, time;
            if (cursor != null) {
                Title = cursor.getColumnIndex(android.provider.MediaStore.Video.Media.TITLE);
                Duration = cursor.getColumnIndex(android.provider.MediaStore.Video.Media.DURATION);
                Id = cursor.getColumnIndex(android.provider.MediaStore.Video.Media._ID);
                Path = cursor.getColumnIndex(android.provider.MediaStore.Video.Media.DATA);

                // The do-while reads the current row before moving, which is why moveToFirst ran
                // above.
                do {

                    tit = cursor.getString(Title);
                    time = cursor.getString(Duration);
                    id = cursor.getString(Id);
                    path = cursor.getString(Path);

                    Video video = new Video();

                    video.setDuration(time);
                    video.setTitle(tit);
                    video.setId(id);
                    video.setPath(path);

                    searchvideoList.add(video);

                } while (cursor.moveToNext());
                cursor.close();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "Video Not Found", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // an empty library ends here, at the first row's read
            if (cursor != null) cursor.close();
            swipeRefreshLayout.setRefreshing(false);

        }


    }

    /**
     * Null when getOutputMediaFile gives no file, otherwise a file URI for it.
     */
    private static Uri getOutputMediaFileUri(int type) {

        File file = getOutputMediaFile(type);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Builds a path of the form Download/VIDEO_ plus yyyyMMdd_HHmmss plus .mp4 under external
     * storage, without creating the file. It creates the Download folder if absent, and returns
     * null if that fails or the type is not MEDIA_TYPE_VIDEO.
     */
    private static File getOutputMediaFile(int type) {

        File output = new File(String.valueOf(Environment.getExternalStorageDirectory()));

        File mediaStorageDir = new File(output + "/" + "Download");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        Log.e("directory", mediaStorageDir + "");
        // The stamp uses the default locale and time zone, and has one-second resolution, so two
        // captures within the same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date().getTime());

        File mediaFile;
        if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VIDEO_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        Log.e("mediaFile", mediaFile + "");

        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // Starts a new instance of this screen so the new video is picked up by a fresh
                // load, then finishes this one; the toast below still shows.
                startActivity(new Intent(this, Main2Activity.class));
                finish();

                // Video captured
                Toast.makeText(this, "Video saved to:\n" +
                        (data != null ? data.getData() : fileUri), Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_CANCELED) {
                // User cancelled the video capture
                Toast.makeText(this, "User cancelled the video capture.", Toast.LENGTH_LONG).show();
            } else {
                // Video capture failed, advise user
                Toast.makeText(this, "Video capture failed.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
