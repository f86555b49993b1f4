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
        // Errors and empty bodies are ignored, so no prompt is shown.
        if (!TextUtils.isEmpty(response)) {
            AppUpdate appUpdate = new Gson().fromJson(response, AppUpdate.class);
            // Versions compare as decimals, so "1.10" is treated as 1.1 and is lower than "1.9"; a
            // non-numeric name throws here.
            if (appUpdate != null && Double.parseDouble(appUpdate.getVersion()) > Double.parseDouble(PackageInfoUtils.getVersionName(context))) {
                manager.showUpdateDialog(appUpdate);
            }
        }
    }

}
