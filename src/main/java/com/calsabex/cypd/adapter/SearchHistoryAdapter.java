/*
 * Adapter that shows a list of strings, one per row, in the platform's simple_list_item_1 layout,
 * and keeps the row's text1 view in a SearchHistoryViewHolder set as its tag. It reads the list it
 * was given on every call, so the count and the rows follow whatever the owner has put in it.
 */
package com.calsabex.cypd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists past search keywords, one plain text row each. The list is the screen's own, so adding or
 * clearing keywords there only needs notifyDataSetChanged.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<String> keywords;

    public SearchHistoryAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the String itself, which AddressListAdapter.getItemText casts back.
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        if (convertView == null) {
            holder = new SearchHistoryViewHolder(this);
            // The row is inflated against parent but not attached, because the ListView adds it
            // itself.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder.keyword = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        holder.keyword.setText(keywords.get(position));
        return convertView;
    }
}
