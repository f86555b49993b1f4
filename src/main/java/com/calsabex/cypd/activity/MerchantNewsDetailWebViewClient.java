/*
 * Keeps the news detail web view on its loaded page and turns JavaScript on at the start and end
 * of each load; errors go straight to the default handling.
 */
package com.calsabex.cypd.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
class MerchantNewsDetailWebViewClient extends WebViewClient {
    final MerchantNewsDetailActivity activity;

    MerchantNewsDetailWebViewClient(MerchantNewsDetailActivity merchantNewsDetailActivity) {
        this.activity = merchantNewsDetailActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the web view from following links, and nothing else is done with
        // the URL.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
