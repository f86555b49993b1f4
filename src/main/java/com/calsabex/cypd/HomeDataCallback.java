/*
 * Handles the home-screen data request as an OkHttp StringCallback. onBefore shows and starts the
 * activity's progress view, onResponse parses the body once with Gson and hands each section
 * present to the activity, and onAfter stops and hides the progress view. A section missing from
 * the JSON is skipped and leaves that part of the screen as it was. The category shortcuts are
 * read from the activity's categoryStore rather than straight from the response.
 */
package com.calsabex.cypd;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calsabex.cypd.adapter.MerchantAdapter;
import com.calsabex.cypd.bean.Billboard;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.bean.News;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Fills the home screen from one response: billboard, category shortcuts, news row and nearby list.
 */
class HomeDataCallback extends StringCallback {
    final MainActivity activity;

    HomeDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.progressView.start();
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(String response) {
        // A null or empty body skips every update, and onAfter still hides the progress view.
        if (!TextUtils.isEmpty(response)) {
            // getAsJsonObject throws when the body parses to anything other than a JSON object.
            JsonObject data = new JsonParser().parse(response).getAsJsonObject();
            Gson gson = new Gson();
            if (data.has("billboard")) {
                activity.showBillboard(gson.fromJson(data.get("billboard"), Billboard.class));
            }
            // The server's channels only seed the store: once it holds the user's choice from
            // CategoryManagerActivity, that choice is kept.
            List<Merchant> shortcuts = activity.categoryStore.getAll();
            if (data.has("channels") && shortcuts.isEmpty()) {
                activity.categoryStore.insertAll(Arrays.asList(gson.fromJson(data.get("channels"), Merchant[].class)));
                shortcuts = activity.categoryStore.getAll();
            }
            // This runs even when the store is still empty, so an answer without channels on a
            // fresh store shows an empty shortcut row.
            activity.showMerchants(shortcuts);
            if (data.has("news")) {
                activity.addNewsItems(Arrays.asList(gson.fromJson(data.get("news"), News[].class)));
            }
            if (data.has("merchants")) {
                List<Merchant> merchants = Arrays.asList(gson.fromJson(data.get("merchants"), Merchant[].class));
                // Each response builds a new adapter, so the nearby list is replaced rather than
                // appended to.
                activity.merchantList.setAdapter(new MerchantAdapter(activity, merchants));
            }
        }
    }

    @Override
    public void onAfter() {
        // Runs after success or failure, so the progress view never stays up.
        activity.progressView.stop();
        activity.progressView.setVisibility(View.GONE);
        super.onAfter();
    }
}
