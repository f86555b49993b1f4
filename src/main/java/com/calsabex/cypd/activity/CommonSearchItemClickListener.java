/*
 * A tapped history row puts its keyword into the search box and opens the merchant list for it.
 */
package com.calsabex.cypd.activity;

import android.view.View;
import android.widget.AdapterView;

class CommonSearchItemClickListener implements AdapterView.OnItemClickListener {
    final CommonSearchActivity activity;

    CommonSearchItemClickListener(CommonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires that the adapter's items are Strings.
        String keyword = (String) parent.getItemAtPosition(position);
        activity.searchInput.setText(keyword);
        activity.openMerchantList(keyword);
    }
}
