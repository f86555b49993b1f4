/*
 * Opens the detail screen for a tapped row in the merchant list, after first passing the merchant
 * to the activity's helper.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsabex.cypd.bean.Merchant;

class MerchantListItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantListActivity activity;

    MerchantListItemClickListener(MerchantListActivity merchantListActivity) {
        this.activity = merchantListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into merchants, so the rows must line up with that
        // list.
        Merchant merchant = this.activity.merchants.get(position);
        this.activity.helper.insert(merchant);
        Intent intent = new Intent(this.activity, MerchantDetailActivity.class);
        intent.putExtra("pa", merchant.getPa());
        intent.putExtra("id", merchant.get_id());
        this.activity.startActivity(intent);
    }
}
