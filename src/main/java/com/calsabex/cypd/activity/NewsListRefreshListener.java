/*
 * Starts news loads for the pull-to-refresh list and sets the paging flags that NewsListCallback
 * reads. Pull-down marks a first page and turns loading more back on; pull-up marks a later page
 * and leaves canLoadMore as it is.
 */
package com.calsabex.cypd.activity;

import android.widget.ListView;

import com.calsabex.cypd.pullrefreshview.OnRefreshListener;
import com.calsabex.cypd.pullrefreshview.PullToRefreshBase;

class NewsListRefreshListener implements OnRefreshListener<ListView> {
    final NewsListActivity activity;

    NewsListRefreshListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isFirstPage = true;
        activity.canLoadMore = true;
        if (activity.checkNetwork()) {
            activity.loadNews();
        } else {
            // Without a network no request runs, so no callback closes the indicators; both are
            // closed here so the list does not stay stuck refreshing.
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isFirstPage = false;
        if (activity.checkNetwork()) {
            activity.loadNews();
        } else {
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
        }
    }
}
