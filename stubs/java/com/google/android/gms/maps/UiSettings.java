// Stand-in for Google Maps' UiSettings (com.google.android.gms.maps): keeps the switches only.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }
}
