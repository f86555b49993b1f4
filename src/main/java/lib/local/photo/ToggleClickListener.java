/*
 * Turns a click on a grid cell's toggle into an ItemToggleCallback call. It passes the position
 * stored in the toggle's tag, the toggle's new checked state and the cell's mask.
 */
package lib.local.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

class ToggleClickListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;

	ImageView selectMask;

	public ToggleClickListener(PhotoGridAdapter adapter, ImageView selectMask) {
		this.adapter = adapter;
		this.selectMask = selectMask;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof ToggleButton) {
			// 勾选按钮点击监听
			ToggleButton buttonView = (ToggleButton) v;
			int index = (Integer) buttonView.getTag();
			// Skipped when no callback is set or when the tag is past the end of the list.
			if (adapter.photos != null && adapter.checkListener != null && index < adapter.photos.size()) {
				adapter.checkListener.onItemToggled(buttonView, index, buttonView.isChecked(), selectMask);
			}
		}
	}
}
