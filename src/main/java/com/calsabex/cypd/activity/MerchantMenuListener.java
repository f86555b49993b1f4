/*
 * Handles the two swipe buttons on merchant rows: index 0 opens the dialer with the merchant's
 * phone number, and index 1 deletes the merchant from the favourites store or the browse store,
 * chosen by isFavourite.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calsabex.cypd.bean.MerchantCache;

import lib.baoyz.swipemenulistview.SwipeMenu;
import lib.baoyz.swipemenulistview.SwipeMenuListView;

class MerchantMenuListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MyFavouritesAndBrowseActivity activity;

    MerchantMenuListener(MyFavouritesAndBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                MerchantCache merchant = activity.merchants.get(position);
                // A null or empty phone number does nothing; ACTION_DIAL only fills in the dialer,
                // so the user still has to place the call.
                if (!TextUtils.isEmpty(merchant.getPh())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + merchant.getPh()));
                    activity.startActivity(intent);
                }
                break;
            case 1:
                merchant = activity.merchants.get(position);
                if (activity.isFavourite) {
                    // As with news rows, the row is removed and the adapter refreshed only when
                    // deleteById returns exactly 1.
                    if (activity.merchantFavouriteStore.deleteById(merchant.getId()) == 1) {
                        activity.merchants.remove(position);
                        activity.merchantAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (activity.merchantBrowseStore.deleteById(merchant.getId()) == 1) {
                        activity.merchants.remove(position);
                        activity.merchantAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        // Returning false lets the swipe list close the open menu after each click.
        return false;
    }
}
