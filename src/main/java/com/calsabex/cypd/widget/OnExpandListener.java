package com.calsabex.cypd.widget;

public interface OnExpandListener {

    /**
     * Receives the view whose expand state changed.
     */
    public void onExpandStateChanged(ExpandableTextView tv);
}
