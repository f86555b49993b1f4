package com.calsabex.cypd.widget;

public interface DrawerCloseListener {
	/**
	 * Called when the drawer closes; takes no arguments.
	 */
	public void onClose();
}
