/*
 * Runnable that flies a category image from the option grid to the selected grid, then flags its
 * position in the option adapter for removal.
 */
package com.calsabex.cypd.activity;

import android.widget.ImageView;

import com.calsabex.cypd.bean.Merchant;

class CategoryFlyInRunnable implements Runnable {
    final CategoryManagerActivity activity;
    final ImageView imageView;
    final int[] location;
    final Merchant merchant;
    final int position;

    CategoryFlyInRunnable(CategoryManagerActivity activity, ImageView imageView, int[] location, Merchant merchant, int position) {
        this.activity = activity;
        this.imageView = imageView;
        this.location = location;
        this.merchant = merchant;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // The target is where the selected grid's child at the last visible index sits in the
            // window; if no child exists there, the exception is caught and printed, and nothing
            // is animated or flagged.
            int[] end_location = new int[2];
            activity.selectedGrid.getChildAt(activity.selectedGrid.getLastVisiblePosition()).getLocationInWindow(end_location);
            activity.animateToSelected(imageView, location, end_location, merchant, activity.optionGrid);
            activity.optionAdapter.setRemove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
