// Stand-in for the Google Analytics tracker (com.google.android.gms.analytics): keeps every hit
// it is sent in memory instead of sending it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    Tracker() {
    }

    public void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
