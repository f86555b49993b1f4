/*
 * Cancel empties the selection and closes the picker without setting a result.
 */
package lib.local.photo;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final AlbumActivity activity;

	CancelClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 取消按钮点击监听
		activity.selectedPhotos.clear();
		activity.finish();
	}
}
