package com.calsabex.cypd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the addresses searched before, one plain text row each; a tap reads the text back through
 * getItemText.
 */
public class AddressListAdapter extends BaseAdapter {
    private Context context;
    private List<String> addresses;

    public AddressListAdapter(Context context, List<String> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getItemText(int position) {
        return addresses.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressListViewHolder holder;
        if (convertView == null) {
            holder = new AddressListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder.address = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (AddressListViewHolder) convertView.getTag();
        }
        holder.address.setText(getItemText(position));
        return convertView;
    }
}
