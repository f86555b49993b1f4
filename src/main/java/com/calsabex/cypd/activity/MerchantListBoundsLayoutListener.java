/*
 * Waits for the next layout pass, then builds a bounding box around every position in the
 * activity's markerPositions. It stores the box as bounds and asks the activity to center the map
 * on it.
 */
package com.calsabex.cypd.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

class MerchantListBoundsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MerchantListActivity activity;
    final View view;

    MerchantListBoundsLayoutListener(MerchantListActivity merchantListActivity, View view) {
        this.activity = merchantListActivity;
        this.view = view;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onGlobalLayout() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : this.activity.markerPositions) {
            builder.include(point);
        }
        // LatLngBounds.Builder.build throws if no point was included, so markerPositions must not
        // be empty.
        this.activity.bounds = builder.build();
        // Removing the listener makes it run only once; the older method name is used below API
        // 16, where the newer one does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        this.activity.centerMapOnBounds();
    }
}
