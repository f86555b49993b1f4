/*
 * Opens the full gallery at the tapped thumbnail, with the merchant name as its title.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsabex.cypd.gallery.GalleryActivity;
import com.calsabex.cypd.util.AnalyticsHelper;

class MerchantDetailGalleryClickListener implements AdapterView.OnItemClickListener {
    final MerchantDetailActivity activity;

    MerchantDetailGalleryClickListener(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsHelper.sendEvent("商家详情商家图库点击");
        String title = activity.nameText.getText().toString().trim();
        Intent intent = new Intent(activity, GalleryActivity.class);
        // Passes the activity's whole largeUrls along with the tapped position. For that to work,
        // the thumbnails must be in the same order as largeUrls.
        intent.putExtra("urls", activity.largeUrls);
        intent.putExtra("position", position);
        // The title is the name as shown on screen, trimmed.
        intent.putExtra("toptitle", title);
        activity.startActivity(intent);
    }
}
