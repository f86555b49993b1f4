package lib.local.photo;

import android.widget.ImageView;
import android.widget.ToggleButton;

/**
 * 图片选择回调
 * */
public interface ItemToggleCallback {

	/**
	 * The index is the adapter position. The imageView is the selection mask to show or hide.
	 */
	void onItemToggled(ToggleButton buttonView, int index, boolean checked, ImageView imageView);

}
