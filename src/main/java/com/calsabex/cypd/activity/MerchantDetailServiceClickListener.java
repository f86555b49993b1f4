/*
 * Opens the service page, passing the merchant's ti as the title and its spec as the HTML content.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.view.View;

class MerchantDetailServiceClickListener implements View.OnClickListener {
    final MerchantDetailActivity activity;

    MerchantDetailServiceClickListener(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MerchantDetailServiceActivity.class);
        // activity.merchant must be set before the first tap, or this line throws a
        // NullPointerException.
        intent.putExtra("title", activity.merchant.getTi());
        intent.putExtra("html", activity.merchant.getSpec());
        activity.startActivity(intent);
    }
}
