/*
 * Item-click handler for the home screen's nearby list. It reads the tapped Merchant from the list
 * by position and starts MerchantDetailActivity with the merchant's pa and _id as extras.
 */
package com.calsabex.cypd;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsabex.cypd.activity.MerchantDetailActivity;
import com.calsabex.cypd.bean.Merchant;

/**
 * Opens the detail screen of a merchant from the nearby list, passing its pa and id.
 */
class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    NearbyItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Merchant merchant = (Merchant) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, MerchantDetailActivity.class);
        intent.putExtra("pa", merchant.getPa());
        // The id extra is the merchant's _id field, not the method's id argument.
        intent.putExtra("id", merchant.get_id());
        activity.startActivity(intent);
    }
}
