package com.calsabex.cypd.activity;

import android.view.View;

import com.google.gson.Gson;
import com.calsabex.cypd.bean.MerchantDetail;
import com.zhy.http.okhttp.b.c;

import a.az;
import a.h;

class MerchantDetailCallback extends c {
    final MerchantDetailActivity activity;

    MerchantDetailCallback(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(az request) {
        super.a(request);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.progressView.startLoading();
    }

    @Override
    public void a(h call, Exception e) {
    }

    @Override
    public void a(String response) {
        MerchantDetail merchantDetail = new Gson().fromJson(response, MerchantDetail.class);
        // The detail view is shown only when the response has a doc; otherwise the scroll view
        // keeps its current visibility.
        if (merchantDetail != null && merchantDetail.getDoc() != null) {
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.refresh(merchantDetail);
        }
    }

    @Override
    public void a() {
        // This runs after success or failure, so the progress view is always hidden once the
        // request ends.
        activity.progressView.stopLoading();
        activity.progressView.setVisibility(View.GONE);
        super.a();
    }
}
