package com.calsabex.cypd.pullrefreshview;

/**
 * Starts the refresh that doPullRefreshing asked for once its delay has passed.
 */
class PullToRefreshStartTask implements Runnable {
    final PullToRefreshBase<?> view;

    PullToRefreshStartTask(PullToRefreshBase<?> view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Runs on the UI thread after the postDelayed delay.
        view.startRefreshing();
    }
}
