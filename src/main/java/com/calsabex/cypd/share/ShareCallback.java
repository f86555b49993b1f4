/*
 * Receives ShareSDK results for one share and turns each into a toast. Cancel, complete and error
 * each post a matching Runnable through runOnUiThread, so the stored context must be an Activity
 * or the cast throws. Errors are also logged through DevLog before the toast is posted.
 */
package com.calsabex.cypd.share;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.calsabex.cypd.log.DevLog;

import java.util.HashMap;

/**
 * 分享事件回调
 */
class ShareCallback implements PlatformActionListener {

    /**
     * Read later by the toast Runnables when they run on the UI thread.
     */
    Context context;

    public ShareCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ((Activity) context).runOnUiThread(new CancelToast(this));
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ((Activity) context).runOnUiThread(new SuccessToast(this));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Logged only while DevLog's debug flag is on.
        DevLog.error("sharesdk=>" + throwable.getMessage());
        ((Activity) context).runOnUiThread(new FailureToast(this));
    }

}
