/*
 * Single callback, called when a drawer has opened.
 */
package com.calsabex.cypd.widget;

public interface OnDrawerOpenListener {
	public void onDrawerOpen();
}
