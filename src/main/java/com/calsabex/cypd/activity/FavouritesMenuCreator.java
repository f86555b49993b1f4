package com.calsabex.cypd.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.calsabex.cypd.R;
import com.calsabex.cypd.util.DisplayUtils;

import lib.baoyz.swipemenulistview.a_2;
import lib.baoyz.swipemenulistview.c;
import lib.baoyz.swipemenulistview.d;

/**
 * Swipe menu for the favourites/browse news list: exactly one action, so the listener only handles
 * menu index 0.
 */
class FavouritesMenuCreator implements c {
    final MyFavouritesAndBrowseActivity activity;

    FavouritesMenuCreator(MyFavouritesAndBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 menu) {
        // Built with the application context so the menu item does not hold a reference to the
        // activity.
        d item = new d(activity.getApplicationContext());
        item.a(new ColorDrawable(Color.rgb(0xff, 0xdb, 0x35)));
        item.b((int) DisplayUtils.getDimension2(R.dimen.swipe_menu_item_width));
        item.a(R.drawable.icon_del);
        menu.a(item);
    }
}
