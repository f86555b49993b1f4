/*
 * Keeps LocalGalleryActivity.index equal to the page the pager last selected; scroll callbacks are
 * ignored.
 */
package lib.local.photo;

import android.support.v4.view.ViewPager;

class PagerPageListener implements ViewPager.OnPageChangeListener {

	final LocalGalleryActivity activity;

	PagerPageListener(LocalGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		activity.index = page;
	}
}
