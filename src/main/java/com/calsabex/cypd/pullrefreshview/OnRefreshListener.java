package com.calsabex.cypd.pullrefreshview;

import android.widget.ListView;

/**
 * Told when the user pulls the list down (reload) or reaches its end (load the next page).
 */
public interface OnRefreshListener<T extends ListView> {

    /**
     * Each call blocks further pulls and loads until its matching Complete call.
     */
    void onPullDownToRefresh(PullToRefreshBase<T> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<T> refreshView);
}
