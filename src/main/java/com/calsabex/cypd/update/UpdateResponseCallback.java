/*
 * Handles the version-check reply. A non-empty body is parsed with Gson into an AppUpdate, and its
 * version is compared with the installed version name. The manager shows the update prompt only
 * when the offered version is strictly newer. Network errors and empty replies produce no prompt.
 */
package com.calsabex.cypd.update;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsabex.cypd.bean.AppUpdate;
import com.calsabex.cypd.util.PackageInfoUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class UpdateResponseCallback extends StringCallback {

    final UpdateManager manager;
    final Context context;

    UpdateResponseCallback(UpdateManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            AppUpdate appUpdate = new Gson().fromJson(response, AppUpdate.class);
            // isNewer returns false for equal versions, so no prompt appears when the app is
            // already current.
            if (appUpdate != null && isNewer(appUpdate.getVersion(), PackageInfoUtils.getVersionName(context))) {
                manager.showUpdateDialog(appUpdate);
            }
        }
    }

    /**
     * Compares dotted version names part by part, so "1.10" is newer than "1.9" and "1.1" newer
     * than "1.0.9"; a missing part counts as 0.
     */
    private static boolean isNewer(String version, String current) {
        String[] parts = version.split("\\."), currentParts = current.split("\\.");
        for (int i = 0; i < Math.max(parts.length, currentParts.length); i++) {
            // Each part must be a plain integer; otherwise Integer.parseInt throws
            // NumberFormatException.
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
            // The first differing part decides. "2.0" against "1.9.3" returns true at the first
            // part, since 2 > 1. "1.2" against "1.2.0" pads the missing part to 0, finds every
            // part equal, and falls through to false.
            if (part != currentPart) {
                return part > currentPart;
            }
        }
        return false;
    }

}
