/*
 * Click handler that hands control back to the filter activity through returnResult and does no
 * work of its own.
 */
package com.calsabex.cypd.activity;

import android.view.View;

class MerchantFilterButtonListener implements View.OnClickListener {
    final MerchantFilterActivity activity;

    MerchantFilterButtonListener(MerchantFilterActivity merchantFilterActivity) {
        this.activity = merchantFilterActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.returnResult();
    }
}
