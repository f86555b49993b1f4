package com.calsabex.cypd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsabex.cypd.bean.Merchant;

/**
 * Opening a merchant saves it through the helper first, then starts the detail screen.
 */
class MerchantListItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantListActivity activity;

    MerchantListItemClickListener(MerchantListActivity merchantListActivity) {
        this.activity = merchantListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int postion, long arg3) {
        Merchant merchant = (Merchant) this.activity.merchants.get(postion);
        this.activity.helper.insert(merchant);
        Intent i = new Intent(this.activity, MerchantDetailActivity.class);
        // The detail screen receives the merchant's pa and id extras, the same pair
        // MerchantNewsDetailClickListener sends.
        i.putExtra("pa", merchant.getPa());
        i.putExtra("id", merchant.get_id());
        this.activity.startActivity(i);
    }
}
