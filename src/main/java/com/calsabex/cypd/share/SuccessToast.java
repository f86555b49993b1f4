/*
 * Runnable that ShareCallback posts to the UI thread to show the share-succeeded toast.
 */
package com.calsabex.cypd.share;

import com.calsabex.cypd.widget.ToastUtil;

class SuccessToast implements Runnable {
	final ShareCallback callback;

	SuccessToast(ShareCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ToastUtil.showMessage(callback.context, "分享成功");
	}
}
