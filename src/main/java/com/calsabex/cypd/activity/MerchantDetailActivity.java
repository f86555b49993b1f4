/*
 * Shows one merchant's detail page. onCreate reads the "pa" and "id" extras, and startLoad sends
 * them in a GET whose reply MerchantDetailCallback handles; showDetail fills the views from a
 * MerchantDetail and sets merchant. Click handlers for the call, website and service rows check
 * merchant first, because taps can arrive before it is set. The map loads asynchronously on each
 * onResume, and the merchant pin is placed by whichever of showDetail or onMapReady runs second.
 * thumbUrls and largeUrls grow in step, from the merchant's images and from photos added through
 * the more menu, request 5001 or AlbumActivity (request 2).
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseFragmentActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.adapter.ImageListAdapter;
import com.calsabex.cypd.adapter.NewsListAdapter2;
import com.calsabex.cypd.bean.ImageMeta;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.bean.MerchantAddress;
import com.calsabex.cypd.bean.MerchantDetail;
import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.share.ShareHelper;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.util.GeoUtils;
import com.calsabex.cypd.util.TextFormatter;
import com.calsabex.cypd.widget.ActionSheet;
import com.calsabex.cypd.widget.ActionSheetBuilder;
import com.calsabex.cypd.widget.HorizontalListView;
import com.calsabex.cypd.widget.ListViewForScrollView;
import com.calsabex.cypd.widget.PhotoPickerHolder;
import com.calsabex.cypd.widget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.local.photo.AlbumActivity;
import lib.local.photo.Photo;
import lib.material.progress.ProgressView;

public class MerchantDetailActivity extends BaseFragmentActivity
implements View.OnClickListener, OnMapReadyCallback {

	/**
	 * Both values come from the launching intent and are sent back unchanged as the pa and id
	 * query parameters.
	 */
	private String merchantId;
	private String category;
	ProgressView progressView;
	private GoogleMap googleMap;
	private UiSettings uiSettings;
	private ImageView backButton;
	private ImageView shareButton;
	private ImageView moreButton;
	private TextView searchButton;
	ScrollView scrollView;
	private RelativeLayout phoneLayout;
	private RelativeLayout directionsLayout;
	private NewsListAdapter2 newsAdapter;
	private ListViewForScrollView newsListView;

	private TextView serviceText;

	private LinearLayout newsLayout;

	private TextView phoneActionText;

	private RelativeLayout serviceLayout;

	private RelativeLayout photoLayout;

	private HorizontalListView photoGallery;
	private ImageListAdapter photoAdapter;
	TextView nameText;
	private TextView categoryText;
	private TextView phoneText;
	private TextView addressText;
	private TextView distanceText;
	private TextView hoursText;
	private TextView emailText;
	private TextView websiteText;
	private TextView faxText;
	/**
	 * Parallel lists: index i of thumbUrls and largeUrls refers to the same photo, whether it came
	 * from the merchant or was added locally.
	 */
	private ArrayList<String> thumbUrls = new ArrayList();
	ArrayList<String> largeUrls = new ArrayList();
	/**
	 * Photo limit.
	 */
	private final int maxPhotos = 10;
	/**
	 * Null until showDetail runs; the click handlers test it before use.
	 */
	Merchant merchant = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_merchant_detail);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();

		this.category = getIntent().getStringExtra("pa");
		this.merchantId = getIntent().getStringExtra("id");


		bindViews();

		setupListeners();

		// Listeners are attached before loading starts, which is why each handler copes with
		// merchant still being null.
		startLoad();
	}

	private void bindViews() {
		this.backButton = (ImageView) findViewById(R.id.common_back_button);
		this.shareButton = (ImageView) findViewById(R.id.iv_merchantdetail_share);
		this.scrollView = (ScrollView) findViewById(R.id.sv_merchantdetail_container);
		this.moreButton = (ImageView) findViewById(R.id.common_header_more);
		this.searchButton = (TextView) findViewById(R.id.common_header_search);
		this.nameText = (TextView) findViewById(R.id.tv_merchantdetail_name);
		this.categoryText = (TextView) findViewById(R.id.tv_merchantdetail_category);
		this.phoneText = (TextView) findViewById(R.id.tv_merchantdetail_phone);
		this.addressText = (TextView) findViewById(R.id.tv_merchantdetail_address);
		this.distanceText = (TextView) findViewById(R.id.tv_merchantdetail_distance);
		this.emailText = (TextView) findViewById(R.id.tv_merchantdetail_email);
		this.hoursText = (TextView) findViewById(R.id.tv_merchantdetail_hours);
		this.websiteText = (TextView) findViewById(R.id.tv_merchantdetail_website);
		this.serviceText = (TextView) findViewById(R.id.tv_merchantdetail_service);
		this.phoneActionText = (TextView) findViewById(R.id.tv_merchantdetail_call_action);
		this.faxText = (TextView) findViewById(R.id.tv_merchantdetail_fax);
		this.phoneLayout = (RelativeLayout) findViewById(R.id.rl_merchantdetail_call_action_container);
		this.directionsLayout = (RelativeLayout) findViewById(R.id.rl_merchantdetail_get_directions_action_container);
		this.serviceLayout = (RelativeLayout) findViewById(R.id.rl_merchantdetail_service_container);
		this.newsListView = (ListViewForScrollView) findViewById(R.id.lv_merchantdetail_news_list);
		this.newsLayout = ((LinearLayout) findViewById(R.id.ll_merchantdetail_news_container));
		this.photoLayout = ((RelativeLayout) findViewById(R.id.rl_merchantdetail_photo_container));
		this.photoGallery = ((HorizontalListView) findViewById(R.id.hl_merchantdetail_photo_container));
		this.progressView = (ProgressView) findViewById(R.id.common_loading);
	}

	private void startLoad() {
		// Without a network nothing is fetched, and the page keeps its layout defaults.
		if (checkNetwork()) {

			fetchDetail();
		}
	}

	private void setupListeners() {

		this.backButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.moreButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		this.phoneLayout.setOnClickListener(this);
		this.phoneActionText.setOnClickListener(this);
		this.directionsLayout.setOnClickListener(this);
		this.websiteText.setOnClickListener(this);
		this.serviceText.setOnClickListener(this);
		this.photoGallery.setOnItemClickListener(new MerchantDetailGalleryClickListener(this));
		this.newsListView.setOnItemClickListener(new MerchantDetailNewsClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.common_back_button:
			finish();
			break;
		case R.id.iv_merchantdetail_share:
			ShareHelper.share(this, this.merchant);
			break;
			// 搜索
		case R.id.common_header_search:
			Intent intent = new Intent(this, CommonSearchActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP returns to an existing search screen in the back stack and
			// closes the screens above it, including this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
			// 选项
		case R.id.common_header_more:
			showMoreMenu();
			break;
			// 打电话
		case R.id.rl_merchantdetail_call_action_container:
		case R.id.tv_merchantdetail_call_action:
			AnalyticsHelper.sendEvent("商家详情打电话点击");
			if (null != this.merchant) {
				MerchantAddress[] address = this.merchant.getAddresses();
				// Dials only when the first address has a non-empty first number. ACTION_DIAL
				// opens the dialer with the number filled in and places no call.
				if ((address != null) && (address.length > 0) && (address[0].getPh() != null)
						&& (address[0].getPh().length > 0) && (!TextUtils.isEmpty(address[0].getPh()[0]))) {


					Intent dialIntent = new Intent(Intent.ACTION_DIAL, 
							Uri.parse("tel:" + address[0].getPh()[0]));
					startActivity(dialIntent);
				}
			}
			break;
			// 路线导航
		case R.id.rl_merchantdetail_get_directions_action_container:
			AnalyticsHelper.sendEvent("商家详情路线导航点击");
			try {

				// The device position kept in AppGl may be null, and in that case the tap does
				// nothing.
				LatLng location = AppGl.getInstance().getLocation();

				if ((null != this.merchant) && (null != this.merchant.getAddresses()) && (this.merchant.getAddresses().length > 0) && (null != this.merchant.getAddresses()[0].getLoc()) && (null != location))
				{



					String locationStr = location.latitude + "," + location.longitude;


					// Coordinates are stored longitude first, so index 1 is latitude: {-87.63,
					// 41.88} becomes "41.88,-87.63", which matches the latitude,longitude order of
					// locationStr.
					String merchantLocationStr = this.merchant.getAddresses()[0].getLoc().getCoordinates()[1] + "," + this.merchant.getAddresses()[0].getLoc().getCoordinates()[0];


					String url = "http://ditu.google.cn/maps?f=d&source=s_d&saddr=" + locationStr + "&daddr=" + merchantLocationStr + "&hl=zh";



					Intent directionIntent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse(url));

					directionIntent.addFlags(0);

					// Naming the Maps activity pins the intent to that app. If the app is missing,
					// startActivity throws and the catch below shows a toast.
					directionIntent.setClassName("com.google.android.apps.maps", 
							"com.google.android.maps.MapsActivity");

					startActivity(directionIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showMessage(this, "打开谷歌地图错误或未安装谷歌地图");
			}
			break;
			// 打开网址
		case R.id.tv_merchantdetail_website:
			AnalyticsHelper.sendEvent("商家详情网址点击");
			// Like the call and directions branches, a tap before the detail arrives does nothing.
			if (null == this.merchant) {
				break;
			}
			Intent webIntent = new Intent(this, WebViewActivity.class);
			webIntent.putExtra("url", this.merchant.getUri());
			startActivity(webIntent);
			break;
			// 查看全部产品和服务
		case R.id.tv_merchantdetail_service:
			AnalyticsHelper.sendEvent("商家详情产品服务点击");
			// The row opens only when getSpec is non-empty, even though showDetail may show getEx
			// text in it instead.
			if ((null != this.merchant) && !TextUtils.isEmpty(this.merchant.getSpec())) {

				// The click is handed to a new MerchantDetailServiceClickListener built on this
				// activity.
				new MerchantDetailServiceClickListener(this).onClick(v);
			}
			break;
		}
	}

	private void fetchDetail() {
		// The intent's pa and id extras are the only query parameters.
		Map<String, String> params = new HashMap();
		params.put("pa", this.category);
		params.put("id", this.merchantId);

		com.zhy.http.okhttp.OkHttpUtils.get()
		.addHeader("X-API-KEY", "YOUR_API_KEY")
		.url("http://api.directory.example/mobileapp/view").params(params)
		.build().execute(new MerchantDetailCallback(this));
	}

	void showDetail(MerchantDetail detail) {
		// merchant is set before anything else so that later clicks see it. Empty fields leave a
		// view as the layout defines it, except category, address and distance, which are hidden
		// explicitly. Service, photos and news are made visible only when they have content.
		this.merchant = detail.getDoc();
		String name = this.merchant.getTi();
		if (!TextUtils.isEmpty(name)) {

			this.nameText.setText(name);
		}

		String category = this.merchant.getPa();
		if (!TextUtils.isEmpty(category)) {

			this.categoryText.setText(TextFormatter.formatAddressTitle(category));
		} else {

			this.categoryText.setVisibility(View.GONE);
		}

		// Phone is shown only when the first address has at least one number.
		if ((null != this.merchant.getAddresses()) && (this.merchant.getAddresses().length > 0) && (null != this.merchant.getAddresses()[0].getPh()) && (this.merchant.getAddresses()[0].getPh().length > 0))
		{

			// The first number of the first address fills both the phone row and the call action,
			// formatted the same way.
			String phone = this.merchant.getAddresses()[0].getPh()[0];
			this.phoneText.setText(TextFormatter.formatPhoneNumber(phone));
			this.phoneActionText.setText(TextFormatter.formatPhoneNumber(phone));
		}

		if ((null != this.merchant.getAddresses()) && (this.merchant.getAddresses().length > 0))
		{

			String address = this.merchant.getAddresses()[0].getStr() + ", " + this.merchant.getAddresses()[0].getCit() + ", " + this.merchant.getAddresses()[0].getSte() + " " + this.merchant.getAddresses()[0].getZip();


			this.addressText.setText(address);
		}

		if ((null != this.merchant.getAddresses()) && (this.merchant.getAddresses().length > 0))
		{

			// The getFn value replaces the fax row text only when it is non-empty.
			if (!TextUtils.isEmpty(this.merchant.getAddresses()[0].getFn())) {

				this.faxText.setText(this.merchant.getAddresses()[0].getFn());
			}
			String fullAddress = this.merchant.getAddresses()[0].getAddr();
			// An empty getAddr hides the address row even when the separate parts exist. Otherwise
			// four non-empty parts are joined, so "1 First Ave", "Townville", "CA", "90000" gives
			// "1 First Ave, Townville, CA 90000", and any missing part falls back to getAddr as a
			// whole.
			if (!TextUtils.isEmpty(fullAddress)) {

				this.addressText.setVisibility(View.VISIBLE);
				if ((!TextUtils.isEmpty(this.merchant.getAddresses()[0].getStr())) && (!TextUtils.isEmpty(this.merchant.getAddresses()[0].getCit())) && (!TextUtils.isEmpty(this.merchant.getAddresses()[0].getSte())) && (!TextUtils.isEmpty(this.merchant.getAddresses()[0].getZip())))
				{



					String joinedAddress = this.merchant.getAddresses()[0].getStr() + ", " + this.merchant.getAddresses()[0].getCit() + ", " + this.merchant.getAddresses()[0].getSte() + " " + this.merchant.getAddresses()[0].getZip();


					this.addressText.setText(joinedAddress);
				} else {

					this.addressText.setText(this.merchant.getAddresses()[0].getAddr());
				}
			} else {

				this.addressText.setVisibility(View.GONE);
			}
			if (this.merchant.getAddresses()[0].getLoc() != null) {

				LatLng location = AppGl.getInstance().getLocation();
				double[] coords = this.merchant.getAddresses()[0].getLoc().getCoordinates();

				// Distance shows only when both the device position and the merchant's coordinates
				// exist. A visible distance row is also what tells onMapReady that a pin is still
				// owed.
				if ((null != location) && (null != coords)) {

					this.distanceText.setVisibility(View.VISIBLE);
					// Latitude is coords[1] and longitude is coords[0]; the kilometre result goes
					// through formatMiles, and " mi" is appended.
					double distanceKm = GeoUtils.distanceKm(location.latitude, location.longitude, coords[1], coords[0]);


					String distanceMile = GeoUtils.formatMiles(distanceKm);
					this.distanceText.setText(distanceMile + " mi");
					// When the map is not ready yet, onMapReady adds the pin.
					if (null != this.googleMap) {

						addMarker(this.merchant);
					}

				}
				else {

					this.distanceText.setVisibility(View.GONE);
				}
			} else {

				this.distanceText.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(this.merchant.getAddresses()[0].getBh())) {

				// Commas become line breaks, so "Mon 9-5,Tue 9-5" shows on two lines.
				this.hoursText.setText(this.merchant.getAddresses()[0].getBh().replace(",", "\n"));
			}

		}

		if (!TextUtils.isEmpty(this.merchant.getUri())) {


			// setFlags replaces all other paint flags.
			this.websiteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			this.websiteText.setText(this.merchant.getUri());
		}

		if (!TextUtils.isEmpty(this.merchant.getEm())) {

			this.emailText.setText(this.merchant.getEm());
		}

		// getEx text takes precedence over getSpec, and getSpec is parsed as HTML before display.
		// When both are empty, the service row keeps its layout visibility.
		if (!TextUtils.isEmpty(this.merchant.getEx())) {

			this.serviceLayout.setVisibility(View.VISIBLE);
			this.serviceText.setText(this.merchant.getEx());
		} else if (!TextUtils.isEmpty(this.merchant.getSpec())) {

			this.serviceLayout.setVisibility(View.VISIBLE);
			this.serviceText.setText(Html.fromHtml(this.merchant.getSpec()));
		}

		showPhotos(this.merchant);

		List<News> newsList = detail.getNews();
		if ((newsList != null) && (newsList.size() > 0)) {

			this.newsLayout.setVisibility(View.VISIBLE);
			this.newsAdapter = new NewsListAdapter2(this, newsList);
			this.newsListView.setAdapter(this.newsAdapter);
		}
	}

	private void showPhotos(Merchant merchant) {
		// Each image's first getSg entry is appended to both the thumbnail and the large base
		// path, which keeps the two lists aligned. With no images the strip stays as laid out and
		// photoAdapter stays null, which addPhoto checks.
		if ((null != merchant.getImages()) && (merchant.getImages().size() > 0)) {

			this.photoLayout.setVisibility(View.VISIBLE);

			for (ImageMeta meta : merchant.getImages()) {

				this.thumbUrls.add("http://images.directory.example/yellowpage/thumb/" + meta.getSg()[0]);
				this.largeUrls.add("http://images.directory.example/yellowpage/large/" + meta.getSg()[0]);
			}

			// The adapter is built over thumbUrls; addPhoto appends to that same list and then
			// calls notifyDataSetChanged.
			this.photoAdapter = new ImageListAdapter(this, this.thumbUrls);
			this.photoGallery.setAdapter(this.photoAdapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume. Only the first map delivered, while googleMap is still null, can
		// add a waiting pin in onMapReady.
		loadMap();
	}

	private void loadMap() {
		SupportMapFragment mapFragment = 
				(SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.mapView);
		// getMapAsync calls onMapReady with the map once it is available.
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		// A detail shown before the first map (its distance row is up) still waits for its pin.
		boolean pinWaiting = (null == this.googleMap) && (this.distanceText.getVisibility() == View.VISIBLE);
		this.googleMap = map;
		if (null != this.googleMap) {

			this.uiSettings = this.googleMap.getUiSettings();

			// Zoom buttons, the compass and the my-location layer are all turned off, so the map
			// shows only the merchant pin.
			this.uiSettings.setZoomControlsEnabled(false);

			this.uiSettings.setCompassEnabled(false);

			this.googleMap.setMyLocationEnabled(false);

			if (pinWaiting) {
				addMarker(this.merchant);
			}
		}
	}

	private void addMarker(Merchant merchant) {
		// Needs googleMap and the first address's coordinates. Both callers reach this only after
		// those checks: directly in showDetail, and through the visible distance row in
		// onMapReady.
		LatLng latLng = new LatLng(merchant
				.getAddresses()[0]
						.getLoc()
						.getCoordinates()[1], merchant
						.getAddresses()[0]
								.getLoc()
								.getCoordinates()[0]);

		Marker marker = this.googleMap.addMarker(new MarkerOptions()
		.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_pin)))
		.draggable(false)
		.position(latLng)
		.title(merchant.getTi())
		.snippet(merchant.getAddresses()[0].getAddr()));

		// Centres the camera on the pin at zoom level 13 without animation.
		this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0F));

		// An anchor x of 0.5 centres the icon horizontally over the point.
		marker.setAnchor(0.5F, -0.7F);
	}

	private void showMoreMenu() {
		ActionSheet sheet = ActionSheetBuilder.getInstance().showChoiceDialog(this);
		// The sheet is passed to its listener as well as having the listener set on it.
		sheet.setClickListener(new MerchantDetailPhotoClickListener(this, sheet));
	}

	final void pickPhotos() {
		// The limit counts the merchant's own photos too: with 7 shown, AlbumActivity is allowed 3
		// more, and at 10 or more only the toast appears.
		if ((null != this.thumbUrls) && (this.thumbUrls.size() >= maxPhotos)) {

			ToastUtil.showMessage(this, "最多可添加10张照片");
		} else {

			Intent intent = new Intent(this, AlbumActivity.class);
			intent.putExtra("max", maxPhotos - this.thumbUrls.size());
			// Request code 2 is matched in onActivityResult, where the picked photos arrive.
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * A local photo is both thumbnail and large image; the strip gets its adapter here when the
	 * merchant had no photos of its own.
	 */
	private void addPhoto(String uri) {
		this.thumbUrls.add(uri);
		this.largeUrls.add(uri);
		if (this.photoAdapter == null) {
			this.photoLayout.setVisibility(View.VISIBLE);
			this.photoAdapter = new ImageListAdapter(this, this.thumbUrls);
			this.photoGallery.setAdapter(this.photoAdapter);
		} else {
			this.photoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled and unknown results go to the superclass.
		if (resultCode == RESULT_OK) {

			// For request 5001 the data intent is not read. The photo comes from
			// PhotoPickerHolder.photoUri, and only while PhotoPickerHolder.instance is non-null.
			if (requestCode == 5001) {

				if (PhotoPickerHolder.instance != null)
				{

					// The camera wrote the photo to the uri handed to it in EXTRA_OUTPUT.
					addPhoto(PhotoPickerHolder.photoUri.toString());
					return;
				}
				return;

			} else if (requestCode == 2)
			{

				// AlbumActivity returns the chosen Photo objects, not their paths.
				List<Photo> pics = (List)data.getSerializableExtra("pics");
				for (Photo pic : pics) {
					addPhoto("file://" + pic.getPath());
				}
				return;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
