/*
 * Puts a SwipeMenuListView inside the pull-to-refresh frame, so a list whose rows swipe open menus
 * can also be pulled to refresh.
 */
package com.calsabex.cypd.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calsabex.cypd.pullrefreshview.PullToRefreshBase;

import lib.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * A pull-to-refresh list whose rows swipe open a menu.
 */
public class PullToRefreshSwipeMenuListView extends PullToRefreshBase<SwipeMenuListView> {

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is built from the context alone, so attributes set on this view in XML do not reach
     * it.
     */
    @Override
    protected SwipeMenuListView createRefreshableView(Context context) {
        return new SwipeMenuListView(context);
    }
}
