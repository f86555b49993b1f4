/*
 * Holds one row's image and four text views, plus the NewsListAdapter2 passed to its constructor,
 * so rows can be reused.
 */
package com.calsabex.cypd.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
    final NewsListAdapter2 adapter;
    ImageView image;
    TextView title;
    TextView source;
    TextView excerpt;
    TextView views;

    ListItemHolder(NewsListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
