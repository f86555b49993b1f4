/*
 * Listens to the item-shift animations of a DragGrid during a drag. Any animation start marks the
 * grid as moving. Only the end of the animation whose string matches grid.lastAnimationId commits
 * the move, so a batch of shifting items swaps the adapter data once.
 */
package com.calsabex.cypd.widget;

import android.view.animation.Animation;

import com.calsabex.cypd.adapter.DragGridAdapter;

class DragGridAnimationListener implements Animation.AnimationListener {
    final DragGrid grid;

    DragGridAnimationListener(DragGrid grid) {
        this.grid = grid;
    }

    public void onAnimationStart(Animation animation) {
        grid.isMoving = true;
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        if (animation.toString().equalsIgnoreCase(grid.lastAnimationId)) {
            ((DragGridAdapter) grid.getAdapter()).exchange(grid.startPosition, grid.dropPosition);//动画执行完毕，换位置
            // Both positions move to the drop slot, so the next shift is measured from where the
            // item now sits.
            grid.startPosition = grid.dropPosition;
            grid.dragPosition = grid.dropPosition;
            grid.isMoving = false;
        }
    }
}
