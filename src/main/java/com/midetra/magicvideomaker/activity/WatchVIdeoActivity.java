package com.midetra.magicvideomaker.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.fragments.LatestVideoFrgmt;
import com.midetra.magicvideomaker.fragments.TrendingVideoFrgmt;

/**
 * Two pages of videos from the video service: trending and latest.
 */
public class WatchVIdeoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new TrendingVideoFrgmt() : new LatestVideoFrgmt();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Trending" : "Latest";
            }
        });
    }
}
