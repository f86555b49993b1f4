/*
 * Click handler bound to one News item. A tap stores the item in the activity's newsBrowseStore
 * and then starts MerchantNewsDetailActivity with the whole News object, plus its _id and pa, as
 * extras.
 */
package com.calsabex.cypd;

import android.content.Intent;
import android.view.View;

import com.calsabex.cypd.activity.MerchantNewsDetailActivity;
import com.calsabex.cypd.bean.News;

/**
 * Records the news in the browse history before opening its detail screen.
 */
class NewsClickListener implements View.OnClickListener {
    final MainActivity activity;
    final News news;

    NewsClickListener(MainActivity activity, News news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        activity.newsBrowseStore.insert(news);
        Intent intent = new Intent(activity, MerchantNewsDetailActivity.class);
        intent.putExtra("news", news);
        intent.putExtra("id", news.get_id());
        intent.putExtra("pa", news.getPa());
        activity.startActivity(intent);
    }
}
