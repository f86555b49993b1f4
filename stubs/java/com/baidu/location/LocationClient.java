// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), a device location
// service not available here: requestLocation() delivers the device's last known location
// (network provider, then gps) as a network fix (161), or type 62 when there is none.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Only sets the flag; unlike Baidu's client, start() here makes no fix, which comes only from
     * requestLocation().
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** The fix is delivered on the main looper, once, while the client is started. */
    public void requestLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last == null) last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        final BDLocation fix = last != null
                ? new BDLocation(BDLocation.TypeNetWorkLocation, last.getLatitude(), last.getLongitude())
                : new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
    }
}
