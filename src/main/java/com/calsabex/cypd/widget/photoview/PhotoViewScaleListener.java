package com.calsabex.cypd.widget.photoview;

import android.view.ScaleGestureDetector;

/**
 * Hands pinches to the view as zoom steps around the pinch centre.
 */
class PhotoViewScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final PhotoView view;

    PhotoViewScaleListener(PhotoView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is the change since the last event, so the steps multiply into the total
        // zoom.
        view.scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        // Returning true makes the next factor count from this event.
        return true;
    }
}
