/*
 * Reacts to pull gestures on the merchant list. Pull-down reloads from the first page and pull-up
 * asks for the next one; each chooses between a keyword search and a category load.
 */
package com.calsabex.cypd.activity;

import android.text.TextUtils;

import com.calsabex.cypd.pullrefreshview.OnRefreshListener;
import com.calsabex.cypd.pullrefreshview.PullToRefreshBase;

import lib.baoyz.swipemenulistview.SwipeMenuListView;

class MerchantListRefreshListener implements OnRefreshListener<SwipeMenuListView> {
    final MerchantListActivity activity;

    MerchantListRefreshListener(MerchantListActivity merchantListActivity) {
        this.activity = merchantListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // Both flags are reset so that the reply replaces the list and paging starts over.
        this.activity.firstPage = true;
        this.activity.ready = true;
        if (this.activity.checkNetwork()) {
            // A non-empty keyword selects loadByKeyword; otherwise merchants are loaded by
            // categoryCode.
            if (TextUtils.isEmpty(this.activity.keyword)) {
                this.activity.loadMerchants(this.activity.categoryCode);
            } else {
                this.activity.loadByKeyword();
            }
        } else {
            // When offline, both indicators are closed here, because no request will run to close
            // them.
            this.activity.merchantList.onPullDownRefreshComplete();
            this.activity.merchantList.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // ready is left as it is, so once the last page has arrived, a further pull-up appends
        // nothing.
        this.activity.firstPage = false;
        if (this.activity.checkNetwork()) {
            if (TextUtils.isEmpty(this.activity.keyword)) {
                this.activity.loadMerchants(this.activity.categoryCode);
            } else {
                this.activity.loadByKeyword();
            }
        } else {
            this.activity.merchantList.onPullDownRefreshComplete();
            this.activity.merchantList.onPullUpRefreshComplete();
        }
    }
}
