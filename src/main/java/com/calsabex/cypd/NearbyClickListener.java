package com.calsabex.cypd;

import android.content.Intent;
import android.view.View;

import com.calsabex.cypd.activity.MerchantListActivity;

/**
 * Opens the merchant list sorted by distance from the last known location, or from the address
 * when no location is known.
 */
class NearbyClickListener implements View.OnClickListener {
    final MainActivity activity;

    NearbyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MerchantListActivity.class);
        // LatLng is Parcelable. Both extras are always sent, so the list screen must handle either
        // one being null.
        intent.putExtra("distance", AppGl.getInstance().getLocation());
        intent.putExtra("near", AppGl.getInstance().getAddress());
        activity.startActivity(intent);
    }
}
