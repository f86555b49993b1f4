/*
 * Receives ShareSDK authorization results for the About screen. Success and error are each logged
 * through DevLog.error and then posted with runOnUiThread as a runnable that shows a toast, so the
 * toast code runs on the UI thread no matter which thread called back. Cancel does nothing.
 */
package com.calsabex.cypd.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import com.calsabex.cypd.log.DevLog;

class ShareAuthListener implements PlatformActionListener {
    final AboutUsActivity activity;

    ShareAuthListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        String message = "auth,onComplete=>" + platform.getDb().getUserName() + "(" + platform.getName() + ")";
        DevLog.error(message);
        activity.runOnUiThread(new ShareAuthSuccessRunnable(this, platform));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        DevLog.error("auth,onError=>" + throwable.getMessage());
        activity.runOnUiThread(new ShareAuthErrorRunnable(this, throwable));
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }
}
