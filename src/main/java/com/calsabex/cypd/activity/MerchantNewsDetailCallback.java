/*
 * Loads the merchant linked to a news item. A spinner shows while the request runs, and the
 * merchant found under "doc" then "cypd" in the reply fills a container that opens the merchant
 * detail screen when tapped.
 */
package com.calsabex.cypd.activity;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calsabex.cypd.bean.Merchant;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

class MerchantNewsDetailCallback extends StringCallback {
    final MerchantNewsDetailActivity activity;

    MerchantNewsDetailCallback(MerchantNewsDetailActivity merchantNewsDetailActivity) {
        this.activity = merchantNewsDetailActivity;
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
        JsonObject responseObject = new JsonParser().parse(response).getAsJsonObject();
        if (responseObject.has("doc")) {
            // The "doc" value must itself be a JSON object; its "cypd" member is then read as a
            // Merchant.
            JsonObject docObject = new JsonParser().parse(responseObject.get("doc").toString()).getAsJsonObject();
            if (docObject.has("cypd")) {
                Merchant merchant = new Gson().fromJson(docObject.get("cypd").toString(), Merchant.class);
                // A JSON null under "cypd" yields a null merchant, which hides the container. A
                // missing "doc" or "cypd" leaves the container's visibility unchanged.
                if (merchant != null) {
                    this.activity.container.setVisibility(View.VISIBLE);
                    this.activity.bindMerchant(merchant);
                    this.activity.container.setOnClickListener(new MerchantNewsDetailClickListener(this, merchant));
                    // Returning here skips the hiding step below.
                    return;
                }
                this.activity.container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAfter() {
        // This runs after either handler, so the spinner also stops when the request fails.
        this.activity.progressView.stop();
        this.activity.progressView.setVisibility(View.GONE);
        super.onAfter();
    }
}
