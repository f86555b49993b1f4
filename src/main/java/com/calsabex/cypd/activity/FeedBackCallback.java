package com.calsabex.cypd.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calsabex.cypd.widget.ActionSheetBuilder;
import com.calsabex.cypd.widget.LoadingDialog;
import com.calsabex.cypd.widget.ToastUtil;
import com.zhy.http.okhttp.b.c;

import a.az;
import a.h;

class FeedBackCallback extends c {
    final FeedBackActivity activity;
    private LoadingDialog progressDialog = null;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(az request) {
        super.a(request);
        // The loading dialog is kept in this field so the response handler can dismiss it.
        progressDialog = ActionSheetBuilder.getInstance().showLoading(activity, "正在提交");
    }

    @Override
    public void a(h call, Exception e) {
    }

    @Override
    public void a(String response) {
        // The dialog is dismissed only on a response; the failure hook is empty and does not
        // dismiss it.
        ActionSheetBuilder.getInstance().dismissLoading(progressDialog);
        JsonParser parser = new JsonParser();
        JsonObject object = parser.parse(response).getAsJsonObject();
        // A reply that contains a "ti" field counts as success; any other JSON object leaves the
        // screen open with no message.
        if (object.has("ti")) {
            ToastUtil.show(activity, "发送成功");
            activity.finish();
        }
    }
}
