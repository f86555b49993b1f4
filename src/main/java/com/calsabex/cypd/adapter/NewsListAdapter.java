package com.calsabex.cypd.adapter;

import android.content.Context;

import com.calsabex.cypd.bean.News;

import java.util.List;

/**
 * Lists the News rows of a channel, in the same row as the merchant's news. The list is the
 * screen's own, so paging only needs notifyDataSetChanged.
 */
public class NewsListAdapter extends NewsListAdapter2 {

    /**
     * Adds nothing to NewsListAdapter2; the news list passed in is kept and shown as it is.
     */
    public NewsListAdapter(Context context, List<News> news) {
        super(context, news);
    }
}
