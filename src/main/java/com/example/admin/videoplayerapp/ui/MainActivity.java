/*
 * Sets up the main screen as a ViewPager with three pages (folders, all videos and recent), built
 * by a FragmentPagerAdapter whose title array fixes the page count.
 */
package com.example.admin.videoplayerapp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.example.admin.videoplayerapp.R;
import com.example.admin.videoplayerapp.fragment.FolderFragment;
import com.example.admin.videoplayerapp.fragment.RecentFragments;
import com.example.admin.videoplayerapp.fragment.VideosFragment;

public class MainActivity extends AppCompatActivity {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
    }

    class PagerAdapter extends FragmentPagerAdapter {
        /**
         * The page count and the titles both come from this array, so its order must match the
         * cases in getItem.
         */
        private String[] titles = {"Folders", "Videos", "Recent"};

        PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 falls to the Recent page; for example, position 2
            // gives RecentFragments. FragmentPagerAdapter calls this only when it holds no
            // fragment yet for that position.
            switch (position) {
                case 0:
                    return new FolderFragment();
                case 1:
                    return new VideosFragment();
                default:
                    return new RecentFragments();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
