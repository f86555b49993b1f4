/*
 * Handles taps on the news grid by opening NewsListActivity for the tapped item. The position
 * indexes the fragment's newsList directly, in the same order as the adapter's getItem. The title
 * extra is the item's ti with 新闻 appended, so ti 体育 gives 体育新闻. The pa value is passed unchanged.
 */
package com.calsabex.cypd.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsabex.cypd.activity.NewsListActivity;
import com.calsabex.cypd.bean.News;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final NewsGridFragment fragment;

    NewsItemClickListener(NewsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        News news = fragment.newsList.get(position);
        Intent intent = new Intent(fragment.activity, NewsListActivity.class);
        intent.putExtra("title", news.getTi() + "新闻");
        intent.putExtra("pa", news.getPa());
        fragment.startActivity(intent);
    }
}
