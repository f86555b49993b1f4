// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps); the real one needs the
// Google Play services app. It keeps markers, padding, camera and listeners in memory.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f, 0, 0);
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return markers;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    /**
     * What a tap on a marker does on the real map: the listener first and, unless it takes the
     * tap, the info window opens. Returns the window's view (the adapter's), or null.
     */
    public View clickMarker(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return null;
        }
        // With no adapter this gives null where Google Maps shows its default window, and the
        // camera never moves to the marker.
        if (infoWindowAdapter == null) {
            return null;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        return window != null ? window : infoWindowAdapter.getInfoContents(marker);
    }

    /** A tap on the info window open over the marker. */
    public void clickInfoWindow(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once, where Google Maps animates.
        camera = update.applyTo(camera);
    }

    /** There is nothing to animate, so the move ends at once. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        camera = update.applyTo(camera);
        if (callback != null) callback.onFinish();
    }
}
