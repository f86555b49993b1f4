/*
 * Runnable that shows a toast on the About screen with the authorized user's name and the platform
 * name in parentheses; ShareAuthListener.onComplete posts it to the UI thread.
 */
package com.calsabex.cypd.activity;

import cn.sharesdk.framework.Platform;

import com.calsabex.cypd.widget.ToastUtil;

class ShareAuthSuccessRunnable implements Runnable {
    final ShareAuthListener authListener;
    final Platform platform;

    ShareAuthSuccessRunnable(ShareAuthListener authListener, Platform platform) {
        this.authListener = authListener;
        this.platform = platform;
    }

    @Override
    public void run() {
        ToastUtil.showMessage(authListener.activity, platform.getDb().getUserName() + "(" + platform.getName() + ")");
    }
}
