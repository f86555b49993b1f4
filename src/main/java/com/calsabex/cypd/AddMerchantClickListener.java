package com.calsabex.cypd;

import android.content.Intent;
import android.view.View;

import com.calsabex.cypd.activity.CategoryManagerActivity;

/**
 * Opens the category manager; request 1000 lets onActivityResult rebuild the shortcuts when they
 * changed.
 */
class AddMerchantClickListener implements View.OnClickListener {
    final MainActivity activity;

    AddMerchantClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CategoryManagerActivity.class);
        // startActivityForResult is called on the activity, so the result arrives in its
        // onActivityResult, not in this listener.
        activity.startActivityForResult(intent, 1000);
    }
}
