/*
 * Loads the categories for the filter screen. A progress spinner is shown before the request and
 * hidden after it, and a JSON array reply becomes a Merchant list that is passed to
 * showCategories.
 */
package com.calsabex.cypd.activity;

import android.view.View;

import com.google.gson.Gson;
import com.calsabex.cypd.bean.Merchant;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 
 * 筛选页面的处理类
 * 
 */
class MerchantFilterCallback extends StringCallback {
    final MerchantFilterActivity activity;

    MerchantFilterCallback(MerchantFilterActivity merchantFilterActivity) {
        this.activity = merchantFilterActivity;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        this.activity.progressView.setVisibility(View.VISIBLE);
        this.activity.progressView.start();
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(String response) {
        // The body must be a JSON array; the type token supplies List<Merchant> as the target
        // type.
        List<Merchant> merchantCategories = new Gson().fromJson(response, new MerchantFilterTypeToken(this).getType());
        // A null or empty list leaves the screen as it was.
        if (merchantCategories != null && merchantCategories.size() > 0) {
            this.activity.showCategories(merchantCategories);
        }
    }

    @Override
    public void onAfter() {
        this.activity.progressView.stop();
        this.activity.progressView.setVisibility(View.GONE);
        super.onAfter();
    }
}
