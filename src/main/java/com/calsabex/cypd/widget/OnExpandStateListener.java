package com.calsabex.cypd.widget;

public interface OnExpandStateListener {
    /**
     * Receives the view when an expand begins.
     */
    void onExpandStarted(ExpandableTextView tv);
}
