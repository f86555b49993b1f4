/*
 * List adapter over a caller-owned List of News. It inflates item_news rows and keeps their views
 * in a ListItemHolder stored as the row's tag. Positions double as item ids, and each getView
 * binds the cover, title, excerpt, view count and source of the item at that position.
 */
package com.calsabex.cypd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.cypd.R;
import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.image.ImageDisplayHelper;

import java.util.List;

/**
 * Lists the news that name a merchant, under its detail; the rows look like the other news lists.
 */
public class NewsListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    private List<News> news;

    public NewsListAdapter2(Context context, List<News> news) {
        this.context = context;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            holder = new ListItemHolder(this);
            // Passing parent with attachToRoot false gives the row the list's layout params while
            // the ListView does the attaching itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.merchant_cover);
            holder.title = (TextView) convertView.findViewById(R.id.merchant_title);
            holder.excerpt = (TextView) convertView.findViewById(R.id.news_excerpt);
            holder.views = (TextView) convertView.findViewById(R.id.merchant_view);
            holder.source = (TextView) convertView.findViewById(R.id.news_author);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set as its tag when it was first inflated.
            holder = (ListItemHolder) convertView.getTag();
        }
        News item = (News) this.getItem(position);
        // Rows are recycled, so the cover is shown or hidden on every bind; otherwise an item
        // without a cover would keep an earlier row's image.
        if (!TextUtils.isEmpty(item.getCover())) {
            holder.image.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayRounded(item.getCover(), holder.image, R.drawable.image_placeholder);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.title.setText(item.getTi());
        holder.excerpt.setText(item.getEx());
        holder.views.setText("点击数：" + item.getPv());
        // A null or empty source falls back to the fixed default label.
        holder.source.setText(TextUtils.isEmpty(item.getSrc()) ? "生活黄页" : item.getSrc());
        return convertView;
    }
}
