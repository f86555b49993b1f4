/*
 * Single callback, called when a drawer has closed.
 */
package com.calsabex.cypd.widget;

public interface OnDrawerCloseListener {
	public void onDrawerClose();
}
