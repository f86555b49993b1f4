/*
 * Supplies the content of map marker info windows. One inflated layout is reused for every marker
 * and filled with the marker title as the name, and with the snippet split into an address and a
 * phone number.
 */
package com.calsabex.cypd.activity;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.calsabex.cypd.R;
import com.calsabex.cypd.util.TextFormatter;

class MerchantListInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final MerchantListActivity activity;
    private final View contentView;

    MerchantListInfoWindowAdapter(MerchantListActivity merchantListActivity) {
        this.activity = merchantListActivity;
        this.contentView = merchantListActivity.getLayoutInflater().inflate(R.layout.map_info_window, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, so the map calls getInfoContents for the
        // inside.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        renderContents(marker, this.contentView);
        return this.contentView;
    }

    private void renderContents(Marker marker, View view) {
        String title = marker.getTitle();
        String snippet = marker.getSnippet();
        TextView nameText = (TextView) view.findViewById(R.id.merchant_name);
        TextView addressText = (TextView) view.findViewById(R.id.merchant_address);
        TextView phoneText = (TextView) view.findViewById(R.id.merchant_phone_number);
        nameText.setText(title);
        // The snippet must be non-null and hold at least one ';'. For example, "12 Main
        // St;5551234" gives the address "12 Main St" and the phone "5551234" before formatting.
        addressText.setText(snippet.split(";")[0]);
        phoneText.setText("Tel:" + TextFormatter.formatPhoneNumber(snippet.split(";")[1]));
    }
}
