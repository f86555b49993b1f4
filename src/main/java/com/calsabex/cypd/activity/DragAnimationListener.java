/*
 * Listens to the category fly animation: it marks the activity busy while the animation runs. When
 * the animation ends, it removes the animated view from its group and moves the item between the
 * two adapters, depending on which grid it came from.
 */
package com.calsabex.cypd.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.calsabex.cypd.widget.DragGrid;

class DragAnimationListener implements Animation.AnimationListener {
    final CategoryManagerActivity activity;
    final ViewGroup group;
    final View view;
    final GridView sourceGrid;

    DragAnimationListener(CategoryManagerActivity activity, ViewGroup group, View view, GridView sourceGrid) {
        this.activity = activity;
        this.group = group;
        this.view = view;
        this.sourceGrid = sourceGrid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // busy stays true until both adapters have been updated at the end of onAnimationEnd.
        activity.busy = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        group.removeView(view);
        // A DragGrid source means the item left the selected grid, so the option adapter
        // reveals it and the selected adapter drops it; otherwise the reverse happens.
        if (sourceGrid instanceof DragGrid) {
            activity.optionAdapter.setLastItemVisible(true);
            activity.optionAdapter.notifyDataSetChanged();
            activity.selectedAdapter.remove();
        } else {
            activity.selectedAdapter.setLastItemVisible(true);
            activity.selectedAdapter.notifyDataSetChanged();
            activity.optionAdapter.remove();
        }
        // Cleared only after the adapter updates above; if one of them throws, the flag stays set.
        activity.busy = false;
    }
}
