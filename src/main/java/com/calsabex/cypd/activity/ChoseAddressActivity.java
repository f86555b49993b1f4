/*
 * Lets the user pick an address either by searching for it or by locating the device, and keeps
 * past address searches under history type "1002" in SearchHistoryDao. onCreate must set
 * historyStore before setupHistory reads it, and bindViews must run before the history and
 * listener setup touch the views. A tap on the header button while it reads "完成" stores the
 * keyword and then sends a GET whose reply goes to ChoseAddressCallback. The locate button starts
 * a Baidu LocationClient that reports to ChoseAddressLocationListener. Back, and the header button
 * under any other label, end the screen through returnResult with the address held in AppGl.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.adapter.AddressListAdapter;
import com.calsabex.cypd.db.SearchHistoryDao;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.util.DisplayUtils;
import com.calsabex.cypd.util.GeocodeHelper;
import com.calsabex.cypd.widget.LoadingPopupBuilder;
import com.calsabex.cypd.widget.ListViewForScrollView;
import com.calsabex.cypd.widget.ToastUtil;

import java.util.List;

import lib.material.progress.ProgressView;

public class ChoseAddressActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	/**
	 * Package-private rather than private, so classes in this package, such as the listeners built
	 * in setupListeners, can reach these views.
	 */
	ImageView clearButton;
	EditText searchInput;
	TextView searchButton;
	TextView locateButton;
	private TextView permissionHint;
	private ScrollView historyContainer;
	private ListViewForScrollView addressListView;
	private Button clearHistoryButton;

	/**
	 * A new client is created on each locate tap, and onStop stops whichever client was made last.
	 */
	private LocationClient locationClient = null;
	ProgressView progressView;
	/**
	 * Set by startLocating and stopped in onPause; it stays null until the first locate tap.
	 */
	LoadingPopupBuilder loadingPopup;
	/**
	 * This list is given to the adapter, and each add or clear below is followed by
	 * notifyDataSetChanged so the list view shows the change.
	 */
	private List<String> historyItems = null;
	AddressListAdapter addressAdapter;
	private SearchHistoryDao historyStore;
	private LocationListener locationListener = new ChoseAddressLocationListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_address);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();

		this.historyStore = SearchHistoryDao.getInstance(this);
		bindViews();
		setupHistory();
		setupListeners();
	}

	private void bindViews() {
		this.backButton = (ImageView) findViewById(R.id.common_back_button);
		this.clearButton = (ImageView) findViewById(R.id.iv_common_input_clear);
		this.searchInput = (EditText) findViewById(R.id.et_common_input);
		this.searchButton = (TextView) findViewById(R.id.common_header_search);
		this.locateButton = (TextView) findViewById(R.id.tv_choseaddress_locate);
		this.historyContainer = (ScrollView) findViewById(R.id.sv_choseaddress_history_container);
		this.addressListView = (ListViewForScrollView) findViewById(R.id.lv_common_history_list);
		this.clearHistoryButton = (Button) findViewById(R.id.btn_common_clear_history);
		this.permissionHint = (TextView) findViewById(R.id.tv_choseaddress_location_permission);
		progressView = (ProgressView) findViewById(R.id.common_loading);
	}

	private void setupHistory() {
		boolean isLocEnabled = GeocodeHelper.getInstance().isLocationEnabled(
				this);
		// The hint row shows only while location services are off, as judged by GeocodeHelper.
		if (isLocEnabled) {
			this.permissionHint.setVisibility(View.GONE);
		} else {

			this.permissionHint.setVisibility(View.VISIBLE);
		}
		// loadKeywords may return null or an empty list, and either case hides the history
		// container below.
		this.historyItems = this.historyStore.loadKeywords("1002");
		this.addressAdapter = new AddressListAdapter(this, this.historyItems);
		this.addressListView.setAdapter(this.addressAdapter);
		if (this.historyItems != null && this.historyItems.size() > 0) {

			this.historyContainer.setVisibility(View.VISIBLE);
		} else {

			this.historyContainer.setVisibility(View.GONE);
		}
	}

	private void setupListeners() {

		this.searchInput.requestFocus();
		this.searchInput.setFocusable(true);
		this.searchInput.setFocusableInTouchMode(true);
		this.searchButton.setOnClickListener(this);
		this.locateButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
		this.clearHistoryButton.setOnClickListener(this);
		this.searchInput.addTextChangedListener(new ChoseAddressTextWatcher(
				this));
		this.searchInput
				.setOnEditorActionListener(new AddressEditorActionListener(this));
		this.addressListView
				.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.common_back_button:
			returnResult();
			break;
		// 搜索
		case R.id.common_header_search:
			// The button doubles as submit and close: only the label "完成" runs a search, and any
			// other label returns the result like the back button.
			if (this.searchButton.getText().toString().trim().equals("完成")) {

				AnalyticsHelper.sendEvent("地址搜索点击");
				// The keyword is stored before the request is sent; an empty keyword is not stored
				// but is still sent as the addr parameter.
				saveKeyword(this.searchInput.getText().toString().trim());
				searchAddress(this.searchInput.getText().toString().trim());
				return;
			}

			returnResult();
			break;
		// 删除所有关键字
		case R.id.iv_common_input_clear:
			this.searchInput.setText("");
			break;

		// 点击定位
		case R.id.tv_choseaddress_locate:
			// Nothing happens here when checkNetwork fails; with a network but location off, the
			// user gets a toast instead of a fix.
			if (checkNetwork()) {
				boolean isLocEnabled = GeocodeHelper.getInstance()
						.isLocationEnabled(this);
				if (isLocEnabled) {
					AnalyticsHelper.sendEvent("定位地址点击");
					startLocating();
					return;
				}

				ToastUtil.showMessage(this, "请打开位置服务权限");
			}
			break;
		case R.id.btn_common_clear_history:
			// Only a return of 1 from clearByType empties the in-memory list; any other value
			// leaves the shown history as it was.
			int ret = this.historyStore.clearByType("1002");
			if (ret == 1) {
				this.historyItems.clear();
				this.addressAdapter.notifyDataSetChanged();
			}

			break;
		}
	}

	final void saveKeyword(String keyword) {
		// Empty input is ignored. A stored keyword (addKeyword returns 1) is appended to the list,
		// and the container is made visible because it may have been hidden while history was
		// empty.
		if (!TextUtils.isEmpty(keyword)) {

			int ret = this.historyStore.addKeyword(keyword, "1002",
					String.valueOf(System.currentTimeMillis()));

			if (1 == ret) {

				this.historyContainer.setVisibility(View.VISIBLE);
				this.historyItems.add(keyword);
				this.addressAdapter.notifyDataSetChanged();
			}
		}
	}

	final void searchAddress(String addressLine) {
		// Asynchronous GET with the trimmed address as addr; ChoseAddressCallback is built on this
		// activity and handles the reply.
		com.zhy.http.okhttp.OkHttpUtils.get()
		.addHeader("X-API-KEY", "YOUR_API_KEY")
		.url("http://api.directory.example/mobileapp/address").addParams("addr", addressLine)
		.build().execute(new ChoseAddressCallback(this));
	}

	private void startLocating() {
		// The button label switches to the locating text, and a loading popup is anchored on the
		// button while the fix is pending.
		this.locateButton.setText(DisplayUtils.getString(R.string.locating));
		this.loadingPopup = LoadingPopupBuilder.of(this.locateButton).prepare()
				.create();

		// Each call builds a new client and a new listener, so repeated taps register fresh ones
		// rather than reusing the first.
		this.locationClient = new LocationClient(this);
		ChoseAddressLocationListener myLocationListener = new ChoseAddressLocationListener(
				this);

		this.locationClient.registerLocationListener(myLocationListener);
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationMode.Battery_Saving);

		option.setCoorType("gcj02");
		// 600000 ms, so after the first fix the client repeats every 10 minutes until onStop stops
		// it.
		option.setScanSpan(600000);

		// Address details are requested along with the fix, which is given in gcj02 coordinates.
		option.setIsNeedAddress(true);

		option.setNeedDeviceDirect(false);

		option.setProdName("com.calsabex.cypd");
		this.locationClient.setLocOption(option);
		if (this.locationClient != null) {
			// start begins the session, and requestLocation asks for an immediate fix rather than
			// waiting for the scan span.
			this.locationClient.start();
			this.locationClient.requestLocation();
		}
	}

	@Override
	protected void onPause() {
		// The popup is stopped on pause so it does not outlive the visible screen.
		if (this.loadingPopup != null) {
			this.loadingPopup.stop();
		}

		super.onPause();
	}

	@Override
	protected void onStop() {
		if (this.locationClient != null) {
			this.locationClient.stop();
		}

		super.onStop();
	}

	/**
	 * Returns the address held in AppGl with RESULT_OK.
	 */
	final void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("address", AppGl.getInstance().getAddress());
		setResult(RESULT_OK, intent);
		finish();
	}

}
