/*
 * Handles a page of merchant results for the list screen. The "docs" array is merged into
 * merchants according to the firstPage and ready flags, the list is redrawn, and the map is
 * cleared or refreshed. onAfter then closes the refresh indicators and stamps the update time.
 */
package com.calsabex.cypd.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.util.TimeFormatter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class MerchantListPageCallback extends StringCallback {
    final MerchantListActivity activity;

    MerchantListPageCallback(MerchantListActivity merchantListActivity) {
        this.activity = merchantListActivity;
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            JsonObject responseObject = new JsonParser().parse(response).getAsJsonObject();
            if (responseObject.has("docs")) {
                List<Merchant> merchantList = new Gson().fromJson(responseObject.get("docs").toString(), new MerchantListPageTypeToken(this).getType());
                // page 1 and totalPage 0 are defaults that never match, so paging only ends when
                // the reply carries both fields and they agree.
                int page = 1;
                int totalPage = 0;
                if (responseObject.has("page")) {
                    page = responseObject.get("page").getAsInt();
                }
                if (responseObject.has("totalpages")) {
                    totalPage = responseObject.get("totalpages").getAsInt();
                }
                // When firstPage is set, this page replaces the list; otherwise it is appended
                // only while ready says more pages are expected.
                if (this.activity.firstPage) {
                    this.activity.merchants.clear();
                    this.activity.merchants.addAll(merchantList);
                } else if (this.activity.ready) {
                    this.activity.merchants.addAll(merchantList);
                }
                // For page 3 of 3, ready becomes false, so setHasMoreData(false) in onAfter marks
                // the list as complete.
                if (page == totalPage) {
                    this.activity.ready = false;
                }
                this.activity.showMerchants(this.activity.merchants);
                // An empty list clears any existing map; a non-empty one rebuilds the map only
                // when map is already set.
                if (this.activity.merchants == null || this.activity.merchants.size() <= 0) {
                    if (this.activity.map != null) {
                        this.activity.map.clear();
                    }
                } else if (this.activity.map != null) {
                    this.activity.setupMap();
                }
            }
        }
    }

    @Override
    public void onAfter() {
        // This runs after either handler, so a failed or empty reply still stops both indicators.
        this.activity.merchantList.onPullDownRefreshComplete();
        this.activity.merchantList.onPullUpRefreshComplete();
        this.activity.merchantList.setHasMoreData(this.activity.ready);
        this.activity.merchantList.setLastUpdatedLabel(TimeFormatter.formatRelativeTime(System.currentTimeMillis()));
        this.activity.merchantList.setLastUpdateTime(System.currentTimeMillis());
        super.onAfter();
    }
}
