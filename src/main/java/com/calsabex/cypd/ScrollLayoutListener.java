package com.calsabex.cypd;

import android.view.ViewTreeObserver;

/**
 * Sets the headers and title bar for the unscrolled page once the views have positions, since
 * onScrollChanged only runs after the user scrolls.
 */
class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    /**
     * Registered on the scrollView's tree observer, the same observer this listener later removes
     * itself from.
     */
    ScrollLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Position 0 matches the unscrolled page this runs for.
        activity.onScrollChanged(0);
        // Only the first layout is needed; after it the scroll callbacks keep the headers in step.
        activity.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
