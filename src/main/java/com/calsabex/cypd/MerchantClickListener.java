package com.calsabex.cypd;

import android.content.Intent;
import android.view.View;

import com.calsabex.cypd.activity.MerchantListActivity;
import com.calsabex.cypd.bean.Merchant;

/**
 * Opens the merchant list of one category shortcut; the title goes into the list's search box.
 */
class MerchantClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Merchant category;

    MerchantClickListener(MainActivity activity, Merchant category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MerchantListActivity.class);
        // The category path goes under pa. A shortcut from the channels response carries only ti,
        // pa and cover.
        intent.putExtra("pa", category.getPa());
        intent.putExtra("title", category.getTi());
        activity.startActivity(intent);
    }
}
