/*
 * Shows an HTML fragment, passed in the launching Intent's "html" extra, inside a WebView under a
 * title taken from the "title" extra. onCreate registers the activity with AppGl and stores the
 * fragment. It then runs initViews, which finds the views and loads the page, and initListeners,
 * which wires the back button. loadHtml configures the WebView and loads the page that buildHtml
 * wraps around the fragment.
 */
package com.calsabex.cypd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;

import lib.material.progress.ProgressView;

public class MerchantDetailServiceActivity extends BaseActivity {

    ProgressView progressView;

    private String htmlContent = null;

    private ImageView backButton;
    private WebView webView;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail_service);
        AppGl.getInstance().addActivity(this);
        // Must be read before initViews, because initViews calls loadHtml, which passes this field
        // to buildHtml.
        htmlContent = getIntent().getStringExtra("html");
        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.button_back);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.text_title);
        progressView = (ProgressView) findViewById(R.id.progress_bar);
        titleView.setText(getIntent().getStringExtra("title"));
        loadHtml();
    }

    private void initListeners() {
        backButton.setOnClickListener(new MerchantDetailServiceBackListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtml(){
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the loaded page, and the lint warning about that is
        // suppressed on this method.
        webSettings.setJavaScriptEnabled(true);
        //ZOOM
        webSettings.setSupportZoom(false);
        //encoding
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE makes the WebView fetch any resources the fragment references from the
        // network rather than from its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setDrawingCacheEnabled(true);

        // The WebViewClient is installed before the load starts, so it sees the navigation of this
        // first page too.
        webView.requestFocus();
        /**setWebViewClient**/
        webView.setWebViewClient(new MerchantDetailServiceWebViewClient(this));

        // The page comes from a string rather than a URL, and the null base URL gives relative
        // links in the fragment no site to resolve against.
        webView.loadDataWithBaseURL(null, buildHtml(htmlContent), "text/html", "utf-8", null);
    }

    /**
     * Wraps the fragment in a styled div, then nests that div inside a second div with the same id
     * and style in a full XHTML page. The page's stylesheet limits images to the container's
     * width. String concatenation turns a null fragment into the literal text null.
     */
    private String buildHtml(String html){
        String contentDiv = "<div id='pic' style='font-size:%fpx;vertical-align:top;line-height:%fpt;margin:5px 5px 5px 5px;word-break:break-all;word-wrap:break-word;'>";
        contentDiv += html;
        contentDiv += "</div>";

        String page = "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'> " +
                "<html xmlns='http://www.w3.org/1999/xhtml'> " +
                "<head> " +
                "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' /> " +
                "<title></title> " +
                "<style type='text/css'> " +
                " <!-- body {text-align:left; margin:0px; padding: 0px; } " +
                "#pic{width:%fpx; border:0px solid #000; } " +
                "#pic img{ max-width:100%; border:0px dashed #000; margin-top:13px;}" +
                "--> </style></head><body> " +
                "<div id='pic' style='font-size:%fpx;vertical-align:top;line-height:%fpt;margin:5px 5px 5px 5px;word-break:break-all;word-wrap:break-word;'>"
                + contentDiv +
                "</div></body></html>";
        return page;
    }

}
