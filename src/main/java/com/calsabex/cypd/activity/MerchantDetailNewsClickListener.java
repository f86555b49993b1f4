/*
 * Opens the news detail screen for the tapped news row.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsabex.cypd.bean.News;

class MerchantDetailNewsClickListener implements AdapterView.OnItemClickListener {
    final MerchantDetailActivity activity;

    MerchantDetailNewsClickListener(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the adapter to hold News items.
        News news = (News) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, MerchantNewsDetailActivity.class);
        // Besides the whole News object, the extras carry its _id and pa as separate values.
        intent.putExtra("news", news);
        intent.putExtra("id", news.get_id());
        intent.putExtra("pa", news.getPa());
        activity.startActivity(intent);
    }
}
