/*
 * Shows a progress view while an address lookup runs, then reads the JSON reply into an
 * AnalysisAddress. If the reply has a formatted address and a location, it writes both into the
 * AppGl singleton and calls the activity's returnResult. A code of 404 shows a toast instead.
 * onError does nothing, so a failed request shows no message.
 */
package com.calsabex.cypd.activity;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.bean.AnalysisAddress;
import com.calsabex.cypd.widget.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

class ChoseAddressCallback extends StringCallback {
    final ChoseAddressActivity activity;

    ChoseAddressCallback(ChoseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // The view is made visible before start() is called, and onAfter undoes both steps in
        // reverse order.
        activity.progressView.setVisibility(View.VISIBLE);
        activity.progressView.start();
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(String response) {
        AnalysisAddress analysisAddress = new Gson().fromJson(response, AnalysisAddress.class);
        if (analysisAddress != null) {
            // A 404 code always means a toast, whatever else the reply holds. For any other code,
            // nothing happens unless both the address and the location are present.
            if (analysisAddress.getCode() == 404) {
                ToastUtil.showMessage(activity, "无法验证地址");
            } else {
                if (!TextUtils.isEmpty(analysisAddress.getFormattedAddress()) && analysisAddress.getLoc() != null) {
                    // Coordinates come longitude first, so [1] is latitude and [0] is longitude:
                    // [121.5, 31.2] becomes LatLng(31.2, 121.5). The array needs at least two
                    // entries.
                    AppGl.getInstance().setLocation(new LatLng(analysisAddress.getLoc().getCoordinates()[1], analysisAddress.getLoc().getCoordinates()[0]));
                    AppGl.getInstance().setAddress(analysisAddress.getFormattedAddress());
                    // Location and address are both set before returnResult runs.
                    activity.returnResult();
                }
            }
        }
    }

    @Override
    public void onAfter() {
        activity.progressView.stop();
        activity.progressView.setVisibility(View.GONE);
        super.onAfter();
    }
}
