/*
 * Opens the merchant detail screen for the tapped row: it reads the cached merchant at that
 * position from the activity's merchants list and passes its pa and id as intent extras to
 * MerchantDetailActivity.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsabex.cypd.bean.MerchantCache;

class MerchantItemClickListener implements AdapterView.OnItemClickListener {
    final MyFavouritesAndBrowseActivity activity;

    MerchantItemClickListener(MyFavouritesAndBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MerchantCache merchant = activity.merchants.get(position);
        Intent intent = new Intent(activity, MerchantDetailActivity.class);
        intent.putExtra("pa", merchant.getPa());
        intent.putExtra("id", merchant.getId());
        activity.startActivity(intent);
    }
}
