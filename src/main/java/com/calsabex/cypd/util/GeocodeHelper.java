/*
 * Reverse-geocodes a coordinate through the Google Maps geocoding web service, and reports whether
 * any location provider is switched on. requestAddress sends the latitude and longitude, asks for
 * English results, and hands the reply to GeocodeResponseCallback. That callback calls back into
 * parseAddress here to pull out the first result's formatted address, then updates the UI. The
 * helper keeps no state of its own; the shared instance gives the callback an object to call back
 * into.
 */
package com.calsabex.cypd.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.calsabex.cypd.widget.LoadingPopupBuilder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeocodeHelper {

    private static GeocodeHelper instance;

    private GeocodeHelper() {
    }

    public static GeocodeHelper getInstance() {
        if (instance == null) instance = new GeocodeHelper();
        return instance;
    }

    public void requestAddress(final Activity activity, final LatLng latLng, final TextView view, final boolean closeActivity, LoadingPopupBuilder loadingPopupBuilder) {
        Map<String, String> params = new HashMap<>();
        // Sent as "latitude,longitude", for example "31.2,121.5".
        params.put("latlng", latLng.latitude + "," + latLng.longitude);
        params.put("language", "en");
        OkHttpUtils.get()
                .url("http://maps.googleapis.com/maps/api/geocode/json")
                .params(params)
                .build()
                .execute(new GeocodeResponseCallback(this, activity, view, loadingPopupBuilder, closeActivity));
    }


    String parseAddress(String content) {
        // An empty string is the no-address result, and the callback treats it as a failed lookup.
        String address = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A reply that isn't JSON or has no "results" array throws, lands in the catch, and
            // leaves the empty string.
            JSONArray jsonArray = (JSONArray) jsonObject.get("results");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only the first, top-ranked result is used; a result without "formatted_address"
                // also leaves the empty string.
                JSONObject rowObject = jsonArray.getJSONObject(0);
                if (rowObject.has("formatted_address")) {
                    address = rowObject.getString("formatted_address");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    public boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either the GPS or the network provider is on; false only when both are off.
        if (gps_enabled || network_enabled)
            return true;

        return false;
    }

}
