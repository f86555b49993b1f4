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
    private TipDialog progressDialog = null;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // The loading dialog is kept in this field so the response handler can dismiss it.
        progressDialog = ActionSheetBuilder.getInstance().showTipDialog(activity, "正在提交");
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(String response) {
        // The dialog is dismissed only on a response; the failure hook is empty and does not
        // dismiss it.
        ActionSheetBuilder.getInstance().dismissDialog(progressDialog);
        JsonParser parser = new JsonParser();
        JsonObject object = parser.parse(response).getAsJsonObject();
        // A reply that contains a "ti" field counts as success; any other JSON object leaves the
        // screen open with no message.
        if (object.has("ti")) {
            ToastUtil.showMessage(activity, "发送成功");
            activity.finish();
        }
    }
}
