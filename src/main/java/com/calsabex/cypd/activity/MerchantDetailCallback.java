/*
 * Fetches merchant details, showing the progress view for the length of the request. It parses the
 * reply with Gson and, when it holds a doc, reveals the scroll view and passes the result to
 * showDetail.
 */
package com.calsabex.cypd.activity;

import android.view.View;

import com.google.gson.Gson;
import com.calsabex.cypd.bean.MerchantDetail;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

class MerchantDetailCallback extends StringCallback {
    final MerchantDetailActivity activity;

    MerchantDetailCallback(MerchantDetailActivity activity) {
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
        MerchantDetail merchantDetail = new Gson().fromJson(response, MerchantDetail.class);
        // If either the result or its doc is null, the scroll view keeps its earlier visibility
        // and nothing is drawn.
        if (merchantDetail != null && merchantDetail.getDoc() != null) {
            // The container is made visible before showDetail fills it.
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.showDetail(merchantDetail);
        }
    }

    @Override
    public void onAfter() {
        // Hides the spinner in the reverse order that onBefore showed it.
        activity.progressView.stop();
        activity.progressView.setVisibility(View.GONE);
        super.onAfter();
    }
}
