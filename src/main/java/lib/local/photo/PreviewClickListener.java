/*
 * Opens the preview screen with the current selection under the "pics" extra; with nothing
 * selected the tap does nothing.
 */
package lib.local.photo;

import android.content.Intent;
import android.view.View;

class PreviewClickListener implements View.OnClickListener {

	final AlbumActivity activity;

	PreviewClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	// 预览按钮点击监听
	@Override
	public void onClick(View v) {
		if (activity.selectedPhotos.size() > 0) {
			Intent intent = new Intent(activity, LocalGalleryActivity.class);
			intent.putExtra("pics", activity.selectedPhotos);
			activity.startActivity(intent);
		}
	}
}
