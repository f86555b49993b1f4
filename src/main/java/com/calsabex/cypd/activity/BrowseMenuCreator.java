/*
 * Builds the swipe menu for rows on the favourites-and-browse screen: two buttons of equal width
 * and the same background colour, a phone icon first and a delete icon second.
 */
package com.calsabex.cypd.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.calsabex.cypd.R;
import com.calsabex.cypd.util.DisplayUtils;

import lib.baoyz.swipemenulistview.SwipeMenu;
import lib.baoyz.swipemenulistview.SwipeMenuCreator;
import lib.baoyz.swipemenulistview.SwipeMenuItem;

class BrowseMenuCreator implements SwipeMenuCreator {
    final MyFavouritesAndBrowseActivity activity;

    BrowseMenuCreator(MyFavouritesAndBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Buttons are added in order, so a menu-click listener gets the phone button as index 0
        // and the delete button as index 1; each width is the swipe_menu_item_width dimension,
        // truncated to whole pixels.
        SwipeMenuItem item1 = new SwipeMenuItem(activity.getApplicationContext());
        item1.setBackground(new ColorDrawable(Color.rgb(0xff, 0xdb, 0x35)));
        item1.setWidth((int) DisplayUtils.getDimension(R.dimen.swipe_menu_item_width));
        item1.setIcon(R.drawable.icon_phone);
        menu.addMenuItem(item1);
        SwipeMenuItem item2 = new SwipeMenuItem(activity.getApplicationContext());
        item2.setBackground(new ColorDrawable(Color.rgb(0xff, 0xdb, 0x35)));
        item2.setWidth((int) DisplayUtils.getDimension(R.dimen.swipe_menu_item_width));
        item2.setIcon(R.drawable.icon_del);
        menu.addMenuItem(item2);
    }
}
