package com.calsabex.cypd.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags move the zoomed picture; a double tap zooms in or back out.
 */
class PhotoViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PhotoView view;

    PhotoViewGestureListener(PhotoView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The distances are old minus new since the last event, which is why panBy negates them.
        view.panBy(distanceX, distanceY);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.toggleZoom(e.getX(), e.getY());
        return true;
    }
}
