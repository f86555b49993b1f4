/*
 * Keeps the page-indicator dots in step with the pager: on each page selection it goes through
 * every dot, giving the selected one the red drawable and the others the gray one, so with 3 dots
 * and page 1 selected, dots 0 and 2 turn gray.
 */
package com.calsabex.cypd.activity;

import android.support.v4.view.ViewPager;

import com.calsabex.cypd.R;

class NewsCategoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsCategoryActivity activity;

    NewsCategoryPageChangeListener(NewsCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.dots.size(); i++) {
            if (i == position) {
                activity.dots.get(position).setBackgroundResource(R.drawable.icon_red_dot);
            } else {
                activity.dots.get(i).setBackgroundResource(R.drawable.icon_gray_dot);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
