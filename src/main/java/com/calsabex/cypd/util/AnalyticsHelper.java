/*
 * Sends hits through the tracker that AppGl returns: a screen view with no extra fields, and click
 * events filed under one fixed category with the caller's action.
 */
package com.calsabex.cypd.util;

import com.google.android.gms.analytics.HitBuilders;
import com.calsabex.cypd.AppGl;

public class AnalyticsHelper {

    public static void sendScreenView() {
        AppGl.getInstance()
                .getTracker()
                .send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendEvent(String action) {
        AppGl.getInstance()
                .getTracker()
                .send(new HitBuilders.EventBuilder().setCategory("功能点击").setAction(action).build());
    }

}
