/*
 * Closes the photo preview activity when its back button is tapped.
 */
package lib.local.photo;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final LocalGalleryActivity activity;

	BackClickListener(LocalGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
