/*
 * Handles a page of merchant results for the list screen. The "docs" array is merged into the
 * activity's merchants and the paging state is updated. The list is then redrawn, and the map is
 * cleared or set up again; onAfter closes both refresh indicators and records the refresh time.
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

class MerchantListLoadCallback extends StringCallback {
    final MerchantListActivity activity;

    MerchantListLoadCallback(MerchantListActivity merchantListActivity) {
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
                List<Merchant> merchantList = new Gson().fromJson(responseObject.get("docs").toString(), new MerchantListLoadTypeToken(this).getType());
                // The defaults of page 1 and totalPage 0 never match, so a reply without both
                // fields never ends paging.
                int page = 1;
                int totalPage = 0;
                if (responseObject.has("page")) {
                    page = responseObject.get("page").getAsInt();
                }
                if (responseObject.has("totalpages")) {
                    totalPage = responseObject.get("totalpages").getAsInt();
                }
                // A first page replaces the list. Later pages are appended only while ready is
                // true, so a reply that arrives after the last page adds nothing.
                if (this.activity.firstPage) {
                    this.activity.merchants.clear();
                    this.activity.merchants.addAll(merchantList);
                } else if (this.activity.ready) {
                    this.activity.merchants.addAll(merchantList);
                }
                // Reaching the last page, such as page 3 of 3, clears ready, which onAfter turns
                // into a no-more-data state.
                if (page == totalPage) {
                    this.activity.ready = false;
                }
                this.activity.showMerchants(this.activity.merchants);
                // With no merchants, the map is cleared; otherwise setupMap runs, even when map is
                // null.
                if (this.activity.merchants == null || this.activity.merchants.size() <= 0) {
                    if (this.activity.map != null) {
                        this.activity.map.clear();
                    }
                } else {
                    this.activity.setupMap();
                }
            }
        }
    }

    @Override
    public void onAfter() {
        // This runs after the response or error handler, so the indicators stop even on an empty
        // or failed reply.
        this.activity.merchantList.onPullDownRefreshComplete();
        this.activity.merchantList.onPullUpRefreshComplete();
        this.activity.merchantList.setHasMoreData(this.activity.ready);
        this.activity.merchantList.setLastUpdatedLabel(TimeFormatter.formatRelativeTime(System.currentTimeMillis()));
        this.activity.merchantList.setLastUpdateTime(System.currentTimeMillis());
        super.onAfter();
    }
}
