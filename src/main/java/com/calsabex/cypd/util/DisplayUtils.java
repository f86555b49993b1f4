/*
 * Static helpers for screen height, dp-to-pixel conversion and resource lookups, mostly read
 * through the application context that AppGl holds.
 */
package com.calsabex.cypd.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.calsabex.cypd.AppGl;

public class DisplayUtils {

    /**
     * Filled on the first getScreenHeight call and reused by every later call.
     */
    private static DisplayMetrics displayMetrics;

    public static int getScreenHeight() {
        if (displayMetrics == null)
            displayMetrics = AppGl.getAppContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, which becomes 5.
        return (int) (dp * scale + 0.5f);
    }

    public static String getString(int resId) {
        return AppGl.getAppContext().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return AppGl.getAppContext().getResources().getColor(resId);
    }

    public static float getDimension(int resId) {
        return AppGl.getAppContext().getResources().getDimension(resId);
    }

}
