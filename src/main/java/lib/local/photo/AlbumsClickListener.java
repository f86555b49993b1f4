/*
 * When the album button is tapped, opens the album chooser dialog with every album the activity
 * loaded.
 */
package lib.local.photo;

import android.view.View;

class AlbumsClickListener implements View.OnClickListener {

	final AlbumActivity activity;

	AlbumsClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 弹出相册列表框
		activity.showAlbumDialog(activity.albums);
	}
}
