/*
 * Renders NewsCache entries as rows with an optional rounded image, a title, an excerpt, a count
 * line and an author. Views are reused through a NewsViewHolder held in the row tag.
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
import com.calsabex.cypd.bean.NewsCache;
import com.calsabex.cypd.image.ImageDisplayHelper;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private Context context;
    private List<NewsCache> news;

    public NewsAdapter(Context context, List<NewsCache> news) {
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
        NewsViewHolder holder;
        if (convertView == null) {
            holder = new NewsViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.merchant_cover);
            holder.title = (TextView) convertView.findViewById(R.id.merchant_title);
            holder.excerpt = (TextView) convertView.findViewById(R.id.news_excerpt);
            holder.views = (TextView) convertView.findViewById(R.id.merchant_view);
            holder.author = (TextView) convertView.findViewById(R.id.news_author);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        NewsCache cache = (NewsCache) this.getItem(position);
        // Visibility is set in both branches because rows are recycled; an empty image URL
        // collapses the image with GONE.
        if (!TextUtils.isEmpty(cache.getImg())) {
            holder.image.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayRounded(cache.getImg(), holder.image, R.drawable.image_placeholder);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // The four text fields are rewritten on every bind, so a recycled row never keeps the
        // previous entry's text.
        holder.title.setText(cache.getTi());
        holder.excerpt.setText(cache.getEx());
        // The count line is a fixed label concatenated with getPv(), so a pv of 125 shows that
        // label followed by 125.
        holder.views.setText("点击数：" + cache.getPv());
        holder.author.setText(cache.getAr());
        return convertView;
    }
}
