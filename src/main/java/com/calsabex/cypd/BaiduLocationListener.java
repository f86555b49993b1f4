package com.calsabex.cypd;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.calsabex.cypd.log.DevLog;
import com.calsabex.cypd.util.DisplayUtils;
import com.calsabex.cypd.util.GeocodeHelper;
import com.calsabex.cypd.widget.ToastUtil;

/**
 * Turns a location fix into the address shown in the city label.
 */
class BaiduLocationListener implements BDLocationListener {
    final MainActivity activity;

    /**
     * Keeps the activity so the lookup can write into its cityText and use its loadingPopup.
     */
    BaiduLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only network-based fixes are used; 63 shows a failure message, other types are ignored.
        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            DevLog.debug("baidu location:lat,lon=>" + location.getLatitude() + "," + location.getLongitude());
            // The Baidu coordinates go into LatLng unchanged.
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Saved before the address lookup, so it is kept even if the lookup fails.
            AppGl.getInstance().setLocation(currentLatLng);
            // false: unlike the address chooser, the home screen stays open once the address is in.
            GeocodeHelper.getInstance().requestAddress(activity, currentLatLng, activity.cityText, false, activity.loadingPopup);
        } else if (location.getLocType() == 63) {
            // Only a toast: the saved global location stays as it was, and no lookup starts.
            ToastUtil.showMessage(activity, DisplayUtils.getString(R.string.msg_baidu_failure));
        }
    }
}
