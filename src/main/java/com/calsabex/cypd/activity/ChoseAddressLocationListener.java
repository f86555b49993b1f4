/*
 * Location callback for the address chooser that accepts fixes from both the Baidu client and the
 * Android LocationManager. Both routes end in useFix, which stores the coordinates in AppGl and
 * asks GeocodeHelper to resolve them into an address shown on the activity's locateButton, using
 * its loadingPopup. Baidu fixes are filtered by type, while system fixes are used as they arrive.
 */
package com.calsabex.cypd.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.R;
import com.calsabex.cypd.log.DevLog;
import com.calsabex.cypd.util.DisplayUtils;
import com.calsabex.cypd.util.GeocodeHelper;
import com.calsabex.cypd.widget.ToastUtil;

/**
 * Takes a fix from either the Baidu client or the system LocationManager and handles both alike.
 */
class ChoseAddressLocationListener implements BDLocationListener, LocationListener {
    final ChoseAddressActivity activity;

    ChoseAddressLocationListener(ChoseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            DevLog.debug("baidu location:lat,lon=>" + location.getLatitude() + "," + location.getLongitude());
            useFix(location.getLatitude(), location.getLongitude());

        } else if (location.getLocType() == 63) {
            ToastUtil.showMessage(activity, DisplayUtils.getString(R.string.msg_baidu_failure));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        useFix(location.getLatitude(), location.getLongitude());
    }

    /**
     * The LocationListener interface requires these status callbacks; provider changes need no
     * handling here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void useFix(double latitude, double longitude) {
        LatLng currentLatLng = new LatLng(latitude, longitude);
        //保存经纬度坐标系到全局变量
        AppGl.getInstance().setLocation(currentLatLng);
        // Passes true where the home screen's listener passes false.
        GeocodeHelper.getInstance().requestAddress(activity, currentLatLng, activity.locateButton, true, activity.loadingPopup);
    }
}
