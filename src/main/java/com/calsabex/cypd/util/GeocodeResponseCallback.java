/*
 * Applies a reverse-geocoding reply. A found address is stored in AppGl and shown in the TextView
 * when the caller is MainActivity, and the loading popup is stopped. When fromChooser is set and
 * the caller is ChoseAddressActivity, that activity returns the stored address to MainActivity as
 * its result and finishes. Network errors produce no action.
 */
package com.calsabex.cypd.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.MainActivity;
import com.calsabex.cypd.activity.ChoseAddressActivity;
import com.calsabex.cypd.widget.LoadingPopupBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class GeocodeResponseCallback extends StringCallback {

    final GeocodeHelper resolver;
    final Activity activity;
    final TextView view;
    final LoadingPopupBuilder loadingPopup;
    final boolean fromChooser;

    GeocodeResponseCallback(GeocodeHelper resolver, Activity activity, TextView view, LoadingPopupBuilder loadingPopup, boolean fromChooser) {
        this.resolver = resolver;
        this.activity = activity;
        this.view = view;
        this.loadingPopup = loadingPopup;
        this.fromChooser = fromChooser;
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        String address = resolver.parseAddress(response);
        if (!TextUtils.isEmpty(address)) {
            AppGl.getInstance().setAddress(address);
            if (activity instanceof MainActivity) {
                view.setText(address);
            }
            // Reached only when an address was found; an empty result leaves the popup as it was.
            if (loadingPopup != null) loadingPopup.stop();
        }

        // Runs whether or not this lookup found an address; the result then carries whatever
        // address AppGl currently holds.
        if (fromChooser && activity instanceof ChoseAddressActivity) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("address", AppGl.getInstance().getAddress());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
