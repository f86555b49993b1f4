package com.calsabex.cypd.adapter;

/**
 * What DragGrid needs from its adapter: when a dragged cell has moved, the item follows it.
 */
public interface DragGridAdapter {
    /**
     * to is the item's final position; both are indexes into the adapter's list.
     */
    void exchange(int from, int to);
}
