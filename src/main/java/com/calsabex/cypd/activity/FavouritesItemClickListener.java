/*
 * Opens the news detail screen for a saved news row: the cached item at the tapped position is
 * copied into a new News object, which goes to MerchantNewsDetailActivity together with its id and
 * pa as intent extras.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.bean.NewsCache;

class FavouritesItemClickListener implements AdapterView.OnItemClickListener {
    final MyFavouritesAndBrowseActivity activity;

    FavouritesItemClickListener(MyFavouritesAndBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsCache item = activity.newsItems.get(position);
        News news = new News();
        news.set_id(item.getId());
        news.setPa(item.getPa());
        news.setTi(item.getTi());
        // The two types name their fields differently: the cache's ar fills src, and its c fills
        // spec.
        news.setSrc(item.getAr());
        news.setPv(item.getPv());
        news.setSpec(item.getC());
        Intent intent = new Intent(activity, MerchantNewsDetailActivity.class);
        intent.putExtra("news", news);
        intent.putExtra("id", item.getId());
        intent.putExtra("pa", item.getPa());
        activity.startActivity(intent);
    }
}
