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

        // Only message code 1000 drives the animation; other codes are ignored.
        switch (msg.what) {
            case 1000:
                drawer.doAnimation();
                break;
        }

    }
}
