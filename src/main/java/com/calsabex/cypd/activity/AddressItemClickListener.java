/*
 * Turns a tap on an address suggestion into a search: the item's text is read from the activity's
 * adapter by position, put into the search box and searched at once, without the saveKeyword call
 * the keyboard path makes.
 */
package com.calsabex.cypd.activity;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final ChoseAddressActivity activity;

    AddressItemClickListener(ChoseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = activity.addressAdapter.getItemText(position);
        activity.searchInput.setText(keyword);
        activity.searchAddress(keyword);
    }
}
