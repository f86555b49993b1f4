/*
 * Single callback that receives an ExpandableTextView when it expands.
 */
package com.calsabex.cypd.widget;

public interface OnExpandListener {

    public void onExpand(ExpandableTextView tv);
}
