/*
 * Applies a grid toggle to the activity's selection and enforces the limit. When the selection is
 * already full, any tap unchecks the cell. If that photo was selected it is removed; otherwise a
 * toast shows the limit. For example, with maxCount 5 and 5 chosen, tapping a chosen photo leaves
 * 4, while tapping another photo keeps 5 and shows the warning.
 */
package lib.local.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.calsabex.cypd.widget.ToastUtil;

class ToggleListener implements ItemToggleCallback {

	final AlbumActivity activity;

	ToggleListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemToggled(ToggleButton buttonView, int index, boolean checked, ImageView selectMask) {
		if (activity.selectedPhotos.size() >= activity.maxCount) {
			buttonView.setChecked(false);
			selectMask.setVisibility(View.GONE);
			boolean removed = activity.deselect(activity.photos.get(index));
			if (!removed) {
				ToastUtil.showMessage(activity, "最多可选" + activity.maxCount + "张图片");
			}
		} else {
			if (checked) {
				selectMask.setVisibility(View.VISIBLE);
				activity.selectedPhotos.add(activity.photos.get(index));
				activity.updateLabels();
			} else {
				activity.selectedPhotos.remove(activity.photos.get(index));
				selectMask.setVisibility(View.GONE);
				activity.updateLabels();
			}

			activity.updateButtons();
		}
	}
}
