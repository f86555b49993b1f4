package com.calsabex.cypd;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calsabex.cypd.db.YorkDbHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: the stub server, the device's location, and waiting
 * for network callbacks on the main looper.
 */
final class Host {

    private static StubServer server;

    private Host() {
    }

    /**
     * Starts the stub server once and points the app's requests at it. Each test's app has a new
     * data folder, so the database helper that an earlier test's app kept is let go: every test
     * starts as a new user.
     */
    static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("api.server", server.url());
        try {
            Field helper = YorkDbHelper.class.getDeclaredField("instance");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** A network fix at the given place, as the device's last known location. */
    static void locationAt(double latitude, double longitude) {
        ShadowLocationManager locations = locations();
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /** Location services off: neither provider is enabled. */
    static void locationOff() {
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    private static ShadowLocationManager locations() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
