package com.calsabex.cypd.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache for NewsListAdapter.
 */
class NewsListViewHolder {
    final NewsListAdapter adapter;
    ImageView image;
    TextView title;
    TextView excerpt;
    TextView views;
    TextView author;

    NewsListViewHolder(NewsListAdapter adapter) {
        this.adapter = adapter;
    }
}
