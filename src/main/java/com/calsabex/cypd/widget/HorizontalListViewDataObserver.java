/*
 * Adapter observer for HorizontalListView. A change only sets dataChanged, under the same view
 * lock the scroll code uses, and asks for a redraw and a layout, where the flag is read.
 * Invalidation resets the view before doing the same.
 */
package com.calsabex.cypd.widget;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {

    final HorizontalListView view;

    HorizontalListViewDataObserver(HorizontalListView listView) {
        this.view = listView;
    }

    @Override
    public void onChanged() {
        synchronized(view) {
            view.dataChanged = true;
        }
        view.invalidate();
        view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        view.reset();
        view.invalidate();
        view.requestLayout();
    }
}
