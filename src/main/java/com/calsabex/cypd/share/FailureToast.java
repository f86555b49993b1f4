/*
 * Runnable that ShareCallback posts to the UI thread to show the share-failed toast.
 */
package com.calsabex.cypd.share;

import com.calsabex.cypd.widget.ToastUtil;

class FailureToast implements Runnable {
	final ShareCallback callback;

	FailureToast(ShareCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ToastUtil.showMessage(callback.context, "分享失败");
	}
}
