/*
 * Click listener tied to one News item: it opens NewsListActivity, passing a title made of the
 * item's ti plus a fixed suffix, and the item's pa, as extras.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.view.View;

import com.calsabex.cypd.bean.News;

class NewsCategoryItemClickListener implements View.OnClickListener {
    final NewsCategoryActivity activity;
    final News news;

    NewsCategoryItemClickListener(NewsCategoryActivity activity, News news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewsListActivity.class);
        intent.putExtra("title", news.getTi() + "新闻");
        intent.putExtra("pa", news.getPa());
        activity.startActivity(intent);
    }
}
