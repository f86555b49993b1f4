package com.calsabex.cypd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.ui.NewsGridFragment;

import java.util.ArrayList;

/**
 * Pages the news channels eight to a page, one NewsGridFragment each; the page count matches the
 * dots NewsCategoryActivity draws.
 */
public class NewsBannerAdapter extends FragmentPagerAdapter {
    private static final int PAGE_SIZE = 8;
    private ArrayList<News> channels;

    public NewsBannerAdapter(FragmentManager fm, ArrayList<News> channels) {
        super(fm);
        this.channels = channels;
    }

    @Override
    public int getCount() {
        // Rounds up: 17 channels give 3 pages, 16 give 2, and none give 0.
        return (channels.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Fragment getItem(int position) {
        int from = position * PAGE_SIZE;
        // The last page may be short. With 17 channels, page 2 holds only item 16.
        int to = Math.min(from + PAGE_SIZE, channels.size());
        // A copy, because subList is not Serializable and the fragment keeps its list in its
        // arguments.
        return NewsGridFragment.newInstance(new ArrayList<News>(channels.subList(from, to)));
    }
}
