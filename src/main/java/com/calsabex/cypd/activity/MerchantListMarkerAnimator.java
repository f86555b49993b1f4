/*
 * Drops a map marker into place over 1.5 seconds. It re-posts itself about every 16 ms and lowers
 * the marker's vertical anchor each time.
 */
package com.calsabex.cypd.activity;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.Marker;

class MerchantListMarkerAnimator implements Runnable {
    final MerchantListActivity activity;
    final long startTime;
    final Interpolator interpolator;
    final Marker marker;
    final Handler handler;

    MerchantListMarkerAnimator(MerchantListActivity merchantListActivity, long startTime, Interpolator interpolator, Marker marker, Handler handler) {
        this.activity = merchantListActivity;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.marker = marker;
        this.handler = handler;
    }

    @Override
    public void run() {
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        // With a linear interpolator, t is 1 at the start, giving anchor 3.0, and 750 ms gives t =
        // 0.5 and anchor 2.0. Once the interpolated value reaches 1, t is clamped to 0, the anchor
        // settles at 1.0 and no more posts are made.
        float t = Math.max(1.0f - this.interpolator.getInterpolation(elapsed / 1500.0f), 0.0f);
        this.marker.setAnchor(0.5f, (2.0f * t) + 1.0f);
        if (t > 0.0f) {
            this.handler.postDelayed(this, 16);
        }
    }
}
