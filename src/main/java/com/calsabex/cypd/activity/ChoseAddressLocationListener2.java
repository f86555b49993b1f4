package com.calsabex.cypd.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.R;
import com.calsabex.cypd.log.DevLog;
import com.calsabex.cypd.util.DisplayUtils;
import com.calsabex.cypd.util.GeocodeHelper;
import com.calsabex.cypd.widget.ToastUtil;

class ChoseAddressLocationListener2 implements BDLocationListener {
    final ChoseAddressActivity activity;

    ChoseAddressLocationListener2(ChoseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation locat) {
        // Only network-based fixes are used; other fix types are ignored, except 63, which shows a
        // failure message.
        if (locat.getLocType() == BDLocation.TypeNetWorkLocation) {
            DevLog.debug("baidu location:lat,lon=>" + locat.getLatitude() + "," + locat.getLongitude());
            LatLng currentLatLng = new LatLng(locat.getLatitude(), locat.getLongitude());
            //保存经纬度坐标系到全局变量
            AppGl.getInstance().setLocation(currentLatLng);
            // The location is saved globally before the address lookup, so it is kept even if the
            // lookup fails.
            GeocodeHelper.getInstance().requestAddress(activity, currentLatLng, activity.locateButton, true, activity.loadingPopup);

        } else if (locat.getLocType() == 63) {
            ToastUtil.show(activity, DisplayUtils.getString(R.string.msg_baidu_failure));
        }
    }
}
