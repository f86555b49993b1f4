/*
 * Holds the four views of one album row, so AlbumListAdapter looks them up once per inflated row
 * and reuses them.
 */
package lib.local.photo;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {

	final AlbumListAdapter adapter;

	AlbumViewHolder(AlbumListAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView coverImage;
	public ImageView thumbImage;
	public TextView countText;
	public TextView nameText;

}
