/*
 * Serves the pages LocalGalleryActivity built in listViews. instantiateItem adds the stored view
 * for a position to the pager and returns it as the key, and isViewFromObject matches by that same
 * reference. destroyItem only detaches the view, so it can be added again later.
 */
package lib.local.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PhotoPagerAdapter extends PagerAdapter {

	final LocalGalleryActivity activity;

	PhotoPagerAdapter(LocalGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return (activity.listViews != null) ? activity.listViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(activity.listViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View child = activity.listViews.get(position);
		container.addView(child);
		return child;
	}
}
