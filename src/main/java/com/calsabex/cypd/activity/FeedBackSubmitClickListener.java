/*
 * The submit tap logs an analytics event, then submits feedback only if the activity's network
 * check passes.
 */
package com.calsabex.cypd.activity;

import android.view.View;

import com.calsabex.cypd.util.AnalyticsHelper;

class FeedBackSubmitClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is sent on every tap, before the network check, so it is counted even when
        // nothing is submitted.
        AnalyticsHelper.sendEvent("意见反馈点击");
        if (activity.checkNetwork()) {
            activity.submitFeedback();
        }
    }
}
