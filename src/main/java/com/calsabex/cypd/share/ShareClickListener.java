/*
 * Handles taps in the share action sheet. The tapped view's id picks one ShareHelper action, which
 * gets the context and data object given at construction. Every tap then hands the dialog back to
 * the shared ActionSheetBuilder.
 */
package com.calsabex.cypd.share;

import android.content.Context;
import android.view.View;

import com.calsabex.cypd.R;
import com.calsabex.cypd.widget.ActionSheetBuilder;
import com.calsabex.cypd.widget.ShareDialog;

final class ShareClickListener implements View.OnClickListener {
	final Context context;
	/**
	 * Null, a News or a Merchant, as passed to ShareHelper.share; each helper method branches on
	 * this type.
	 */
	final Object data;
	/**
	 * The same sheet that ShareHelper.share attached this listener to.
	 */
	final ShareDialog dialog;

	ShareClickListener(Context context, Object data, ShareDialog dialog) {
		this.context = context;
		this.data = data;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Every id, including cancel and any unknown id, falls through to the dismissDialog below.
		switch (view.getId()) {
			case R.id.sharesdk_sina_weibo:
				// The helpers run on the tapping thread; the social ones only start an
				// asynchronous share, and its result arrives later through ShareCallback.
				ShareHelper.shareToSinaWeibo(context, data);
				break;
			case R.id.share_via_email:
				ShareHelper.sendEmail(context, data);
				break;
			case R.id.share_via_message:
				ShareHelper.sendSms(context, data);
				break;
			case R.id.sharesdk_wechat_moments:
				ShareHelper.shareToWechatMoments(context, data);
				break;
			case R.id.sharesdk_wechat:
				ShareHelper.shareToWechat(context, data);
				break;
			case R.id.cancel:
				// Cancel runs no helper; this dismiss is followed by the shared dismissDialog
				// below.
				dialog.dismiss();
				break;
            case R.id.sharesdk_twitter:
                ShareHelper.shareToTwitter(context, data);
                break;
            case R.id.sharesdk_facebook:
                ShareHelper.shareToFacebook(context, data);
                break;
            case R.id.add_favorite:
                ShareHelper.addFavorite(context, data);
                break;
        }
		// dismissDialog runs after every click, so the dialog must not be used again from this listener.
		ActionSheetBuilder.getInstance().dismissDialog(dialog);
	}

}
