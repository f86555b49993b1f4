/*
 * Holds the image and four text views that NewsAdapter.getView binds, stored in the row tag for
 * recycled rows.
 */
package com.calsabex.cypd.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    final NewsAdapter adapter;
    ImageView image;
    TextView title;
    TextView excerpt;
    TextView views;
    TextView author;

    NewsViewHolder(NewsAdapter adapter) {
        this.adapter = adapter;
    }
}
