/*
 * Drives the merchant detail service page's web view and its progress spinner. The spinner is
 * shown and started when a page begins loading, and stopped and hidden when the page finishes or
 * fails; JavaScript is switched on at both ends of each load.
 */
package com.calsabex.cypd.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
class MerchantDetailServiceWebViewClient extends WebViewClient {
    final MerchantDetailServiceActivity activity;

    MerchantDetailServiceWebViewClient(MerchantDetailServiceActivity merchantDetailServiceActivity) {
        this.activity = merchantDetailServiceActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        this.activity.progressView.setVisibility(View.VISIBLE);
        this.activity.progressView.start();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the web view on the current page, so tapped links are not followed.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        this.activity.progressView.stop();
        this.activity.progressView.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Stopping the spinner here as well keeps it from running forever when a load fails.
        this.activity.progressView.stop();
        this.activity.progressView.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
