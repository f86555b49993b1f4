/*
 * Renders rows from MerchantCache records, whose category, address and distance are already
 * strings, so unlike MerchantAdapter nothing is computed from the current location. The holder
 * built on first inflation is kept in the row tag. Text fields are set on every bind, while only
 * the image and the ad badge change visibility.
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
import com.calsabex.cypd.bean.MerchantCache;
import com.calsabex.cypd.image.ImageDisplayHelper;

import java.util.List;

public class MerchantCacheAdapter extends BaseAdapter {
    private Context context;
    private List<MerchantCache> caches;

    public MerchantCacheAdapter(Context context, List<MerchantCache> caches) {
        this.context = context;
        this.caches = caches;
    }

    @Override
    public int getCount() {
        return caches.size();
    }

    @Override
    public Object getItem(int position) {
        return caches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantCacheViewHolder holder;
        if (convertView == null) {
            holder = new MerchantCacheViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_cache, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.merchant_cover);
            holder.adBadge = (ImageView) convertView.findViewById(R.id.ad_badge);
            holder.title = (TextView) convertView.findViewById(R.id.merchant_title);
            holder.category = (TextView) convertView.findViewById(R.id.merchant_subtitle);
            holder.distance = (TextView) convertView.findViewById(R.id.merchant_distance);
            holder.address = (TextView) convertView.findViewById(R.id.merchant_address);
            convertView.setTag(holder);
        } else {
            holder = (MerchantCacheViewHolder) convertView.getTag();
        }

        MerchantCache cache = (MerchantCache) this.getItem(position);
        // Title, category, address and distance are set with no empty checks, so recycled rows
        // always get the current record's text.
        holder.title.setText(cache.getTi());
        // An empty image URL hides the image with GONE, collapsing its space; a non-empty one
        // makes it visible again before loading.
        if (!TextUtils.isEmpty(cache.getImg())) {
            holder.image.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayRounded(cache.getImg(), holder.image, R.drawable.image_placeholder);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // getAd is an int flag: only 1 shows the badge, and any other value hides it.
        if (cache.getAd() == 1) {
            holder.adBadge.setVisibility(View.VISIBLE);
        } else {
            holder.adBadge.setVisibility(View.GONE);
        }

        holder.category.setText(cache.getCat());
        holder.address.setText(cache.getAddr());
        holder.distance.setText(cache.getDis());

        return convertView;
    }
}
