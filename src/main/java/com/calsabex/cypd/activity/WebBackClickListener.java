/*
 * Sends a click on its view to the web view activity's back handling, the same path as the system
 * back key.
 */
package com.calsabex.cypd.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
