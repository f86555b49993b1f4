/*
 * Runnable that asks the given HorizontalListView for a new layout each time it runs.
 */
package com.calsabex.cypd.widget;

class HorizontalListViewRelayout implements Runnable {

    final HorizontalListView view;

    HorizontalListViewRelayout(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
