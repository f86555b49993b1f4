/*
 * Shows a web page whose address and optional title come from the "url" and "title" intent extras.
 * The title is applied when present. The web view is configured and loaded only when checkNetwork
 * passes at creation, so starting offline leaves it blank.
 */
package com.calsabex.cypd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.widget.ToastUtil;

import lib.material.progress.ProgressView;

public class WebViewActivity extends BaseActivity {
	String url = null;
    String title = null;
	private ImageView backButton;
    TextView titleText;
    private WebView webView;
    ProgressView progressView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();

		// The extras are read before initViews, which uses both of them.
		url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
		initViews();
		bindBackButton();
	}
	private void initViews() {
        backButton = (ImageView) findViewById(R.id.title_back_button);
        titleText = (TextView) findViewById(R.id.title_text_view);
        webView = (WebView) findViewById(R.id.webview);
        progressView = (ProgressView) findViewById(R.id.progress);

        if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
        // Without a connection, setupWebView is skipped, so the URL check and its toast never run.
        if (checkNetwork()) {
			setupWebView();
		}
	}
	private void bindBackButton() {
        backButton.setOnClickListener(new WebBackClickListener(WebViewActivity.this));
    }
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // js可用
        webSettings.setJavaScriptEnabled(true);
        // 缩放操作
        webSettings.setSupportZoom(false);
        // Pages that declare no charset are decoded as UTF-8, and SINGLE_COLUMN fits the content
        // into one column no wider than the view.
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存,只从网络获取数据.

        webView.setDrawingCacheEnabled(true);
        // 获取焦点
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClientImpl(WebViewActivity.this));
        // Only non-empty http or https addresses are loaded; a missing extra or a bare host name
        // with no scheme shows an error toast instead.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            webView.loadUrl(url);
        } else {
            ToastUtil.showMessage(this, "解析出错");
        }
    }

}
