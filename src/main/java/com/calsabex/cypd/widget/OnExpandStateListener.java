package com.calsabex.cypd.widget;

public interface OnExpandStateListener {
    /**
     * Receives the view whose expand state changed, once its animation has ended.
     */
    void onExpandStateChanged(ExpandableTextView tv);
}
