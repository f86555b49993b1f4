package com.calsabex.cypd.widget;

public interface DrawerOpenListener {
	/**
	 * Called when the drawer opens; takes no arguments.
	 */
	public void onOpen();
}
