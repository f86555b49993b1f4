/*
 * Wraps each row the caller's adapter makes in a SwipeMenuLayout that carries the swipe menu. New
 * rows get their menu from the list's creator when they are built. Recycled rows are closed and
 * handed their inner view back for reuse. Every other call goes straight to the wrapped adapter.
 */
package lib.baoyz.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter so that every row it makes gets the swipe menu behind it; items,
 * ids and change notices are the caller's.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final SwipeMenuListView listView;
    private final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout row;
        // Only rows this adapter built are reused; any other convertView is dropped and a new row
        // is made.
        if (convertView instanceof SwipeMenuLayout) {
            row = (SwipeMenuLayout) convertView;
            // A recycled row must not show the menu it had opened for another item.
            row.close();
            // The inner adapter gets back its own earlier view to recycle; setContentView swaps
            // only if it returns a different one.
            row.setContentView(adapter.getView(position, row.getContentView(), parent));
        } else {
            // The creator runs once per new row, so a recycled row keeps the buttons it was built
            // with.
            SwipeMenu menu = new SwipeMenu();
            // With no creator the menu stays empty and its width is zero, so the list never starts
            // a swipe on that row.
            if (listView.menuCreator != null) {
                listView.menuCreator.create(menu);
            }
            row = new SwipeMenuLayout(adapter.getView(position, null, parent), menu, listView);
        }
        // Set on every call, for reused and new rows alike, so a menu click reports the item the
        // row shows now.
        row.setPosition(position);
        return row;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are the inner adapter's, so a row is only recycled into a position whose
        // inner view matches its own.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
