/*
 * Caches a row's ImageView for ImageListAdapter, kept in the row tag.
 */
package com.calsabex.cypd.adapter;

import android.widget.ImageView;

class ImageAdapterHolder {
    final ImageListAdapter adapter;
    ImageView image;

    ImageAdapterHolder(ImageListAdapter adapter) {
        this.adapter = adapter;
    }
}
