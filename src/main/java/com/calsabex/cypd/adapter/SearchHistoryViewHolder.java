/*
 * Holds a row's keyword TextView so SearchHistoryAdapter can skip findViewById when a row is
 * recycled.
 */
package com.calsabex.cypd.adapter;

import android.widget.TextView;

/**
 * Per-row view cache for SearchHistoryAdapter.
 */
class SearchHistoryViewHolder {
    final SearchHistoryAdapter adapter;
    TextView keyword;

    SearchHistoryViewHolder(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
