/*
 * Builds the swipe menu for each merchant list row. It holds a single call button with a yellow
 * background, a width taken from the merchant_call_button_width dimension, and the call icon.
 */
package com.calsabex.cypd.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.calsabex.cypd.R;
import com.calsabex.cypd.util.DisplayUtils;

import lib.baoyz.swipemenulistview.SwipeMenu;
import lib.baoyz.swipemenulistview.SwipeMenuCreator;
import lib.baoyz.swipemenulistview.SwipeMenuItem;

class MerchantListMenuCreator implements SwipeMenuCreator {
    final MerchantListActivity activity;

    MerchantListMenuCreator(MerchantListActivity merchantListActivity) {
        this.activity = merchantListActivity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem callPhoneMenuItem = new SwipeMenuItem(this.activity.getApplicationContext());
        callPhoneMenuItem.setBackground(new ColorDrawable(Color.rgb(255, 219, 53)));
        callPhoneMenuItem.setWidth((int) DisplayUtils.getDimension(R.dimen.merchant_call_button_width));
        callPhoneMenuItem.setIcon(R.drawable.button_call);
        // This item is added first, so it arrives as index 0 in the menu item listener.
        menu.addMenuItem(callPhoneMenuItem);
    }
}
