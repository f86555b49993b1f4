package com.calsabex.cypd.activity;

import android.view.View;

import com.google.gson.Gson;
import com.calsabex.cypd.adapter.CategoryAdapter;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.bean.MerchantCategory;
import com.zhy.http.okhttp.b.c;

import java.util.ArrayList;

import a.az;
import a.h;

/**
 * Loads the merchant categories and fills the option grid with the channels that are not already
 * edited.
 */
class MerchantCategoryCallback extends c {
    final CategoryManagerActivity activity;

    MerchantCategoryCallback(CategoryManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(az request) {
        super.a(request);
        activity.progress.setVisibility(View.VISIBLE);
        activity.progress.start();
    }

    @Override
    public void a(h call, Exception e) {

    }

    @Override
    public void a(String response) {
        MerchantCategory result = new Gson().fromJson(response, MerchantCategory.class);
        if (result != null) {
            ArrayList<Merchant> others = result.getChannels();
            // A null or empty channel list leaves the option grid without a new adapter.
            if (others != null && others.size() > 0) {
                activity.optionAdapter = new CategoryAdapter(activity, activity.extractChannelsWithoutEdited(others));
                activity.optionGrid.setAdapter(activity.optionAdapter);
            }
        }
    }

    @Override
    public void a() {
        // Hides the progress view on both success and failure.
        activity.progress.stop();
        activity.progress.setVisibility(View.GONE);
        super.a();
    }
}
