/*
 * Reads the running app's version name and package name from the package manager, and checks
 * whether a given package is known to it. Both getters return an empty string when the value is
 * missing or the lookup throws, logging the exception.
 */
package com.calsabex.cypd.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class PackageInfoUtils {


    /**
     * @return 版本号
     */
    public static String getVersionName(Context context) {

        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (null == versionName || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * @return 包名
     */
    public static String getPackageName(Context context) {

        String packageName = "";
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            if (null == packageName || packageName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("PackageName", "Exception", e);
        }
        return packageName;
    }

    /**
     * A null or empty name returns false without asking the package manager.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // GET_UNINSTALLED_PACKAGES also matches apps that were removed but kept their
                // data, so those count as installed; only NameNotFoundException gives false.
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }
}
