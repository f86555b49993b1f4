package com.calsabex.cypd.activity;

import android.view.View;

import com.google.gson.Gson;
import com.calsabex.cypd.bean.NewsCategory;
import com.zhy.http.okhttp.b.c;

import a.az;
import a.h;

/**
 * Loads the news categories, showing the progress view while the request is in flight.
 */
class NewsCategoryCallback extends c {
    final NewsCategoryActivity activity;

    NewsCategoryCallback(NewsCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(az request) {
        super.a(request);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.progressView.start();
    }

    @Override
    public void a(h call, Exception e) {

    }

    @Override
    public void a(String response) {
        // When the parse returns null, neither the dots nor the buttons are built.
        NewsCategory result = new Gson().fromJson(response, NewsCategory.class);
        if (result != null) {
            activity.buildDots(result.getChannels());
            activity.addNewsButtons(result.getEditorspicks());
        }
    }

    @Override
    public void a() {
        // This runs after the request ends, whether it succeeded or failed.
        activity.progressView.stop();
        activity.progressView.setVisibility(View.GONE);
        super.a();
    }
}
