/*
 * Deletes a news row from its swipe menu: for index 0 it removes the item's id from the favourites
 * store or the browse store, chosen by isFavourite, and only then removes the row and refreshes
 * the adapter.
 */
package com.calsabex.cypd.activity;

import com.calsabex.cypd.bean.NewsCache;

import lib.baoyz.swipemenulistview.SwipeMenu;
import lib.baoyz.swipemenulistview.SwipeMenuListView;

class FavouritesMenuListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MyFavouritesAndBrowseActivity activity;

    FavouritesMenuListener(MyFavouritesAndBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                NewsCache item = activity.newsItems.get(position);
                if (activity.isFavourite) {
                    // The list changes only when the store returns exactly 1; any other result,
                    // such as 0 for an id that is already gone, leaves the row in place.
                    if (activity.newsFavouriteStore.removeFavorite(item.getId()) == 1) {
                        activity.newsItems.remove(position);
                        activity.newsAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (activity.newsBrowseStore.deleteById(item.getId()) == 1) {
                        activity.newsItems.remove(position);
                        activity.newsAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        return false;
    }
}
