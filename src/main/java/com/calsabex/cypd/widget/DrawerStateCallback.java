/*
 * Callbacks for a drawer's state: closed, opened, toggled with an open flag, and locked.
 */
package com.calsabex.cypd.widget;

public interface DrawerStateCallback {

    void onClosed();

    void onOpened();

    void onToggle(boolean isOpen);

    void onLock();
}
