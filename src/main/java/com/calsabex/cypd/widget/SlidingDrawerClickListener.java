/*
 * Click listener that toggles a SlidingDrawer with animation: it closes the drawer when expanded,
 * opens it otherwise, and does nothing while the drawer is locked.
 */
package com.calsabex.cypd.widget;

import android.view.View;

class SlidingDrawerClickListener implements View.OnClickListener {

    final SlidingDrawer drawer;

    SlidingDrawerClickListener(SlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        if (drawer.locked) {
            return;
        }
        if (drawer.expanded) {
            drawer.animateClose();
        } else {
            drawer.animateOpen();
        }
    }
}
