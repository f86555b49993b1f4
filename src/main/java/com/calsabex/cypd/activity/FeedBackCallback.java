/*
 * Manages one feedback POST: it shows a "正在提交" dialog when the request starts and closes it on
 * error or reply. A reply closes the screen only when its JSON object contains a "ti" key.
 */
package com.calsabex.cypd.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calsabex.cypd.widget.ActionSheetBuilder;
import com.calsabex.cypd.widget.TipDialog;
import com.calsabex.cypd.widget.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

class FeedBackCallback extends StringCallback {
    final FeedBackActivity activity;
    /**
     * Null until onBefore runs. Both onError and onResponse dismiss whatever dialog onBefore
     * stored here.
     */
    private TipDialog progressDialog = null;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        progressDialog = ActionSheetBuilder.getInstance().showTipDialog(activity, "正在提交");
    }

    @Override
    public void onError(Call call, Exception e) {
        // A failed post closes the dialog too and keeps the screen open with the text.
        ActionSheetBuilder.getInstance().dismissDialog(progressDialog);
        ToastUtil.showMessage(activity, "发送失败");
    }

    @Override
    public void onResponse(String response) {
        // The dialog is closed before parsing, so it goes away even if parsing throws.
        ActionSheetBuilder.getInstance().dismissDialog(progressDialog);
        JsonParser parser = new JsonParser();
        // The parse throws if the body isn't JSON, and getAsJsonObject throws if the top level
        // isn't an object.
        JsonObject object = parser.parse(response).getAsJsonObject();
        // Without "ti", no message appears and the screen stays open.
        if (object.has("ti")) {
            ToastUtil.showMessage(activity, "发送成功");
            activity.finish();
        }
    }
}
