package com.calsabex.cypd;

import android.location.Location;
import android.location.LocationListener;

import com.google.android.gms.maps.model.LatLng;

/**
 * The home screen's android location listener; nothing registers it, the Baidu client locates.
 */
class LocationListenerImpl implements LocationListener {
    final MainActivity activity;

    LocationListenerImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the global location changes. Unlike the Baidu path, no address lookup follows, so
        // the city label is not updated.
        AppGl.getInstance().setLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }
}
