package com.calsabex.cypd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calsabex.cypd.db.YorkDbHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: the stub server, the device's location, and waiting
 * for network callbacks on the main looper.
 */
final class Host {

    /**
     * Shared by every test in the JVM and started once.
     */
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
            // Port 0 lets the system pick a free port.
            server = StubServer.start(0);
        }
        // Set on every call, so each test's app sends its requests to this base URL.
        System.setProperty("api.server", server.url());
        try {
            // If the field is renamed, every test fails here with an AssertionError.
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
        // Enabled explicitly, because a fix alone leaves the provider's state as it was.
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
        // 400 rounds of 25 ms make ten seconds of sleep. The looper is idled before each check, so
        // work that is already posted counts. The sleep gives the network threads time to post
        // their callbacks.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and gives up without waiting further.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, in ToastUtil's layout; null when none was shown. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), R.id.toast_text);
    }

    /** Clicks the view and returns the intent of the screen it started, if any. */
    static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The screen that `from` started last, set up from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the intent off the queue. When nothing was started, it is null and the next
        // line throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The home screen at Union Square, once its data is shown. */
    static MainActivity home() {
        server();
        locationAt(37.7879, -122.4074);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "正在定位" stays until the geocoder answers. Both the list and the city text must be in.
        if (!waitFor(() -> main.merchantList.getAdapter() != null
                && !main.cityText.getText().toString().equals("正在定位"))) {
            throw new AssertionError("no home data");
        }
        return main;
    }

}
