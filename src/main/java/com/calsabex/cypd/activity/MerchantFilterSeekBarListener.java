/*
 * Mirrors the filter seek bar into the radius label, the activity's radius field and the app-wide
 * zoom level.
 */
package com.calsabex.cypd.activity;

import android.widget.SeekBar;

import com.calsabex.cypd.AppGl;

class MerchantFilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MerchantFilterActivity activity;

    MerchantFilterSeekBarListener(MerchantFilterActivity merchantFilterActivity) {
        this.activity = merchantFilterActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for every change, whether from the user or from code; progress 5 sets the
        // label to "5", radius to 5 and the zoom level to 5.
        this.activity.radiusLabel.setText(progress + "");
        this.activity.radius = progress;
        AppGl.getInstance().setZoomLevel(this.activity.radius);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
