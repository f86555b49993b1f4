/*
 * Switches the grid to the album tapped in the chooser by replacing the shared photo list's
 * contents, refreshing the grid and closing the dialog.
 */
package lib.local.photo;

import android.view.View;
import android.widget.AdapterView;

class AlbumPickListener implements AdapterView.OnItemClickListener {

	final AlbumActivity activity;

	AlbumPickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.photos.clear();
		activity.photos.addAll(activity.albums.get(position).photos);
		activity.gridAdapter.notifyDataSetChanged();
		activity.albumDialog.dismiss();
	}
}
