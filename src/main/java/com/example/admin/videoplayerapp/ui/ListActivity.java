/*
 * Shows the videos of one folder picked on the folder screen, in a two-column grid with a search
 * box that filters them. The folder index arrives as the "position" extra and is looked up in
 * Main2Activity's static folder list, so that list must already be filled. With no index, or no
 * list, the screen stays empty and the adapter stays null. Opening search hides the title, and
 * closing it shows the title again.
 */
package com.example.admin.videoplayerapp.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.videoplayerapp.R;
import com.example.admin.videoplayerapp.adapter.AdapterList;
import com.example.admin.videoplayerapp.adapter.Video;
import com.example.admin.videoplayerapp.fragment.FolderFragment;
import com.example.admin.videoplayerapp.utils.SpacesItemDecoration;

import java.util.ArrayList;

public class ListActivity extends AppCompatActivity {
    /**
     * Static so other classes can reach the open folder's videos; it is assigned the folder item's
     * own list object, so both refer to the same list.
     */
    public static ArrayList<Video> videoList;

    RecyclerView rList;
    ImageView back2;
    TextView title;
    SearchView searchView;
    private AdapterList adapter;
    int currentIndex;
    SQLiteDatabase sqLiteDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Opens or creates the database; CREATE TABLE IF NOT EXISTS lets repeat launches keep the
        // table and its existing rows.
        sqLiteDatabase = openOrCreateDatabase("max player", Context.MODE_PRIVATE, null);
        sqLiteDatabase.execSQL("create table if not exists maxplayer(id text ,time integer)");

        rList = findViewById(R.id.rvList);
        back2 = findViewById(R.id.back2);

        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = findViewById(R.id.title);
        searchView = findViewById(R.id.search);
        searchView.setOnSearchClickListener(new SearchClickListener());
        searchView.setOnCloseListener(new SearchCloseListener());
        searchView.setOnQueryTextListener(new SearchQueryListener());

        // -1 is the default when no index was passed, and the check below then skips building the
        // list.
        currentIndex = getIntent().getIntExtra("position", -1);
        if (currentIndex >= 0) {

            // The folder list is filled by Main2Activity's background load, so opening this screen
            // before that load finishes leaves the grid empty.
            if (Main2Activity.folderList != null) {
                videoList = Main2Activity.folderList.get(currentIndex).videoList;
                adapter = new AdapterList(this, videoList, currentIndex);
                rList.setLayoutManager(new GridLayoutManager(this, 2));
                rList.addItemDecoration(new SpacesItemDecoration(0));
                rList.setAdapter(adapter);
                title.setText(Main2Activity.folderList.get(currentIndex).getname());

            }

        }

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
            title.setVisibility(View.VISIBLE);
            // adapter is null when no folder was loaded, so this check keeps closing the search
            // from failing; otherwise an empty query is passed to the adapter's filter.
            if (adapter != null) adapter.filter("");
            // Returning false lets SearchView run its default close, which clears the text and
            // collapses the box.
            return false;
        }
    }

    class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Filtering happens on each text change instead, so submit keeps SearchView's default
            // handling.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (adapter == null) return false;
            // Both branches call filter with the same text, because an empty newText is already
            // "".
            if (newText.length() != 0) {
                adapter.filter(newText);
            } else {
                adapter.filter("");
            }
            // false keeps SearchView's default handling of the text change, such as showing
            // suggestions.
            return false;
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The title is shown again first, then finish closes the activity directly instead of
        // going through the superclass handler.
        title.setVisibility(View.VISIBLE);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected int getLayoutResource() {
        return R.layout.activity_list;
    }


}
