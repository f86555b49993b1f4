/*
 * Turns gestures on a HorizontalListView into scrolling and item callbacks. Down and fling events
 * go back to the view. A scroll adds its distance to nextX under the view's lock and requests a
 * layout, which is where the children actually move. Taps and long presses are matched to a child
 * by its screen bounds and reported with that child's adapter position.
 */
package com.calsabex.cypd.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView view;

    HorizontalListViewGestureListener(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return view.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX,
                           final float velocityY) {
        return view.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        synchronized(view) {
            // The cast truncates each event's fractional distance toward zero.
            view.nextX += (int)distanceX;
        }
        view.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Only the first child whose bounds contain the tap is reported, to both the click
        // listener and the selected listener. The position is leftViewIndex + 1 + i: with
        // leftViewIndex 4, the first child (i = 0) is adapter position 5.
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (isViewTouched(e, child)) {
                if (view.onItemClickListener != null) {
                    view.onItemClickListener.onItemClick(view, child, view.leftViewIndex + 1 + i,
                            view.adapter.getItemId(view.leftViewIndex + 1 + i));
                }
                if (view.onItemSelectedListener != null) {
                    view.onItemSelectedListener.onItemSelected(view, child, view.leftViewIndex + 1 + i,
                            view.adapter.getItemId(view.leftViewIndex + 1 + i));
                }
                break;
            }
        }
        // The tap is consumed even when no child was hit.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Uses the same hit test and position rule as a single tap, but only the long-click
        // listener is told.
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            if (isViewTouched(e, child)) {
                if (view.onItemLongClickListener != null) {
                    view.onItemLongClickListener.onItemLongClick(view, child, view.leftViewIndex + 1 + i, view.adapter.getItemId((view.leftViewIndex + 1) + i));
                }
                break;
            }
        }
    }

    /**
     * Both sides are in screen coordinates, the child's on-screen location and the event's raw
     * point, so the list's own offset on screen does not affect the test.
     */
    private boolean isViewTouched(MotionEvent e, View child) {
        Rect viewRect = new Rect();
        int[] childPosition = new int[2];
        child.getLocationOnScreen(childPosition);
        int left = childPosition[0];
        int right = left + child.getWidth();
        int top = childPosition[1];
        int bottom = top + child.getHeight();
        viewRect.set(left, top, right, bottom);
        return viewRect.contains((int)e.getRawX(), (int)e.getRawY());
    }
}
