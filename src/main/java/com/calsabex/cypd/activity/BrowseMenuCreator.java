package com.calsabex.cypd.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.calsabex.cypd.R;
import com.calsabex.cypd.util.DisplayUtils;

import lib.baoyz.swipemenulistview.a_2;
import lib.baoyz.swipemenulistview.c;
import lib.baoyz.swipemenulistview.d;

/**
 * Swipe menu for merchant rows: item 0 is the dial action and item 1 is delete, matching the cases
 * in MerchantMenuListener.
 */
class BrowseMenuCreator implements c {
    final MyFavouritesAndBrowseActivity activity;

    BrowseMenuCreator(MyFavouritesAndBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 menu) {
        d item1 = new d(activity.getApplicationContext());
        item1.a(new ColorDrawable(Color.rgb(0xff, 0xdb, 0x35)));
        item1.b((int) DisplayUtils.getDimension2(R.dimen.swipe_menu_item_width));
        // The order of the two items fixes their menu indices, so they must stay in step with the
        // listener's switch.
        item1.a(R.drawable.icon_phone);
        menu.a(item1);
        d item2 = new d(activity.getApplicationContext());
        item2.a(new ColorDrawable(Color.rgb(0xff, 0xdb, 0x35)));
        item2.b((int) DisplayUtils.getDimension2(R.dimen.swipe_menu_item_width));
        item2.a(R.drawable.icon_del);
        menu.a(item2);
    }
}
