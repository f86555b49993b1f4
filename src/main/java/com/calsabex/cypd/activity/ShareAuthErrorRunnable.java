/*
 * Runnable that shows a toast on the About screen with the authorization error's message after a
 * fixed prefix; ShareAuthListener posts it to the UI thread.
 */
package com.calsabex.cypd.activity;

import com.calsabex.cypd.widget.ToastUtil;

class ShareAuthErrorRunnable implements Runnable {
    final ShareAuthListener authListener;
    final Throwable error;

    ShareAuthErrorRunnable(ShareAuthListener authListener, Throwable error) {
        this.authListener = authListener;
        this.error = error;
    }

    @Override
    public void run() {
        ToastUtil.showMessage(authListener.activity, "auth,onError=>" + error.getMessage());
    }
}
