/*
 * Renders merchant rows from a list of Merchant beans, reusing each row's views through a
 * MerchantViewHolder stored in the row tag. For each merchant it shows or hides the cover, ad
 * badge, title and subtitle. It then builds an address line and a distance from only the first
 * entry of getAddresses(). The distance needs both AppGl's current location and the address
 * coordinates, so it disappears whenever ChangeCityActivity clears that location.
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

import com.google.android.gms.maps.model.LatLng;
import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.R;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.image.ImageDisplayHelper;
import com.calsabex.cypd.util.GeoUtils;
import com.calsabex.cypd.util.TextFormatter;

import java.util.List;

public class MerchantAdapter extends BaseAdapter {
    private Context context;
    private List<Merchant> merchants;

    public MerchantAdapter(Context context, List<Merchant> merchants) {
        this.context = context;
        this.merchants = merchants;
    }

    @Override
    public int getCount() {
        return merchants.size();
    }

    @Override
    public Object getItem(int position) {
        return merchants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantViewHolder holder;
        if (convertView == null) {
            holder = new MerchantViewHolder(this);
            // Inflating against the parent with attach set to false keeps the item layout's root
            // params and leaves attaching the row to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant, parent, false);
            holder.cover = (ImageView) convertView.findViewById(R.id.merchant_cover);
            holder.adBadge = (ImageView) convertView.findViewById(R.id.ad_badge);
            holder.title = (TextView) convertView.findViewById(R.id.merchant_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.merchant_subtitle);
            holder.distance = (TextView) convertView.findViewById(R.id.merchant_distance);
            holder.address = (TextView) convertView.findViewById(R.id.merchant_address);
            convertView.setTag(holder);
        } else {
            holder = (MerchantViewHolder) convertView.getTag();
        }

        // Every field below is set in both branches, because a recycled row still shows the
        // previous merchant's state.
        Merchant merchant = (Merchant) this.getItem(position);
        if (!TextUtils.isEmpty(merchant.getCover())) {
            holder.cover.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayRounded(merchant.getCover(), holder.cover, R.drawable.image_placeholder);
        } else {
            // Cover and title collapse with GONE, while subtitle, address and distance use
            // INVISIBLE and keep their space in the row.
            holder.cover.setVisibility(View.GONE);
        }

        if (merchant.isAd()) {
            holder.adBadge.setVisibility(View.VISIBLE);
        } else {
            holder.adBadge.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(merchant.getTi())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(merchant.getTi());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(merchant.getPa())) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(TextFormatter.formatAddressTitle(merchant.getPa()));
        } else {
            holder.subtitle.setVisibility(View.INVISIBLE);
        }

        // Only the first address is used; with a null or empty array, address and distance are
        // both hidden.
        if (merchant.getAddresses() != null && merchant.getAddresses().length > 0) {
            if (!TextUtils.isEmpty(merchant.getAddresses()[0].getAddr())) {
                holder.address.setVisibility(View.VISIBLE);
                // All four parts must be non-empty for the composed form, for example 1 Main St,
                // Oakland, CA 94607; otherwise the single addr string is shown. The parts are only
                // consulted when addr itself is non-empty.
                if (!TextUtils.isEmpty(merchant.getAddresses()[0].getStr())
                        && !TextUtils.isEmpty(merchant.getAddresses()[0].getCit())
                        && !TextUtils.isEmpty(merchant.getAddresses()[0].getSte())
                        && !TextUtils.isEmpty(merchant.getAddresses()[0].getZip())) {
                    holder.address.setText(
                            merchant.getAddresses()[0].getStr() + ", "
                                    + merchant.getAddresses()[0].getCit() + ", "
                                    + merchant.getAddresses()[0].getSte() + " "
                                    + merchant.getAddresses()[0].getZip()
                    );
                } else {
                    holder.address.setText(merchant.getAddresses()[0].getAddr());
                }
            } else {
                holder.address.setVisibility(View.INVISIBLE);
            }
            if (merchant.getAddresses()[0].getLoc() != null) {
                LatLng location = AppGl.getInstance().getLocation();
                // Coordinates are read longitude first: index 1 is passed as latitude and index 0
                // as longitude.
                double coordinates[] = merchant.getAddresses()[0].getLoc().getCoordinates();
                if (location != null && coordinates != null) {
                    holder.distance.setVisibility(View.VISIBLE);
                    // The distanceKm result is formatted by formatMiles and suffixed with mi.
                    double distance = GeoUtils.distanceKm(location.latitude, location.longitude, coordinates[1], coordinates[0]);
                    holder.distance.setText(GeoUtils.formatMiles(distance) + " mi");
                } else {
                    holder.distance.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.distance.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.address.setVisibility(View.INVISIBLE);
            holder.distance.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
