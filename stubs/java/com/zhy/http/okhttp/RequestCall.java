// Stand-in for the request call of the okhttputils library (com.zhy.http.okhttp): runs one
// request on okhttp3 and answers its callback.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    /**
     * onBefore runs on the calling thread; the answer (onResponse or onError, then onAfter) is
     * posted to the main looper. A non-2xx answer is an error.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (utils.debugTag != null) Log.d(utils.debugTag, request.method() + " " + request.url());
        callback.onBefore(request);
        // Answered on the main looper, as the screens touch their views there.
        final Handler main = new Handler(Looper.getMainLooper());
        utils.client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    callback.onError(call, e);
                    callback.onAfter();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.url());
                    }
                    T result = callback.parseNetworkResponse(response);
                    main.post(() -> {
                        callback.onResponse(result);
                        callback.onAfter();
                    });
                } catch (Exception e) {
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
