package com.calsabex.cypd.adapter;

import android.widget.TextView;

/**
 * Per-row view cache for AddressListAdapter.
 */
class AddressListViewHolder {
    final AddressListAdapter adapter;
    TextView address;

    AddressListViewHolder(AddressListAdapter adapter) {
        this.adapter = adapter;
    }
}
