// Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves here.
// A small replacement over okhttp3: only the members the app calls.
package com.zhy.http.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    OkHttpClient client = new OkHttpClient();
    String debugTag;

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public static RequestBuilder get() {
        return new RequestBuilder("GET");
    }

    public static RequestBuilder post() {
        return new RequestBuilder("POST");
    }

    /** Logs every request under this tag. */
    public OkHttpUtils debug(String tag) {
        this.debugTag = tag;
        return this;
    }

    public OkHttpUtils setConnectTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
        return this;
    }

    /**
     * With the system property api.server set (e.g. http://127.0.0.1:8765), every request goes
     * to that address with its own path and query, since the real hosts cannot be reached.
     */
    static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty("api.server");
        if (server == null || server.isEmpty()) return url;
        HttpUrl base = HttpUrl.get(server);
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
