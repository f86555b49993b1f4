/*
 * Holds the six views MerchantAdapter.getView finds on first inflation; the row tag keeps it so
 * recycled rows reuse them.
 */
package com.calsabex.cypd.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MerchantViewHolder {
    final MerchantAdapter adapter;
    ImageView cover;
    ImageView adBadge;
    TextView title;
    TextView subtitle;
    TextView distance;
    TextView address;

    MerchantViewHolder(MerchantAdapter adapter) {
        this.adapter = adapter;
    }
}
