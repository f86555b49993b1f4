// Stand-in for Google Analytics (com.google.android.gms.analytics), a Google service these
// machines cannot reach: trackers keep the hits they are sent in memory.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** The tracker configuration (xml resource) holds only the tracking id, which nothing needs here. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
