package com.calsabex.cypd.gallery;

import android.view.View;

/**
 * Closes the gallery and returns to the screen that opened it.
 */
class GalleryBackListener implements View.OnClickListener {

	final GalleryActivity activity;

	GalleryBackListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing is handed back to the opening screen; the activity just ends.
		activity.finish();
	}
}
