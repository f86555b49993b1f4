/*
 * Holds the six views MerchantCacheAdapter.getView looks up once per inflated row, kept in the row
 * tag so recycled rows skip the lookups.
 */
package com.calsabex.cypd.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MerchantCacheViewHolder {
    final MerchantCacheAdapter adapter;
    ImageView image;
    ImageView adBadge;
    TextView title;
    TextView category;
    TextView distance;
    TextView address;

    MerchantCacheViewHolder(MerchantCacheAdapter adapter) {
        this.adapter = adapter;
    }
}
