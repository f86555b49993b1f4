/*
 * Receives the merchant category list over HTTP for the category manager: a progress view is shown
 * before the request and hidden after it, and a parsed response replaces the adapter of the option
 * grid.
 */
package com.calsabex.cypd.activity;

import android.view.View;

import com.google.gson.Gson;
import com.calsabex.cypd.adapter.CategoryAdapter;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.bean.MerchantCategory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

class MerchantCategoryCallback extends StringCallback {
    final CategoryManagerActivity activity;

    MerchantCategoryCallback(CategoryManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        activity.progress.setVisibility(View.VISIBLE);
        activity.progress.start();
    }

    /**
     * Errors do nothing here; onAfter still stops and hides the progress view.
     */
    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        // Channels go through removeDuplicates before a new CategoryAdapter is set; a null result,
        // a null list or an empty list leaves the current adapter unchanged.
        MerchantCategory result = new Gson().fromJson(response, MerchantCategory.class);
        if (result != null) {
            ArrayList<Merchant> others = result.getChannels();
            if (others != null && others.size() > 0) {
                activity.optionAdapter = new CategoryAdapter(activity, activity.removeDuplicates(others));
                activity.optionGrid.setAdapter(activity.optionAdapter);
            }
        }
    }

    @Override
    public void onAfter() {
        activity.progress.stop();
        activity.progress.setVisibility(View.GONE);
        super.onAfter();
    }
}
