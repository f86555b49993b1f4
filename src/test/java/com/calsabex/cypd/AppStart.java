/*
 * Runs the app's start as a single printing test. It sets the host side (the server and a location
 * fix), launches the splash activity, advances the main looper by three seconds and builds
 * MainActivity from the intent the splash started. After waiting for the home data, it prints the
 * city label, the shortcut and news rows, and the nearby merchant titles, taking the first text of
 * each entry.
 */
package com.calsabex.cypd;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calsabex.cypd.bean.Merchant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part (the stub server, a location fix), launches the app as the
 * launcher does and prints what the home screen shows. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("stub server at " + Host.server().url());
        Host.locationAt(37.7879, -122.4074);

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        System.out.println("splash shown");
        // Three seconds of main-looper time run whatever the splash scheduled within them, which
        // is expected to include starting the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("after 3 s: " + next.getComponent().getShortClassName()
                + (launch.isFinishing() ? ", splash finished" : ""));

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The wait ends once the merchant adapter is set and the label no longer contains the
        // locating text. Its result is not asserted, so the prints show whatever is there.
        Host.waitFor(() -> main.merchantList.getAdapter() != null
                && !main.cityText.getText().toString().contains(main.getString(R.string.locating)));

        System.out.println("city label: " + main.cityText.getText());
        System.out.println("shortcuts: " + texts((ViewGroup) main.findViewById(R.id.nearby_container)));
        System.out.println("news: " + texts((ViewGroup) main.findViewById(R.id.news_container)));
        ListAdapter nearby = main.merchantList.getAdapter();
        StringBuilder merchants = new StringBuilder();
        // A null adapter prints an empty merchant list instead of failing.
        for (int i = 0; nearby != null && i < nearby.getCount(); i++) {
            merchants.append(i == 0 ? "" : " | ").append(((Merchant) nearby.getItem(i)).getTi());
        }
        System.out.println("nearby merchants: " + merchants);
    }

    /** The texts of each entry of a row, in order. */
    private static String texts(ViewGroup row) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.append(i == 0 ? "" : " | ").append(firstText(row.getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * A depth-first search that returns the first TextView's text under the view, or null when no
     * TextView is found.
     */
    private static CharSequence firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
