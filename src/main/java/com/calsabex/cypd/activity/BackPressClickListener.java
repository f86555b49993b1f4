/*
 * Sends a click on its view to the news list activity's back handling, so it acts like the system
 * back key.
 */
package com.calsabex.cypd.activity;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final NewsListActivity activity;

    BackPressClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
