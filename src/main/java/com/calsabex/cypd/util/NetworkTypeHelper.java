/*
 * Classifies the active connection as a number: Wi-Fi, one of several WAP mobile access points, or
 * anything else. For mobile data it first reads the preferred APN row from the telephony content
 * provider and returns early for a ctwap user. Otherwise it checks the connection's extra info for
 * other WAP access point names. Any exception leaves the default type.
 */
package com.calsabex.cypd.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class NetworkTypeHelper {
    private final static String TAG = NetworkTypeHelper.class.getName();
    /**
     * Content URI of the preferred APN row that getNetworkType queries for its user column.
     */
    public static Uri PREFERRED_APN_URI = Uri
            .parse("content://telephony/carriers/preferapn");

    /**
     * 获取当前网络类型
     *
     * @return 7: wifi; 5: ctwap; 4: cmwap, 3gwap or uniwap; 6: anything else, or on error.
     */
    public static int getNetworkType(Context context) {

        int netType = 6; // default type.

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Null when no network is active, which leaves the default type.
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info != null) {
                int nType = info.getType();

                if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = 7; // wifi access point.
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    Cursor c = context.getContentResolver().query(
                            PREFERRED_APN_URI, null, null, null, null);
                    if (c != null) {
                        // An empty cursor has no user; it is still closed below.
                        String user = c.moveToFirst() ? c.getString(c.getColumnIndex("user")) : null;
                        // A user value that starts with ctwap is enough; the cursor is closed
                        // before this early return as well as on the normal path.
                        if (user != null && !user.equals("")
                                && user.startsWith("ctwap")) {
                            c.close();
                            return 5; // cdma wap3.0 network.
                        }

                        c.close();
                    }

                    // get 2G/3G network type.
                    String extraInfo = info.getExtraInfo();
                    if (extraInfo != null) {
                        // Lower-cased first, so an access point name reported as "CMWAP" still
                        // matches.
                        extraInfo = extraInfo.toLowerCase();
                        if (extraInfo.equals("cmwap")
                                || extraInfo.equals("3gwap")
                                || extraInfo.equals("uniwap")) {
                            netType = 4; // 2G/3G wap network.
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netType;
    }
}
