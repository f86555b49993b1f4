// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps); the real one needs
// the Google Play services app, which these machines lack.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
