/*
 * Shows one merchant news article. The News from the "news" extra fills the title, source, channel
 * label, view count and HTML body straight away. When the network check passes, a GET goes to the
 * postview endpoint with the "id" and "pa" extras, and the response is handled by
 * MerchantNewsDetailCallback, which is given this activity. bindMerchant fills the merchant card
 * from a Merchant and is left package-visible. setupWebView runs inside initViews, so the WebView
 * is configured before bindData can load HTML into it.
 */
package com.calsabex.cypd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.image.ImageDisplayHelper;
import com.calsabex.cypd.share.ShareHelper;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.util.GeoUtils;
import com.calsabex.cypd.util.TextFormatter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import lib.material.progress.ProgressView;

public class MerchantNewsDetailActivity extends BaseActivity implements OnClickListener {

	private WebView contentWebView;
	private TextView titleView;
	private TextView sourceView;
	private TextView viewCountView;
	private TextView channelView;
	private ImageView backButton;
	private ImageView shareButton;
	/**
	 * Comes from the "news" extra and may be null; when it is, bindData leaves the header views as
	 * laid out and the share action receives null.
	 */
	private News news;
	/**
	 * Sent as the id query parameter; read from its own extra, not taken from the News object.
	 */
	private String newsId;
	/**
	 * The "pa" extra, sent as the channel query parameter.
	 */
	private String channel;
	private TextView categoryView;
	private TextView nameView;
	private ImageView coverImage;
	private ImageView adImage;
	private TextView addressView;
	private TextView distanceView;
	LinearLayout container;

	ProgressView progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_activity_news_detail);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();
		news = (News) getIntent().getSerializableExtra("news");
		newsId = getIntent().getStringExtra("id");
		channel = getIntent().getStringExtra("pa");
		// Extras are read first and views found next, because bindData reads both the fields and
		// the views.
		initViews();
		bindData();
		bindListeners();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		shareButton = (ImageView) findViewById(R.id.btnAction);

		channelView = (TextView) findViewById(R.id.category_view);
		coverImage = (ImageView) findViewById(R.id.cover_view);
		adImage = (ImageView) findViewById(R.id.ad_view);
		nameView = (TextView) findViewById(R.id.merchant_name_view);
		categoryView = (TextView) findViewById(R.id.category);
		addressView = (TextView) findViewById(R.id.merchant_address_view);
		distanceView = (TextView) findViewById(R.id.merchant_distance_view);

		contentWebView = (WebView) findViewById(R.id.webview);
		titleView = (TextView) findViewById(R.id.title);

		sourceView = (TextView) findViewById(R.id.merchant_source_view);
		viewCountView = (TextView) findViewById(R.id.view_count);
		container = (LinearLayout) findViewById(R.id.container);
		progressView = (ProgressView) findViewById(R.id.progress_view);
		setupWebView();
	}

	private void bindData() {
		if (news != null) {
			titleView.setText(news.getTi());
			// The source line is set only for a non-empty source, prefixed with an "article
			// source" label; otherwise the layout's text stays.
			if (!TextUtils.isEmpty(news.getSrc()))
				sourceView.setText("文章来源: " + news.getSrc());
			// The channel label prefers ch, trimmed, with the 新闻 suffix. If ch is empty, it falls
			// back to pa passed through TextFormatter.formatAddressTitle. If both are empty, the
			// label is not touched.
			if (!TextUtils.isEmpty(news.getCh()))
				channelView.setText(news.getCh().trim() + "新闻");
			else if (!TextUtils.isEmpty(news.getPa()))
				channelView.setText(TextFormatter.formatAddressTitle(news.getPa()).trim() + "新闻");
			// Appending "" makes the count a String, so the CharSequence overload of setText is
			// used.
			viewCountView.setText(news.getPv() + "");
			if (!TextUtils.isEmpty(news.getSpec())) {
				// The body is wrapped into a full HTML page and loaded as UTF-8 data with a null
				// base URL.
				contentWebView.loadDataWithBaseURL(null, wrapHtml(news.getSpec()), "text/html", "utf-8", null);
			}
		}
		// The postview request depends only on the network check, so it is sent even when news is
		// null.
		if (checkNetwork())
			loadPostView();
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnAction:
			ShareHelper.share(this, news);
			break;
		}
	}

	private void loadPostView() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("id", newsId);
		map.put("channel", channel);

		// Asynchronous GET; the result goes to MerchantNewsDetailCallback, which holds this
		// activity.
		OkHttpUtils
				.get()
				.addHeader("X-API-KEY", "YOUR_API_KEY")
				.url("http://api.newsportal.example/mobileapp/postview")
				.params(map)
				.build()
				.execute(new MerchantNewsDetailCallback(this));
	}

	/**
	 * merchant must be non-null. Only the first address feeds the address and distance views. With
	 * a null or empty address array, both views keep whatever state they already had.
	 */
	void bindMerchant(Merchant merchant) {
		if (!TextUtils.isEmpty(merchant.getCover())) {
			coverImage.setVisibility(View.VISIBLE);
			ImageDisplayHelper.displayRounded(merchant.getCover(), coverImage, R.drawable.bg_popular_merchant);
		} else
			coverImage.setVisibility(View.GONE);
		// The ad badge is shown only for merchants flagged as ads.
		if (merchant.isAd()) {
			adImage.setVisibility(View.VISIBLE);
		} else
			adImage.setVisibility(View.GONE);

		nameView.setText(merchant.getTi());
		categoryView.setText(TextFormatter.formatAddressTitle(merchant.getPa()));

		if (merchant.getAddresses() != null && merchant.getAddresses().length > 0) {

			// The address row is shown only when addr is non-empty. The "str, cit, ste zip" form
			// is used only when all four parts are non-empty: for example A, B, C and 12345 give
			// "A, B, C 12345". Otherwise addr is shown as is.
			if (!TextUtils.isEmpty(merchant.getAddresses()[0].getAddr())) {
				addressView.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(merchant.getAddresses()[0].getStr())
						&& !TextUtils.isEmpty(merchant.getAddresses()[0].getCit())
						&& !TextUtils.isEmpty(merchant.getAddresses()[0].getSte())
						&& !TextUtils.isEmpty(merchant.getAddresses()[0].getZip()))
					addressView.setText(merchant.getAddresses()[0].getStr() + ", " + merchant.getAddresses()[0].getCit()
							+ ", " + merchant.getAddresses()[0].getSte() + " " + merchant.getAddresses()[0].getZip());
				else
					addressView.setText(merchant.getAddresses()[0].getAddr());
			}

			LatLng myLoc = AppGl.getInstance().getLocation();
			// Coordinates are stored longitude first, so coordinates[1] is passed as the latitude
			// and coordinates[0] as the longitude.
			double[] coordinates = merchant.getAddresses()[0].getLoc() == null ? null : merchant.getAddresses()[0].getLoc().getCoordinates();
			// The distance is computed in kilometres and then formatted by GeoUtils.formatMiles
			// with an " mi" suffix. Without a user location or merchant coordinates, the view is
			// hidden.
			if (myLoc != null && coordinates != null)
				distanceView.setText(GeoUtils.formatMiles(
						GeoUtils.distanceKm(myLoc.latitude, myLoc.longitude, coordinates[1], coordinates[0])) + " mi");
			else
				distanceView.setVisibility(View.GONE);
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		WebSettings settings = contentWebView.getSettings();
		// JavaScript is enabled for the article HTML; the annotation on this method silences the
		// lint warning for it.
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		// LOAD_NO_CACHE makes the WebView skip its cache when loading resources.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		contentWebView.setDrawingCacheEnabled(true);
		// The touch listener and the client each receive this activity.
		contentWebView.setOnTouchListener(new MerchantNewsDetailTouchListener(this));
		contentWebView.requestFocus();
		contentWebView.setWebViewClient(new MerchantNewsDetailWebViewClient(this));
	}

	/**
	 * Nests the body in two divs with id pic inside an XHTML page. The page's style zeroes the
	 * body margins and padding, and limits images under #pic to 100% width with a 13px top margin.
	 * The '%' characters are literal text, because no formatting is applied.
	 */
	private String wrapHtml(String html) {
		String result = "<div id='pic' style='font-size:%fpx;vertical-align:top;line-height:%fpt;word-break:break-all;word-wrap:break-word;'>"
				+ html + "</div>";
		result = "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'> <html xmlns='http://www.w3.org/1999/xhtml'> <head> <meta http-equiv='Content-Type' content='text/html; charset=utf-8' /> <title></title> <style type='text/css'>  <!-- body {text-align:left; margin:0px; padding: 0px; } #pic{width:%fpx; border:0px solid #000; } #pic img{ max-width:100%; border:0px dashed #000; margin-top:13px;}--> </style></head><body> <div id='pic' style='font-size:%fpx;vertical-align:top;line-height:%fpt;word-break:break-all;word-wrap:break-word;'>"
				+ result + "</div></body></html>";
		return result;
	}

}
