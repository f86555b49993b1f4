/*
 * A Robolectric test of the city screen, with location services off and a fixed location set on
 * AppGl. It checks that back cancels, that each other city shows the same toast and leaves the
 * screen open, and that choosing Bay Area returns a result. That result, handed back to the home
 * screen by hand, sets the label and clears the stored location.
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calsabex.cypd.activity.ChangeCityActivity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calsabex.cypd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the city from the home screen's label while location services are off.
 */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

    private MainActivity main;

    /** Taps the city label and opens the city screen it starts. */
    private ChangeCityActivity openCities() {
        // With location services off, this tap is expected to start ChangeCityActivity, and the
        // assert below checks that it does.
        main.cityText.performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ChangeCityActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangeCityActivity.class, intent).setup().get();
    }

    @Test
    public void bayAreaIsReturnedAndTheOtherCitiesAreComing() {
        Host.server();
        Host.locationOff();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The location is set so the final assertNull shows that choosing Bay Area clears it.
        AppGl.getInstance().setLocation(new LatLng(37.7879, -122.4074));

        ChangeCityActivity city = openCities();
        city.findViewById(R.id.back_button).performClick();
        assertTrue(city.isFinishing());
        // Back finishes the screen with RESULT_CANCELED, so the home screen gets no new city.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(city).getResultCode());

        city = openCities();
        for (int id : new int[] {R.id.city_la, R.id.city_ny, R.id.city_chicago, R.id.city_seattle, R.id.city_houston}) {
            // The toast is reset before each click, so each check reads the toast from that city.
            ShadowToast.reset();
            city.findViewById(id).performClick();
            assertEquals("Coming Soon~", toast());
        }
        assertFalse(city.isFinishing());

        city.findViewById(R.id.change_bay_area).performClick();
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        // The result is delivered by hand because separately built activities do not pass results
        // to each other here.
        shadowOf(main).receiveResult(new Intent(main, ChangeCityActivity.class), Activity.RESULT_OK,
                shadowOf(city).getResultIntent());
        assertEquals("Bay Area", main.cityText.getText().toString());
        assertNull(AppGl.getInstance().getLocation());
    }
}
