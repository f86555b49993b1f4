/*
 * Pins the splash timing and the first home screen. The splash starts MainActivity after more than
 * two and at most three seconds of main looper time and finishes itself, and the home screen then
 * opens with its drawer closed and its merchant list loading. Pressing back on the splash and
 * destroying it leaves nothing to start once that time has passed.
 */
package com.calsabex.cypd;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToTheHomeScreen() {
        Host.server();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // Two seconds are not yet enough: nothing has started and the splash is still open.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(launch).peekNextStartedActivity());
        assertFalse(launch.isFinishing());

        // The third second crosses the delay, so MainActivity is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(main.drawerLayout.isDrawerOpen(main.findViewById(R.id.drawerPane)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_box).getVisibility());
        assertNotNull(main.cityText);
        // The merchant list fills asynchronously, so the test waits for an adapter with at least
        // one row.
        assertTrue(Host.waitFor(() -> main.merchantList.getAdapter() != null
                && main.merchantList.getAdapter().getCount() > 0));
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        splash.get().onBackPressed();
        // The splash is taken through its whole teardown before idling, so a start that was still
        // pending would fire in the three seconds below.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }
}
