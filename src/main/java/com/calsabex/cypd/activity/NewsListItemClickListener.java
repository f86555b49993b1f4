/*
 * On a tap, it logs an analytics event, records the tapped News in the browse store and opens
 * MerchantNewsDetailActivity with the News object and its _id and pa as extras.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.util.AnalyticsHelper;

class NewsListItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListActivity activity;

    NewsListItemClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsHelper.sendEvent("商家新闻详情点击");
        // The item is read through parent.getItemAtPosition, so it must be a News or the cast
        // fails.
        News bean = (News) parent.getItemAtPosition(position);
        activity.browseStore.insert(bean);
        Intent intent = new Intent(activity, MerchantNewsDetailActivity.class);
        intent.putExtra("news", bean);
        intent.putExtra("id", bean.get_id());
        intent.putExtra("pa", bean.getPa());
        activity.startActivity(intent);
    }
}
