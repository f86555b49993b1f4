// Stand-in for the GET and POST (form) request builders of the okhttputils library
// (com.zhy.http.okhttp); one builder serves both methods.
package com.zhy.http.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class RequestBuilder {

    private final String method;
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    RequestBuilder(String method) {
        this.method = method;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RequestBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Merges with earlier params; the library's params(map) replaces them.
     */
    public RequestBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /** GET sends the params in the query, POST as a form body. */
    public RequestCall build() {
        // Unlike the library, the URL is first moved onto the api.server host when that property
        // is set.
        HttpUrl.Builder urlBuilder = OkHttpUtils.toServer(HttpUrl.get(url)).newBuilder();
        Request.Builder request = new Request.Builder();
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
            request.post(form.build());
        } else {
            for (Map.Entry<String, String> p : params.entrySet()) urlBuilder.addQueryParameter(p.getKey(), p.getValue());
        }
        for (Map.Entry<String, String> h : headers.entrySet()) request.addHeader(h.getKey(), h.getValue());
        return new RequestCall(request.url(urlBuilder.build()).build());
    }
}
