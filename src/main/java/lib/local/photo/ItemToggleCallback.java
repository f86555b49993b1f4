package lib.local.photo;

import android.widget.ImageView;
import android.widget.ToggleButton;

/**
 * 图片选择回调
 * */
public interface ItemToggleCallback {

	/**
	 * The index is the adapter position. The selectMask is the mask to show or hide.
	 */
	void onItemToggled(ToggleButton buttonView, int index, boolean checked, ImageView selectMask);

}
