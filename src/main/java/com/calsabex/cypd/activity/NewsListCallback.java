/*
 * Handles one page of the news list response for NewsListActivity. It parses the docs array into
 * News objects and merges them into the activity's shared news list, using the isFirstPage and
 * canLoadMore flags that NewsListRefreshListener sets before each load. It then creates or
 * refreshes the adapter and shows or hides the empty view. onAfter closes both refresh indicators
 * and reports whether more pages exist.
 */
package com.calsabex.cypd.activity;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calsabex.cypd.adapter.NewsListAdapter;
import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.util.TimeFormatter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class NewsListCallback extends StringCallback {
    final NewsListActivity activity;

    NewsListCallback(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        // An empty response changes nothing, yet onAfter() still closes the refresh indicators.
        if (!TextUtils.isEmpty(response)) {
            // The response is parsed as a JSON object; if it has no docs key, the list is left as
            // it is.
            JsonObject data = new JsonParser().parse(response).getAsJsonObject();
            if (data.has("docs")) {
                List<News> list = new Gson().fromJson(data.get("docs").toString(), new NewsListTypeToken(this).getType());
                int page = data.get("page").getAsInt();
                int totalPages = data.get("totalpages").getAsInt();
                // A first page replaces the list; a later page is added only while canLoadMore is
                // still true, so pages that arrive after the last one are dropped.
                if (activity.isFirstPage) {
                    activity.news.clear();
                    activity.news.addAll(list);
                } else if (activity.canLoadMore) {
                    activity.news.addAll(list);
                }
                // For example, page 3 of 3 sets canLoadMore to false, and onAfter passes that to
                // setHasMoreData.
                if (page == totalPages) {
                    activity.canLoadMore = false;
                }
                if(activity.newsAdapter == null){
                    activity.newsAdapter = new NewsListAdapter(activity, activity.news);
                    activity.listView.setAdapter(activity.newsAdapter);
                }else{
                    activity.newsAdapter.notifyDataSetChanged();
                }
                // Visibility follows the adapter count, so an empty first page shows the empty
                // view.
                if (activity.newsAdapter.getCount() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onAfter() {
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        activity.refreshListView.setHasMoreData(activity.canLoadMore);
        activity.refreshListView.setLastUpdatedLabel(TimeFormatter.formatRelativeTime(System.currentTimeMillis()));
        activity.refreshListView.setLastUpdateTime(System.currentTimeMillis());
        super.onAfter();
    }
}
