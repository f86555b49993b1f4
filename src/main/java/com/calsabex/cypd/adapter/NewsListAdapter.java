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
 * Lists the News rows of a channel, in the same row as the saved news of NewsAdapter. The list is
 * the screen's own, so paging only needs notifyDataSetChanged.
 */
public class NewsListAdapter extends BaseAdapter {
    private Context context;
    private List<News> news;

    public NewsListAdapter(Context context, List<News> news) {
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
        NewsListViewHolder holder;
        if (convertView == null) {
            holder = new NewsListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(2130968636, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.merchant_cover);
            holder.title = (TextView) convertView.findViewById(R.id.merchant_title);
            holder.excerpt = (TextView) convertView.findViewById(2131689739);
            holder.views = (TextView) convertView.findViewById(R.id.merchant_view);
            holder.author = (TextView) convertView.findViewById(2131689741);
            convertView.setTag(holder);
        } else {
            holder = (NewsListViewHolder) convertView.getTag();
        }
        News item = (News) this.getItem(position);
        if (!TextUtils.isEmpty(item.getCover())) {
            holder.image.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayRounded(item.getCover(), holder.image, 2130837666);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.title.setText(item.getTi());
        holder.excerpt.setText(item.getEx());
        holder.views.setText("点击数：" + item.getPv());
        // The same default source the stores save, so a row reads alike here and in favourites.
        holder.author.setText(TextUtils.isEmpty(item.getSrc()) ? "生活黄页" : item.getSrc());
        return convertView;
    }
}
