/*
 * Returns the chosen photos to the caller as the serializable "pics" extra with RESULT_OK, then
 * closes the picker.
 */
package lib.local.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final AlbumActivity activity;

	ConfirmClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	// 完成按钮的监听
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("pics", activity.selectedPhotos);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
