/*
 * Runnable for the reverse move: it animates a category image toward the option grid's last
 * visible child and flags its position in the selected adapter for removal.
 */
package com.calsabex.cypd.activity;

import android.widget.ImageView;

import com.calsabex.cypd.bean.Merchant;

class CategoryFlyOutRunnable implements Runnable {
    final CategoryManagerActivity activity;
    final ImageView imageView;
    final int[] location;
    final Merchant merchant;
    final int position;

    CategoryFlyOutRunnable(CategoryManagerActivity activity, ImageView imageView, int[] location, Merchant merchant, int position) {
        this.activity = activity;
        this.imageView = imageView;
        this.location = location;
        this.merchant = merchant;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // The target is read when the runnable runs, and the selected grid is passed as the
            // last argument, the reverse of CategoryFlyInRunnable; any exception, such as a
            // missing child, is only printed.
            int[] end_location = new int[2];
            activity.optionGrid.getChildAt(activity.optionGrid.getLastVisiblePosition()).getLocationInWindow(end_location);
            activity.animateToSelected(imageView, location, end_location, merchant, activity.selectedGrid);
            activity.selectedAdapter.setRemove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
