/*
 * Handler that runs SlidingDrawer.doAnimation for each MSG_ANIMATE message. Because it uses the
 * default constructor, it works on the looper of the thread that creates it.
 */
package com.calsabex.cypd.widget;

import android.os.Handler;
import android.os.Message;

class SlidingDrawerHandler extends Handler {

    final SlidingDrawer drawer;

    SlidingDrawerHandler(SlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void handleMessage(Message msg) {

        // Only MSG_ANIMATE drives the animation; other codes are ignored.
        switch (msg.what) {
            case SlidingDrawer.MSG_ANIMATE:
                drawer.doAnimation();
                break;
        }

    }
}
