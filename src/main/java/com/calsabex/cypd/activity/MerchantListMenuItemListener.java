/*
 * Handles taps on the merchant list swipe menu. The call item, index 0, logs an analytics event
 * and opens the dialer with the first phone number of the merchant's first address.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.bean.MerchantAddress;
import com.calsabex.cypd.util.AnalyticsHelper;

import lib.baoyz.swipemenulistview.SwipeMenu;
import lib.baoyz.swipemenulistview.SwipeMenuListView;

class MerchantListMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MerchantListActivity activity;

    MerchantListMenuItemListener(MerchantListActivity merchantListActivity) {
        this.activity = merchantListActivity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                AnalyticsHelper.sendEvent("商家列表左滑打电话点击");
                Merchant merchant = this.activity.merchants.get(position);
                MerchantAddress[] merchantAddresses = merchant.getAddresses();
                // Every link in the chain must be present: the addresses array must be non-empty,
                // the first address's phone array non-empty, and its first entry non-empty.
                // Otherwise nothing is dialed.
                if (merchantAddresses != null && merchantAddresses.length > 0 && merchantAddresses[0].getPh() != null
                        && merchantAddresses[0].getPh().length > 0 && !TextUtils.isEmpty(merchantAddresses[0].getPh()[0])) {
                    // ACTION_DIAL only fills in the dialer; the user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + merchantAddresses[0].getPh()[0]));
                    this.activity.startActivity(intent);
                    break;
                }
        }
        return false;
    }
}
