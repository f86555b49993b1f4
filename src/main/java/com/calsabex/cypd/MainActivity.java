/*
 * Home screen with a drawer menu, a half-screen billboard, a row of merchant tiles and a news
 * strip, whose header switches between a floating and a sticky form as the page scrolls. onCreate
 * wires views and listeners, starts Baidu location when the location service is on, and, when
 * online, requests the home data and checks for an update. requestHomeData hands the reply to
 * HomeDataCallback, which is built with this activity. showBillboard, showMerchants and
 * addNewsItems are package-visible fill-in points, and city and merchant changes come back through
 * onActivityResult. Back must be pressed twice within two seconds to exit the whole app.
 */
package com.calsabex.cypd;

import android.content.Intent;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calsabex.cypd.adapter.DataHelper;
import com.calsabex.cypd.activity.AboutUsActivity;
import com.calsabex.cypd.activity.ChangeCityActivity;
import com.calsabex.cypd.activity.ChoseAddressActivity;
import com.calsabex.cypd.activity.CommonSearchActivity;
import com.calsabex.cypd.activity.MyFavouritesAndBrowseActivity;
import com.calsabex.cypd.activity.NewsCategoryActivity;
import com.calsabex.cypd.activity.NewsListActivity;
import com.calsabex.cypd.activity.SettingActivity;
import com.calsabex.cypd.bean.Billboard;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.db.MerchantCategoryStore;
import com.calsabex.cypd.db.NewsBrowseStore;
import com.calsabex.cypd.image.ImageDisplayHelper;
import com.calsabex.cypd.share.ShareHelper;
import com.calsabex.cypd.update.UpdateManager;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.util.DisplayUtils;
import com.calsabex.cypd.util.GeocodeHelper;
import com.calsabex.cypd.widget.ListViewForScrollView;
import com.calsabex.cypd.widget.LoadingPopupBuilder;
import com.calsabex.cypd.widget.ObservableScrollView;
import com.calsabex.cypd.widget.ScrollCallback;
import com.calsabex.cypd.widget.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import lib.material.progress.ProgressView;

/**
 * Implements ScrollCallback so that ObservableScrollView reports scrolling to onScrollChanged once
 * bindListeners has registered this activity.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ScrollCallback {

    public DrawerLayout drawerLayout;
    private RelativeLayout drawerPanel;
    private ImageView menuButton;
    private RelativeLayout closeDrawerButton;
    private RelativeLayout newsCategoryButton;
    private RelativeLayout favouritesButton;
    private RelativeLayout browseHistoryButton;
    private RelativeLayout settingsButton;
    private RelativeLayout aboutButton;
    private RelativeLayout shareButton;

    private ImageView billboardImage;
    private RelativeLayout titleBar;
    private View shadowView;
    private TextView searchButton;
    private TextView searchBox;

    ObservableScrollView scrollView;

    private LinearLayout stickyHeader;
    private LinearLayout floatingHeader;
    private HorizontalScrollView categoryScroll;
    private HorizontalScrollView newsScroll;

    private LinearLayout nearbyContainer;

    private LinearLayout newsContainer;
    ListViewForScrollView merchantList;
    Button moreNewsButton;

    ProgressView progressView;

    TextView cityText;

    private LocationClient locationClient;

    /**
     * Both stores are obtained in onCreate and closed in onDestroy.
     */
    NewsBrowseStore newsBrowseStore;
    MerchantCategoryStore categoryStore;

    /**
     * Only created when the city text still shows the locating message, so it can stay null;
     * onPause checks for that.
     */
    LoadingPopupBuilder loadingPopup;

    private LocationListener locationListener = new LocationListenerImpl(this);

    DataHelper dataHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registering here lets AppGl.exitApp finish this activity along with the others.
        AppGl.getInstance().addActivity(this);

        AnalyticsHelper.sendScreenView();

        newsBrowseStore = NewsBrowseStore.getInstance(this);
        categoryStore = MerchantCategoryStore.getInstance(this);

        // initLocationClient must come before checkLocationPermission, because startLocating does
        // nothing while locationClient is null. bindViews must come before every step that touches
        // a view.
        initLocationClient();
        bindViews();
        bindListeners();

        adjustBillboardHeight();
        // Runs before initCityLocation: when location is off it overwrites the city text, so the
        // locating check there fails and no loading popup is created.
        checkLocationPermission();

        initCityLocation();

        // The update check only runs when a network is available.
        if (checkNetwork()) {
            UpdateManager.getInstance().checkUpdate(this);
        }
    }

    private void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        drawerPanel = (RelativeLayout) findViewById(R.id.drawerPane);
        menuButton = (ImageView) findViewById(R.id.menuButton);
        closeDrawerButton = (RelativeLayout) findViewById(R.id.closeDrawerButton);
        newsCategoryButton = (RelativeLayout) findViewById(R.id.newsCategoryButton);
        favouritesButton = (RelativeLayout) findViewById(R.id.favouritesButton);
        browseHistoryButton = (RelativeLayout) findViewById(R.id.browseHistoryButton);
        settingsButton = (RelativeLayout) findViewById(R.id.settingsButton);
        aboutButton = (RelativeLayout) findViewById(R.id.aboutUsButton);
        shareButton = (RelativeLayout) findViewById(R.id.shareButton);

        billboardImage = (ImageView) findViewById(R.id.billboard);

        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        shadowView = findViewById(R.id.title_bar_shadow);

        scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);

        searchButton = (TextView) findViewById(R.id.search_button);
        searchBox = (TextView) findViewById(R.id.search_box);
        stickyHeader = (LinearLayout) findViewById(R.id.sticky_header);
        floatingHeader = (LinearLayout) findViewById(R.id.floating_header);
        categoryScroll = (HorizontalScrollView) findViewById(R.id.category_scroll_view);
        newsScroll = (HorizontalScrollView) findViewById(R.id.news_scroll_view);

        nearbyContainer = (LinearLayout) findViewById(R.id.nearby_container);
        newsContainer = (LinearLayout) findViewById(R.id.news_container);

        merchantList = (ListViewForScrollView) findViewById(R.id.list);
        moreNewsButton = (Button) findViewById(R.id.more_news_button);

        progressView = (ProgressView) findViewById(R.id.progress_view);

        cityText = (TextView) findViewById(R.id.city_location_text);
    }

    /**
     * Sets the billboard to half the screen height by integer division, e.g. 1920 px gives 960 and
     * 1921 also gives 960.
     */
    private void adjustBillboardHeight() {
        ViewGroup.LayoutParams layoutParams = billboardImage.getLayoutParams();
        layoutParams.height = DisplayUtils.getScreenHeight() / 2;
        billboardImage.setLayoutParams(layoutParams);
    }

    private void initCityLocation() {

        // The popup depends on a substring test of the trimmed city text against the locating
        // string, so any text that still contains that message triggers it.
        if (null != cityText) {
            if (cityText.getText().toString().trim().contains(DisplayUtils
                    .getString(R.string.locating))) {
                loadingPopup = LoadingPopupBuilder.of(cityText)
                        .prepare()
                        .create();
            }
        }

        // Home data is only requested when online; offline, the page keeps its layout defaults.
        if (checkNetwork()) {
            requestHomeData();
        }
    }

    /**
     * Every clickable view routes to this activity's onClick. Merchant list rows and global layout
     * changes of the scroll view get their own listener objects, both built with this activity.
     */
    private void bindListeners() {
        menuButton.setOnClickListener(this);

        scrollView.setCallbacks(this);

        searchButton.setOnClickListener(this);
        searchBox.setOnClickListener(this);

        closeDrawerButton.setOnClickListener(this);
        newsCategoryButton.setOnClickListener(this);
        favouritesButton.setOnClickListener(this);
        browseHistoryButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        cityText.setOnClickListener(this);
        moreNewsButton.setOnClickListener(this);

        merchantList.setOnItemClickListener(new NearbyItemClickListener(this));

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener
                (this));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Both targets use request code 1, so onActivityResult case 1 puts the returned
            // address into the city text either way.
            case R.id.city_location_text:
                if (GeocodeHelper.getInstance().isLocationEnabled(MainActivity.this)) {
                    intent = new Intent(MainActivity.this, ChoseAddressActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    intent = new Intent(MainActivity.this, ChangeCityActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.more_news_button:
                // Logs an analytics event, then opens the news list with a title extra and a "pa"
                // extra of "news".
                AnalyticsHelper.sendEvent("查看更多商家新闻点击");
                intent = new Intent(MainActivity.this, NewsListActivity.class);
                intent.putExtra("title", "工商新闻");
                intent.putExtra("pa", "news");
                startActivity(intent);
                break;
            case R.id.menuButton:
                // Toggles the drawer: it opens when closed and closes when open.
                if (!drawerLayout.isDrawerOpen(drawerPanel)) {
                    drawerLayout.openDrawer(drawerPanel);
                } else {
                    drawerLayout.closeDrawer(drawerPanel);
                }
                break;
            // The search box and the search button open the same search screen.
            case R.id.search_box:
            case R.id.search_button:
                intent = new Intent(MainActivity.this, CommonSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.closeDrawerButton:
                drawerLayout.closeDrawer(drawerPanel);
                break;
            case R.id.newsCategoryButton:
                intent = new Intent(MainActivity.this, NewsCategoryActivity.class);
                startActivity(intent);
                break;
            case R.id.favouritesButton:
                // Favourites and browse history share MyFavouritesAndBrowseActivity and differ
                // only in the isfav extra.
                intent = new Intent(MainActivity.this, MyFavouritesAndBrowseActivity.class);
                intent.putExtra("isfav", true);
                startActivity(intent);
                break;
            case R.id.browseHistoryButton:
                intent = new Intent(MainActivity.this, MyFavouritesAndBrowseActivity.class);
                intent.putExtra("isfav", false);
                startActivity(intent);
                break;
            case R.id.settingsButton:
                intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.aboutUsButton:
                intent = new Intent(MainActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.shareButton:
                // Shares with a null second argument.
                ShareHelper.share(MainActivity.this, null);
                break;
        }
    }

    /**
     * Asynchronous GET that sends the X-API-KEY header; the response is handled by
     * HomeDataCallback, which holds this activity.
     */
    private void requestHomeData() {
        OkHttpUtils.get().addHeader("X-API-KEY", "YOUR_API_KEY")
                .url("http://api.service.example/mobileapp/home")
                .build()
                .execute(new HomeDataCallback(this));
    }

    /**
     * A null item leaves the current image and sets no click listener.
     */
    final void showBillboard(final Billboard item) {
        if (item != null) {
            // String.replace swaps every "medium" in the cover URL for "large", e.g.
            // ".../medium/a.jpg" becomes ".../large/a.jpg"; the placeholder shows while it fades
            // in.
            ImageDisplayHelper.displayFadeIn(item.getCover().replace("medium", "large"),
                    billboardImage, R.drawable.image_placeholder_white_bg);
            billboardImage.setOnClickListener(new BillboardClickListener(this, item));
        }
    }

    /**
     * Rebuilds the tile row from scratch: the nearby tile first, then one tile per merchant in
     * list order, then the add tile. Three merchants give five children, and an empty list gives
     * just the two fixed tiles.
     */
    final void showMerchants(List<Merchant> items) {

        nearbyContainer.removeAllViews();

        addNearbyEntry();

        for (int i = 0; i < items.size(); i++) {
            final Merchant item = items.get(i);
            View view = getLayoutInflater().inflate(R.layout.home_merchant_entry, null);
            ImageView img = (ImageView) view.findViewById(R.id.merchant_image);
            TextView text = (TextView) view.findViewById(R.id.merchant_title);

            ImageDisplayHelper.display(item.getCover(), img, R.drawable.image_placeholder_square);
            text.setText(item.getTi());
            nearbyContainer.addView(view);

            // Each tile's listener captures its own merchant, so clicks do not depend on the loop
            // index.
            view.setOnClickListener(new MerchantClickListener(this, item));
        }
        addAddEntry();
    }

    /**
     * Fixed first tile with a static icon and label; its click goes to NearbyClickListener.
     */
    private void addNearbyEntry() {
        View view = getLayoutInflater().inflate(R.layout.home_merchant_entry, null);
        ImageView img = (ImageView) view.findViewById(R.id.merchant_image);
        TextView text = (TextView) view.findViewById(R.id.merchant_title);

        img.setImageResource(R.drawable.ic_announcement_pink_200_36dp);
        text.setText("附近");
        nearbyContainer.addView(view);

        view.setOnClickListener(new NearbyClickListener(this));
    }

    /**
     * Fixed last tile, appended after all merchants; its click goes to AddMerchantClickListener.
     */
    private void addAddEntry() {
        View view = getLayoutInflater().inflate(R.layout.home_merchant_entry, null);
        ImageView img = (ImageView) view.findViewById(R.id.merchant_image);
        TextView text = (TextView) view.findViewById(R.id.merchant_title);

        img.setImageResource(R.drawable.ic_add_pink_200_36dp);
        text.setText("添加");
        nearbyContainer.addView(view);

        view.setOnClickListener(new AddMerchantClickListener(this));
    }

    /**
     * Appends without clearing newsContainer, so each call adds after the entries already there.
     * Covers are shown rounded, and each entry's listener captures its own news item.
     */
    final void addNewsItems(List<News> items) {

        for (int i = 0; i < items.size(); i++) {
            final News item = items.get(i);
            View view = getLayoutInflater().inflate(R.layout.home_news_entry, null);
            ImageView img = (ImageView) view.findViewById(R.id.merchant_image);
            TextView text = (TextView) view.findViewById(R.id.news_title);

            ImageDisplayHelper.displayRounded(item.getCover(), img, R.drawable.image_placeholder_rect);
            text.setText(item.getTi());
            newsContainer.addView(view);
            view.setOnClickListener(new NewsClickListener(this, item));
        }
    }

    @Override
    public void onScrollChanged(int deltaY) {
        // deltaY is ignored; the decision uses both headers' screen y positions. With the sticky
        // header at y = 150 the threshold is 300, so a floating header at 280 selects the sticky
        // look (white bar, dark menu icon, shadow) and one at 320 selects the floating look
        // (semi-transparent bar, white icon, no shadow).
        int[] stickyLocation = new int[2];
        stickyHeader.getLocationOnScreen(stickyLocation);
        int[] floatingLocation = new int[2];
        floatingHeader.getLocationOnScreen(floatingLocation);
        // Swap the floating header for the sticky one once it scrolls close to the top
        if (floatingLocation[1] <= stickyLocation[1] * 2) {
            floatingHeader.setVisibility(View.GONE);
            stickyHeader.setVisibility(View.VISIBLE);
            titleBar.setBackgroundColor(DisplayUtils.getColor(R.color.white));
            menuButton.setImageResource(R.drawable.ic_dehaze_black_24dp);
            shadowView.setVisibility(View.VISIBLE);
        } else {
            floatingHeader.setVisibility(View.VISIBLE);
            stickyHeader.setVisibility(View.GONE);
            titleBar.setBackgroundColor(DisplayUtils.getColor(R.color.semi_transparent));
            menuButton.setImageResource(R.drawable.ic_dehaze_white_24dp);
            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty: only onScrollChanged reacts to scrolling.
     */
    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onScrollStart() {
    }

    /**
     * Asks GeocodeHelper whether location is enabled and starts locating if so. Otherwise it shows
     * the unavailable message both as a toast and in the city text.
     */
    private void checkLocationPermission() {
        if (GeocodeHelper.getInstance().isLocationEnabled(this)) {
            startLocating();
        } else {
            ToastUtil.showMessage(MainActivity.this, DisplayUtils.getString(R.string.location_service_unavailable));
            cityText.setText(DisplayUtils.getString(R.string.location_service_unavailable));
        }
    }

    /**
     * The BaiduLocationListener, built with this activity, is registered before any start so that
     * no result is missed.
     */
    private void initLocationClient() {
        locationClient = new LocationClient(this);
        BaiduLocationListener listener = new BaiduLocationListener(this);
        locationClient.registerLocationListener(listener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // gcj02 sets the coordinate system of returned positions, and a scan span of 360000 ms
        // asks for a periodic fix every six minutes.
        option.setCoorType("gcj02");
        option.setScanSpan(360000);
        // Asks for address details in each result, with device direction turned off.
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);
        option.setProdName("com.calsabex.cypd");

        locationClient.setLocOption(option);
    }

    private void startLocating() {
        if (locationClient != null) {
            // start() begins the client and requestLocation() asks for a fix right away rather
            // than waiting for the first periodic scan.
            locationClient.start();
            locationClient.requestLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled; cancelled screens leave the page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String address = data.getStringExtra("address");
                    // An empty or missing address keeps the current city text.
                    if (!TextUtils.isEmpty(address)) {
                        cityText.setText(address);
                    }
                    break;
                case 1000:
                    // isChange defaults to false, so a result without it leaves the tiles alone;
                    // otherwise the tiles are rebuilt from categoryStore.getAll().
                    if (data.getBooleanExtra("isChange", false)) {
                        showMerchants(categoryStore.getAll());
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        if (loadingPopup != null) {
            // Stops the loading popup while the activity is not in front.
            loadingPopup.stop();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (drawerLayout != null) {
            // Closes the drawer on stop so the screen comes back with the drawer shut.
            drawerLayout.closeDrawers();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        newsBrowseStore.close();
        categoryStore.close();
        // The client is only stopped if it was started, then set to null, so a later startLocating
        // does nothing.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }

        super.onDestroy();
    }

    /**
     * Starting at 0 makes the first Back press always show the exit hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t = 10000 shows the hint and records 10000; a press at 11500
            // (1500 ms later) exits the app; a press at 12500 instead (2500 ms) shows the hint
            // again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showMessage(MainActivity.this, "再按一次退出CYPD");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppGl.getInstance().exitApp();
            }
            // Back is always consumed here; any other key falls through to the superclass.
            handled = true;
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
