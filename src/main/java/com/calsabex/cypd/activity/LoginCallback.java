/*
 * Handles the reply to a request started from the about screen. The body is read as a JSON object,
 * and a non-empty "id" field is shown in a toast; failures are ignored.
 */
package com.calsabex.cypd.activity;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calsabex.cypd.widget.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class LoginCallback extends StringCallback {
    final AboutUsActivity activity;

    LoginCallback(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(String response) {
        // The body must be a JSON object; a JSON array or a primitive makes getAsJsonObject throw.
        JsonObject responseObject = new JsonParser().parse(response).getAsJsonObject();
        if (responseObject.has("id")) {
            String id = responseObject.get("id").getAsString();
            if (!TextUtils.isEmpty(id)) {
                ToastUtil.showMessage(this.activity, "\u767b\u5f55\u6210\u529fid:" + id);
            }
        }
    }
}
