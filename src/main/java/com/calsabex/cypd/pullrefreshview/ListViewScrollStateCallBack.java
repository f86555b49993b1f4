package com.calsabex.cypd.pullrefreshview;

/**
 * Passes on the scroll state (AbsListView.OnScrollListener.SCROLL_STATE_*) of the pulled list.
 */
public interface ListViewScrollStateCallBack {

    /**
     * Called on every state change, before the end of the list is checked for a load.
     */
    void onScrollStateChange(int state);
}
