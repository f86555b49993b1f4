/*
 * Consumes move events on the view it is attached to, so drags are swallowed while taps and other
 * actions still reach the view.
 */
package com.calsabex.cypd.activity;

import android.view.MotionEvent;
import android.view.View;

class MerchantNewsDetailTouchListener implements View.OnTouchListener {
    final MerchantNewsDetailActivity activity;

    MerchantNewsDetailTouchListener(MerchantNewsDetailActivity merchantNewsDetailActivity) {
        this.activity = merchantNewsDetailActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
