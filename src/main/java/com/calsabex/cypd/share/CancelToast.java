/*
 * Runnable that ShareCallback posts to the UI thread to show the share-cancelled toast.
 */
package com.calsabex.cypd.share;

import com.calsabex.cypd.widget.ToastUtil;

class CancelToast implements Runnable {
	final ShareCallback callback;

	CancelToast(ShareCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ToastUtil.showMessage(callback.context, "分享取消");
	}
}
