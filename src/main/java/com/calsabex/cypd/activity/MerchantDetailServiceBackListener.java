/*
 * Makes the service screen's back control act like the system back button.
 */
package com.calsabex.cypd.activity;

import android.view.View;

class MerchantDetailServiceBackListener implements View.OnClickListener {
    final MerchantDetailServiceActivity activity;

    MerchantDetailServiceBackListener(MerchantDetailServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
