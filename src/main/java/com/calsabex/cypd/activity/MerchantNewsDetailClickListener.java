/*
 * Opens the merchant detail screen for the merchant bound to a news item. It starts from the
 * callback's activity and passes the merchant's getPa value as "pa" and its get_id value as "id".
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.view.View;

import com.calsabex.cypd.bean.Merchant;

class MerchantNewsDetailClickListener implements View.OnClickListener {
    final MerchantNewsDetailCallback callback;
    final Merchant merchant;

    MerchantNewsDetailClickListener(MerchantNewsDetailCallback merchantNewsDetailCallback, Merchant merchant) {
        this.callback = merchantNewsDetailCallback;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.callback.activity, MerchantDetailActivity.class);
        intent.putExtra("pa", this.merchant.getPa());
        intent.putExtra("id", this.merchant.get_id());
        this.callback.activity.startActivity(intent);
    }
}
