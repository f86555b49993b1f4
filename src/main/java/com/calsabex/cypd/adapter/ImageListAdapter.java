/*
 * Adapts a list of image URL strings into rows that each hold one image, loaded through
 * ImageDisplayHelper with a placeholder drawable.
 */
package com.calsabex.cypd.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsabex.cypd.R;
import com.calsabex.cypd.image.ImageDisplayHelper;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> items;

    public ImageListAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageAdapterHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout params are not
            // applied; the holder is built once and kept in the tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_list, null);
            holder = new ImageAdapterHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.merchant_cover);
            convertView.setTag(holder);
        } else {
            holder = (ImageAdapterHolder) convertView.getTag();
        }
        // The URL is trimmed first. An empty or blank URL skips the load, leaving the ImageView as
        // it was, so a recycled row keeps its earlier image.
        String url = items.get(position).trim();
        if (!TextUtils.isEmpty(url)) {
            ImageDisplayHelper.display(url, holder.image, R.drawable.image_placeholder);
        }
        return convertView;
    }
}
