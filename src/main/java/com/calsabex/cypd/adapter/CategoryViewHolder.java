package com.calsabex.cypd.adapter;

import android.widget.TextView;

/**
 * Per-cell view cache for CategoryAdapter and SelectedCategoryAdapter.
 */
class CategoryViewHolder {
    final CategoryAdapter adapter;
    /**
     * The title view, made in getView and reused for every position the cell shows.
     */
    TextView name;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
