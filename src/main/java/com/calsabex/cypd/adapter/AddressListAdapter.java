package com.calsabex.cypd.adapter;

import android.content.Context;

import java.util.List;

/**
 * Lists the addresses searched before, one plain text row each; a tap reads the text back through
 * getItemText.
 */
public class AddressListAdapter extends SearchHistoryAdapter {

    public AddressListAdapter(Context context, List<String> addresses) {
        super(context, addresses);
    }

    /**
     * The cast holds because the constructor only accepts a List of String.
     */
    public String getItemText(int position) {
        return (String) getItem(position);
    }
}
