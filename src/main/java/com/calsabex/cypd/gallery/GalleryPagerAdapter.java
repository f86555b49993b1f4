package com.calsabex.cypd.gallery;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsabex.cypd.R;
import com.calsabex.cypd.image.ImageDisplayHelper;
import com.calsabex.cypd.widget.photoview.PhotoView;

/**
 * One zoomable page per URL; pages are inflated as the pager asks for them and dropped when it
 * lets them go.
 */
class GalleryPagerAdapter extends PagerAdapter {

	final GalleryActivity activity;

	GalleryPagerAdapter(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A gallery opened without the extra shows no pages instead of failing.
		return (activity.urls != null) ? activity.urls.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the key and the view are the same
		// object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// attachToRoot is false because the view is added by hand below; attaching it here too
		// would add it twice.
		View item = LayoutInflater.from(activity).inflate(R.layout.act_detail_photoview_item, container, false);
		PhotoView imageView = (PhotoView) item.findViewById(R.id.act_detail_imgae);
		imageView.prepare();
		// Remote URLs and the file:// URIs of photos added on the detail screen load alike.
		ImageDisplayHelper.displaySimple(activity.urls.get(position), imageView);
		container.addView(item);
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key is the view from instantiateItem, so it is removed directly; pages are inflated
		// anew each time.
		container.removeView((View) object);
	}
}
