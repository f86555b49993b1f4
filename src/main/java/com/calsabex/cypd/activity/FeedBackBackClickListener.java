/*
 * Makes the feedback screen's back control act like the system back button.
 */
package com.calsabex.cypd.activity;

import android.view.View;

class FeedBackBackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
