package com.calsabex.cypd.widget;

/**
 * Reports the scrolling of an ObservableScrollView: each change, and the start and end of a touch
 * scroll.
 */
public interface ScrollCallback {
    void onScrollChanged(int deltaY);

    void onScrollEnd();

    void onScrollStart();
}
