/*
 * Camera animation callback whose finish and cancel handlers both do nothing, so animations given
 * this callback end with no follow-up work.
 */
package com.calsabex.cypd.activity;

import com.google.android.gms.maps.GoogleMap;

class MerchantListCameraCallback implements GoogleMap.CancelableCallback {
    final MerchantListActivity activity;

    MerchantListCameraCallback(MerchantListActivity merchantListActivity) {
        this.activity = merchantListActivity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
