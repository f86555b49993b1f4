package com.calsabex.cypd.activity;

import android.view.View;

import com.calsabex.cypd.bean.Merchant;

import java.util.ArrayList;

/**
 * Marks one filter item as the only selected one and records its category and title.
 */
class MerchantFilterItemClickListener implements View.OnClickListener {
    final MerchantFilterActivity activity;
    final ArrayList merchants;
    final Merchant merchant;

    MerchantFilterItemClickListener(MerchantFilterActivity merchantFilterActivity, ArrayList arrayList, Merchant merchant) {
        this.activity = merchantFilterActivity;
        this.merchants = arrayList;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        // selectOnly runs first, so the visible selection and the stored category change together.
        this.activity.selectOnly(v, this.merchants);
        this.activity.category = this.merchant.getPa();
        this.activity.title = this.merchant.getTi();
    }
}
