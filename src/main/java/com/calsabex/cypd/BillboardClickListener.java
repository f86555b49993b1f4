/*
 * Click handler that opens WebViewActivity for one billboard. The billboard is captured when the
 * listener is built, and its pl and ti values go into the Intent as the url and title extras, so
 * each billboard shown needs its own listener.
 */
package com.calsabex.cypd;

import android.content.Intent;
import android.view.View;

import com.calsabex.cypd.activity.WebViewActivity;
import com.calsabex.cypd.bean.Billboard;

/**
 * Opens the billboard's web link, titled with the billboard's title.
 */
class BillboardClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Billboard billboard;

    BillboardClickListener(MainActivity activity, Billboard billboard) {
        this.activity = activity;
        this.billboard = billboard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", billboard.getPl());
        intent.putExtra("title", billboard.getTi());
        activity.startActivity(intent);
    }
}
