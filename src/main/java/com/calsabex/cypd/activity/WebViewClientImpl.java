/*
 * Web view client for WebViewActivity that drives its progress view through the page lifecycle: it
 * starts on page start and is stopped and hidden on finish or error. When the activity has no
 * title, each page start launches a PageTitleTask to fetch one.
 */
package com.calsabex.cypd.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
class WebViewClientImpl extends WebViewClient {
    final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        activity.progressView.start();
        activity.progressView.setVisibility(View.VISIBLE);
        webView.getSettings().
                setJavaScriptEnabled(true);
        if (TextUtils.isEmpty(activity.title)) {
            // The task fetches activity.url, not the url that just started, and a new task is made
            // on each page start while the title stays empty, since an AsyncTask instance can run
            // only once.
            new PageTitleTask(activity).execute();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        webView.getSettings().
                setJavaScriptEnabled(true);
        activity.progressView.stop();
        activity.progressView.setVisibility(View.GONE);
        super.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        activity.progressView.stop();
        activity.progressView.setVisibility(View.GONE);
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
