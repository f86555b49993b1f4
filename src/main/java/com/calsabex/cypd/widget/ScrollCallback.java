package com.calsabex.cypd.widget;

/**
 * Reports a selected position, plus separate confirm and cancel actions.
 */
public interface ScrollCallback {
    void onSelected(int pos);

    void onConfirm();

    void onCancel();
}
