package lib.local.photo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.calsabex.cypd.R;
import com.calsabex.cypd.image.ImageDisplayHelper;

import java.util.ArrayList;

/**
 * 图片列表的适配器
 * */
public class PhotoGridAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Package-visible so ToggleClickListener can check positions against its size.
	 */
	ArrayList<Photo> photos;

	private ArrayList<Photo> selected;

	private DisplayMetrics metrics;

	public PhotoGridAdapter(Context context, ArrayList<Photo> photos, ArrayList<Photo> selected) {

		this.context = context;
		this.photos = photos;
		this.selected = selected;

		metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int index) {
		return photos.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GridViewHolder viewHolder;
		View gridView = view;
		if (view == null) {
			viewHolder = new GridViewHolder(this);
			gridView = LayoutInflater.from(context).inflate(R.layout.item_list_albums, parent, false);
			viewHolder.thumbImage = (ImageView) gridView.findViewById(R.id.item_grid_image);
			viewHolder.checkBox = (ToggleButton) gridView.findViewById(R.id.item_grid_checkbox);
			viewHolder.selectMask = (ImageView) gridView.findViewById(R.id.item_grid_mask);
			gridView.setTag(viewHolder);

		} else {
			viewHolder = (GridViewHolder) gridView.getTag();
		}

		if (photos != null && photos.size() > position) {
			// 显示照片
			String path = photos.get(position).getPath();

			Photo data = photos.get(position);

			// 绑定参数
			viewHolder.thumbImage.setTag(data.getPath());
			// 显示图片列表
			ImageDisplayHelper.displaySimple("file://" + path, viewHolder.thumbImage);
		}

		// The tag is rewritten on every bind, so a recycled toggle reports its current position
		// rather than the one it had when first created.
		viewHolder.checkBox.setTag(position);
		viewHolder.selectMask.setTag(position);
		// A new listener is set on each bind so that it carries this cell's mask.
		viewHolder.checkBox.setOnClickListener(new ToggleClickListener(this, viewHolder.selectMask));

		// 判断是否已选择
		if (selected.contains(photos.get(position))) {
			viewHolder.checkBox.setChecked(true);
			viewHolder.selectMask.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkBox.setChecked(false);
			viewHolder.selectMask.setVisibility(View.GONE);
		}
		return gridView;
	}

	/**
	 * Null until setOnCheckListener is called; toggle taps are ignored while it is null.
	 */
	ItemToggleCallback checkListener;

	public void setOnCheckListener(ItemToggleCallback checkListener) {
		this.checkListener = checkListener;
	}
}
