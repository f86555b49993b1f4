/*
 * Builds a one-button swipe menu with the delete icon for the favourites-and-browse screen; with
 * one button, every click arrives as index 0, the only index FavouritesMenuListener acts on.
 */
package com.calsabex.cypd.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.calsabex.cypd.R;
import com.calsabex.cypd.util.DisplayUtils;

import lib.baoyz.swipemenulistview.SwipeMenu;
import lib.baoyz.swipemenulistview.SwipeMenuCreator;
import lib.baoyz.swipemenulistview.SwipeMenuItem;

class FavouritesMenuCreator implements SwipeMenuCreator {
    final MyFavouritesAndBrowseActivity activity;

    FavouritesMenuCreator(MyFavouritesAndBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(activity.getApplicationContext());
        item.setBackground(new ColorDrawable(Color.rgb(0xff, 0xdb, 0x35)));
        // The width is the swipe_menu_item_width dimension cast to int, the same as in
        // BrowseMenuCreator.
        item.setWidth((int) DisplayUtils.getDimension(R.dimen.swipe_menu_item_width));
        item.setIcon(R.drawable.icon_del);
        menu.addMenuItem(item);
    }
}
