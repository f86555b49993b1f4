package lib.local.photo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.cypd.R;
import com.calsabex.cypd.image.ImageDisplayHelper;

import java.util.List;

/**
 * 专辑数据适配器
 * */
public class AlbumListAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();

	private Context context;
	private List<Album> albums;
	/**
	 * Shared across calls; during each getView it refers to the holder of the row being bound.
	 */
	AlbumViewHolder holder = null;
	private DisplayMetrics metrics;

	/** 构造专辑适配器 */
	public AlbumListAdapter(Context context, List<Album> albums) {
		this.albums = albums;
		this.setContext(context);
	}

	/**
	 * Throws ClassCastException when given a context that is not an Activity.
	 */
	public void setContext(Context context) {
		this.context = context;
		metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Album.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_album, null);
			holder = new AlbumViewHolder(this);

			holder.coverImage = (ImageView) view.findViewById(R.id.item_photopicker_album_imgage);
			holder.thumbImage = (ImageView) view.findViewById(R.id.item_photopicker_album_back);
			holder.nameText = (TextView) view.findViewById(R.id.item_photopicker_album_foldername);
			holder.countText = (TextView) view.findViewById(R.id.item_photopicker_album_count);

			// The thumbnail is stretched to fill its bounds.
			holder.thumbImage.setAdjustViewBounds(true);
			holder.thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);

		} else {
			holder = (AlbumViewHolder) view.getTag();
		}

		if (albums.get(position).photos != null) {

			// 专辑封面路径
			String url = albums.get(position).photos.get(0).getPath();

			// 专辑名称与数量
			holder.nameText.setText(albums.get(position).name);
			// The count text comes from the album's count field; for example, 12 gives "12张".
			holder.countText.setText(albums.get(position).count + "张");
		}

		// 显示专辑缩略图
		Photo cover = albums.get(position).photos.get(0);

		holder.thumbImage.setTag(cover.getPath());
		ImageDisplayHelper.displaySimple("file://" + cover.getPath(), holder.thumbImage);

		return view;
	}

}
