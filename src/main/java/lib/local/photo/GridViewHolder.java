/*
 * Keeps one grid cell's thumbnail, check toggle and selection mask, so PhotoGridAdapter can rebind
 * recycled cells.
 */
package lib.local.photo;

import android.widget.ImageView;
import android.widget.ToggleButton;

class GridViewHolder {

	final PhotoGridAdapter adapter;

	GridViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView thumbImage;
	public ToggleButton checkBox;
	public ImageView selectMask;

}
