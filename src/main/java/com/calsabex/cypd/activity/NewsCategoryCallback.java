/*
 * Loads the news categories for NewsCategoryActivity: the progress view runs from onBefore until
 * onAfter, and a parsed response passes its channels to buildDots and its editor's picks to
 * addNewsButtons, in that order.
 */
package com.calsabex.cypd.activity;

import android.view.View;

import com.google.gson.Gson;
import com.calsabex.cypd.bean.NewsCategory;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

class NewsCategoryCallback extends StringCallback {
    final NewsCategoryActivity activity;

    NewsCategoryCallback(NewsCategoryActivity activity) {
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
        // Gson returns null for an empty response, so nothing is built in that case; errors are
        // ignored and leave the screen as it was.
        NewsCategory result = new Gson().fromJson(response, NewsCategory.class);
        if (result != null) {
            activity.buildDots(result.getChannels());
            activity.addNewsButtons(result.getEditorspicks());
        }
    }

    @Override
    public void onAfter() {
        activity.progressView.stop();
        activity.progressView.setVisibility(View.GONE);
        super.onAfter();
    }
}
