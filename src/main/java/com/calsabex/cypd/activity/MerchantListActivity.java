/*
 * Lists merchants in a pull-to-refresh swipe-menu list, with a map in a sliding drawer. onCreate
 * reads the search criteria from the Intent: title, keyword, category code, a location and a place
 * name. It checks the matching sort button and, when online, starts a refresh that
 * MerchantListRefreshListener handles. loadMerchants and loadByKeyword build a query from the
 * shared sort, location, radius and paging fields and pass the response to their callbacks.
 * setupMap turns the loaded merchants into markers, the drawer switches the camera between fitting
 * and centring the marker bounds, and the filter screen's result resets the criteria and refreshes
 * again.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseFragmentActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.adapter.MerchantAdapter;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.db.MerchantBrowseStore;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.widget.PullToRefreshSwipeMenuListView;
import com.calsabex.cypd.widget.SlidingDrawer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.baoyz.swipemenulistview.SwipeMenuListView;

public class MerchantListActivity extends BaseFragmentActivity implements
        View.OnClickListener,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback,
        com.calsabex.cypd.pullrefreshview.ListViewScrollStateCallBack, com.calsabex.cypd.widget.OnDrawerOpenListener,
        com.calsabex.cypd.widget.OnDrawerCloseListener {

    private ImageView backButton, mapModeButton, mapModeIcon;
    private TextView searchView, emptyView;

    private RadioButton recommendButton, distanceButton, popularityButton, filterButton;
    /**
     * Iterated by selectSortOption; it includes the filter button, so opening the filter also
     * unchecks the sort buttons.
     */
    private RadioButton[] sortButtons;

    private RelativeLayout bottomBar;

    PullToRefreshSwipeMenuListView merchantList;
    private SwipeMenuListView listView;
    private MerchantAdapter adapter;
    private SlidingDrawer drawer;

    /**
     * Loaded pages of merchants, reachable by the callbacks. Its size sets the next page number,
     * and addMarkers reads it to place markers.
     */
    List<Merchant> merchants = new ArrayList<Merchant>();
    /**
     * Sent as "limit" and used as the divisor when computing the next page number.
     */
    final private int pageSize = 10;
    /**
     * When firstPage is true the request asks for page 1; otherwise the page is derived from how
     * many merchants are already held.
     */
    boolean firstPage = true,
            ready = true;

    String keyword = null;
    private String title = null;
    /**
     * Passed to the filter screen and replaced by the category that screen returns.
     */
    String categoryCode = null;

    /**
     * location and near choose a distance query, but only while sortOrder is null.
     */
    private LatLng location = null;
    private String near = null;
    /**
     * Either null, "-ep" or "-meta.pv"; a non-null value takes precedence over location and near
     * in both query builders.
     */
    private String sortOrder = null;

    /**
     * Sent with distance queries and replaced by the radius the filter screen returns, which
     * defaults to 5 when missing.
     */
    private int radius = 5;

    GoogleMap map;
    private SupportMapFragment mapFragment = null;
    /**
     * Set outside this class. While it is null the map-mode button does nothing and neither camera
     * method moves the map.
     */
    LatLngBounds bounds = null;
    /**
     * markers and markerMerchants are filled together in addMarkers, so a marker's index in one
     * gives its merchant in the other.
     */
    private List<Marker> markers = new ArrayList<>();
    // The merchant of each marker, at the marker's index.
    private final List<Merchant> markerMerchants = new ArrayList<>();
    /**
     * Positions in the same order as markers; setupMap only attaches the bounds layout listener
     * when this list is non-empty.
     */
    final List<LatLng> markerPositions = new ArrayList<>();

    MerchantBrowseStore helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_list);
        AppGl.getInstance().addActivity(this);
        AnalyticsHelper.sendScreenView();

        // "distance" carries a LatLng Parcelable, and "near" carries a place name string.
        title = getIntent().getStringExtra("title");
        keyword = getIntent().getStringExtra("keyword");
        categoryCode = getIntent().getStringExtra("pa");
        location = getIntent().getParcelableExtra("distance");
        near = getIntent().getStringExtra("near");
        helper = MerchantBrowseStore.getInstance(this);

        // initViews must run first, because both following steps use the views it finds.
        initViews();
        initSearchState();
        bindListeners();
    }

    private void initViews(){
        backButton = (ImageView) findViewById(R.id.button_back);
        mapModeButton = (ImageView) findViewById(R.id.map_mode_button);
        searchView = (TextView) findViewById(R.id.search_view);
        emptyView = (TextView) findViewById(R.id.empty_view);
        mapModeIcon = (ImageView) findViewById(R.id.map_mode_icon);

        recommendButton = (RadioButton) findViewById(R.id.recommend_button);
        distanceButton = (RadioButton) findViewById(R.id.dist_button);
        popularityButton = (RadioButton) findViewById(R.id.pop_button);
        filterButton = (RadioButton) findViewById(R.id.filter_button);
        sortButtons = new RadioButton[]{
                recommendButton, distanceButton, popularityButton, filterButton
        };

        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);

        merchantList = (PullToRefreshSwipeMenuListView) findViewById(R.id.merchant_list);
        merchantList.setPullRefreshEnabled(true);
        merchantList.setPullLoadEnabled(false);
        merchantList.setScrollLoadEnabled(true);
        merchantList.setListViewScrollStateCallBack(this);

        // The inner SwipeMenuListView that receives the adapter, the swipe menu and the item
        // clicks.
        listView = merchantList.getRefreshableView();
        drawer = (SlidingDrawer) findViewById(R.id.drawer);

        initMenu();
    }

    private void initMenu(){
        MerchantListMenuCreator creator = new MerchantListMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new MerchantListMenuItemListener(this));

        listView.setOnItemClickListener(new MerchantListItemClickListener(this));
    }

    /**
     * A keyword takes priority over the title for the search box text; for example, keyword "tea"
     * with title "Food" shows "tea". Any location or place name checks the distance button,
     * otherwise recommend is checked, and the refresh only starts when online.
     */
    private void initSearchState(){
        if (!TextUtils.isEmpty(keyword)){
            searchView.setText(keyword);
        } else if (!TextUtils.isEmpty(title)){
            searchView.setText(title);
        }
        if (location != null || !TextUtils.isEmpty(near)){
            distanceButton.setChecked(true);
        }else{
            recommendButton.setChecked(true);
        }
        if (checkNetwork()){
            merchantList.doPullRefreshing(true, 500);
        }
    }

    private void bindListeners(){
        backButton.setOnClickListener(this);
        mapModeButton.setOnClickListener(this);
        searchView.setOnClickListener(this);

        recommendButton.setOnClickListener(this);
        distanceButton.setOnClickListener(this);
        popularityButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        // Starts collapsed, which is the list mode the icons set in onDrawerClose represent.
        drawer.collapse();
        drawer.setOnDrawerOpenListener(this);
        drawer.setOnDrawerCloseListener(this);

        merchantList.setOnRefreshListener(new MerchantListRefreshListener(this));
    }

    /**
     * Omits "pa" when it is empty or equals "yellowpage". An explicit sort wins; otherwise a
     * location gives a coordinate written as longitude then latitude plus a radius; otherwise a
     * place name gives "near" plus a radius; otherwise the sort falls back to "-ep".
     */
    void loadMerchants(String pa){
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(pa) && !pa.equals("yellowpage")) {
            params.put("pa", pa);
        }

        if (sortOrder != null && sortOrder.equals("-ep")){
            params.put("sort", "-ep");
        }else if(sortOrder != null && sortOrder.equals("-meta.pv")){
            params.put("sort", "-meta.pv");
        } else if (location != null){
            params.put("coordinate", location.longitude + "," + location.latitude);
            params.put("radius", "" + radius);
        } else if (!TextUtils.isEmpty(near)) {
            params.put("near", near);
            params.put("radius", "" + radius);
        } else {
            params.put("sort", "-ep");
        }
        params.put("st", "publish");
        params.put("limit", "" + pageSize);

        // Integer division sets the next page: with 20 merchants held, 20 / 10 + 1 = 3, and with
        // 25 held it is still 3.
        if (firstPage) {
            params.put("page", "1");
        } else {
            params.put("page", String.valueOf(merchants.size() / pageSize + 1));
        }

        OkHttpUtils
                .get()
                .addHeader("X-API-KEY", "YOUR_API_KEY")
                .url("http://api.merchants.example/mobileapp/list")
                .params(params)
                .build()
                .execute(new MerchantListPageCallback(this));

    }

    /**
     * Builds the same query as loadMerchants but searches by keyword as "ti" and never sends "pa".
     * Its response goes to MerchantListLoadCallback instead of MerchantListPageCallback.
     */
    final void loadByKeyword(){
        Map<String, String> params = new HashMap<>();
        params.put("ti", keyword);
        if (sortOrder != null && sortOrder.equals("-ep")){
            params.put("sort", "-ep");
        }else if(sortOrder != null && sortOrder.equals("-meta.pv")){
            params.put("sort", "-meta.pv");
        } else if (location != null){
            params.put("coordinate", location.longitude + "," + location.latitude);
            params.put("radius", radius + "");
        }else if (!TextUtils.isEmpty(near)) {
            params.put("near", near);
            params.put("radius", "" + radius);
        } else {
            params.put("sort", "-ep");
        }
        params.put("st", "publish");
        params.put("limit", pageSize + "");

        if (firstPage) {
            params.put("page", "1");
        } else {
            params.put("page", String.valueOf(merchants.size() / pageSize + 1));
        }

        OkHttpUtils
                .get()
                .addHeader("X-API-KEY", "YOUR_API_KEY")
                .url("http://api.merchants.example/mobileapp/list")
                .params(params)
                .build()
                .execute(new MerchantListLoadCallback(this));
    }

    /**
     * The adapter is created only on the first call, from that call's list. Later calls ignore
     * data and only notify the adapter, so new rows appear only if the adapter's own list has
     * changed. The empty view is shown whenever the adapter reports zero rows.
     */
    void showMerchants(final List<Merchant> data){
        if (adapter == null) {
            adapter = new MerchantAdapter(this, data);
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        if (adapter.getCount() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDrawerOpen() {
        // Opening the drawer is map mode: the camera fits all markers and the icons switch to
        // offer the list.
        fitMapToBounds();
        mapModeButton.setImageResource(R.drawable.button_map_mode_list);
        mapModeIcon.setImageResource(R.drawable.map_mode_list);
    }

    @Override
    public void onDrawerClose() {
        // Closing returns to list mode: the camera centres on the bounds above the visible strip
        // of drawer.
        centerMapOnBounds();
        mapModeButton.setImageResource(R.drawable.button_map_mode_map);
        mapModeIcon.setImageResource(R.drawable.map_mode_map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.search_view:
                Intent searchIntent = new Intent(this, CommonSearchActivity.class);
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(searchIntent);
                break;
            case R.id.map_mode_button:
                AnalyticsHelper.sendEvent("商家列表地图模式点击");
                // The toggle does nothing until bounds have been set.
                if (bounds != null) {
                    if (drawer.isCollapsed()) {
                        expandDrawer();
                    } else {
                        collapseDrawer();
                    }
                }
                break;
            case R.id.recommend_button:
                AnalyticsHelper.sendEvent("商家列表按推荐点击");
                selectSortOption(v);
                // Clearing location and near matters less than the sort itself here, since a
                // non-null sortOrder wins in both query builders.
                sortOrder = "-ep";
                location = null;
                near = null;
                merchantList.doPullRefreshing(true, 500);
                break;
            case R.id.dist_button:
                AnalyticsHelper.sendEvent("商家列表按距离点击");
                selectSortOption(v);
                // sortOrder must be null for the coordinate and place branches to apply. If AppGl
                // has neither a location nor an address, the query falls back to "-ep".
                sortOrder = null;
                location = AppGl.getInstance().getLocation();
                near = AppGl.getInstance().getAddress();
                merchantList.doPullRefreshing(true, 500);
                break;
            case R.id.pop_button:
                AnalyticsHelper.sendEvent("商家列表按人气点击");
                selectSortOption(v);
                sortOrder = "-meta.pv";
                location = null;
                near = null;
                merchantList.doPullRefreshing(true, 500);
                break;
            case R.id.filter_button:
                AnalyticsHelper.sendEvent("商家列表筛选点击");
                selectSortOption(v);
                Intent intent = new Intent(this, MerchantFilterActivity.class);
                intent.putExtra("pa", categoryCode);
                intent.putExtra("radius", radius);
                // Request code 1000; onActivityResult acts on any RESULT_OK without checking this
                // code.
                startActivityForResult(intent, 1000);
                break;
        }
    }

    /**
     * Compares by reference, checking only the tapped button and unchecking the other three.
     */
    private void selectSortOption(View view){
        for(RadioButton item : sortButtons){
            if (view == item){
                item.setChecked(true);
            }else{
                item.setChecked(false);
            }
        }
    }

    /**
     * Applies the same camera and icons as onDrawerClose, for a collapse started from the map-mode
     * button.
     */
    private void collapseDrawer(){
        drawer.collapse();
        centerMapOnBounds();
        mapModeButton.setImageResource(R.drawable.button_map_mode_map);
        mapModeIcon.setImageResource(R.drawable.map_mode_map);
    }

    /**
     * Applies the same camera and icons as onDrawerOpen, for an expand started from the map-mode
     * button.
     */
    private void expandDrawer(){
        drawer.expand();
        fitMapToBounds();
        mapModeButton.setImageResource(R.drawable.button_map_mode_list);
        mapModeIcon.setImageResource(R.drawable.map_mode_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the map again on every resume; onMapReady only stores it, and markers are added
        // when setupMap is called.
        initMapFragment();
    }

    private void initMapFragment() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.address_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
    }

    /**
     * Needs the map from onMapReady. Markers are added before the layout listener is attached,
     * since that listener is only attached when markerPositions is non-empty.
     */
    final void setupMap() {
        if (map != null) {
            map.getUiSettings().setZoomControlsEnabled(false);
            addMarkers();
            map.setInfoWindowAdapter(new MerchantListInfoWindowAdapter(this));
            map.setOnMarkerClickListener(this);
            map.setOnInfoWindowClickListener(this);
            final View mapView = mapFragment.getView();
            if (mapView != null && mapView.getViewTreeObserver().isAlive() && markerPositions.size() != 0) {
                mapView.getViewTreeObserver().addOnGlobalLayoutListener(new MerchantListBoundsLayoutListener(this, mapView));

            }
        }
    }

    final void centerMapOnBounds(){
        if (map != null && bounds != null) {
            // The bottom padding is the drawer height minus the bottom bar height. For example,
            // 800 − 100 = 700 px, so the centre at zoom 4 lands in the strip above the collapsed
            // drawer.
            map.setPadding(0, 0, 0, drawer.getHeight() - bottomBar.getHeight());

            map.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(bounds.getCenter(), 4.0F, 0, 0)));
        }
    }

    private void fitMapToBounds(){
        if (map != null && bounds != null) {
            // Padding is cleared first so the bounds fit the full map view with a 12 px margin.
            // The animation runs for 1000 ms and reports to MerchantListCameraCallback.
            map.setPadding(0, 0, 0, 0);
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 12), 1000, new MerchantListCameraCallback(this));
        }
    }

    private void addMarkers(){
        // Clears the map and all three lists, so markers from earlier loads never linger or
        // misalign the indexes.
        map.clear();
        markers.clear();
        markerMerchants.clear();
        markerPositions.clear();
        for(Merchant m : merchants){
            // Only a merchant whose first address has a location gets a marker; the rest are
            // skipped.
            if (m.getAddresses() != null && m.getAddresses().length > 0 && m.getAddresses()[0].getLoc() != null){
                // The coordinates are stored longitude first, so index 1 is the latitude.
                LatLng loc = new LatLng(m.getAddresses()[0].getLoc().getCoordinates()[1], m.getAddresses()[0].getLoc().getCoordinates()[0]);
                markerPositions.add(loc);
                String title = m.getTi();
                String phone = "";
                if (m.getAddresses()[0].getPh() != null && m.getAddresses()[0].getPh().length > 0){
                    phone = m.getAddresses()[0].getPh()[0];
                }
                // The snippet is the address and first phone number joined by a semicolon, for
                // example "12 Main St;" when there is no phone.
                String snippet = m.getAddresses()[0].getAddr() + ";" + phone;
                MarkerOptions options = new MarkerOptions().position(loc)
                        .title(title).snippet(snippet)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.point));
                Marker marker = map.addMarker(options);
                markers.add(marker);
                markerMerchants.add(m);
            }
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Bounce the clicked marker and highlight it.
        final Handler handler = new Handler();
        // The animator receives this start time and the handler it is posted to, and is driven by
        // them.
        final long start = SystemClock.uptimeMillis();

        final BounceInterpolator interpolator = new BounceInterpolator();

        handler.post(new MerchantListMarkerAnimator(this, start, interpolator, marker, handler));
        // Uses the active icon for the tapped marker and resets every other marker to the normal
        // icon.
        for(Marker single : markers){
            if (single.equals(marker)){
                single.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.point_active));
            }else{
                single.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.point));
            }
        }
        // We return false to indicate that we have not consumed the event and that we wish
        // for the default behavior to occur (which is for the camera to move such that the
        // marker is centered and for the marker's info window to open, if it has one).
        return false;

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The marker's own merchant, so branches that share a name open their own detail page.
        int index = markers.indexOf(marker);
        // indexOf gives −1 for a marker that is not in the list, which leaves m null so nothing
        // opens.
        Merchant m = index < 0 ? null : markerMerchants.get(index);
        if (m != null){
            AnalyticsHelper.sendEvent("商家列表地图模式进商家详情点击");
            Intent detail = new Intent(this, MerchantDetailActivity.class);
            detail.putExtra("pa", m.getPa());
            detail.putExtra("id", m.get_id());
            startActivity(detail);
        }
    }

    @Override
    public void onScrollStateChange(int newState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful filter result drops any explicit sort and reloads location and address from
        // AppGl, so the query uses distance. Radius falls back to 5 when it is missing, and the
        // title replaces the search text only when non-empty.
        if (resultCode == RESULT_OK){
            sortOrder = null;
            location = AppGl.getInstance().getLocation();
            near = AppGl.getInstance().getAddress();
            radius = data.getIntExtra("radius", 5);
            categoryCode = data.getStringExtra("pa");
            title = data.getStringExtra("title");
            if (!TextUtils.isEmpty(title)){
                searchView.setText(title);
            }
            merchantList.doPullRefreshing(true, 500);
        }
    }

    @Override
    protected void onDestroy() {
        // The browse store is closed before the superclass tears the activity down.
        helper.close();
        super.onDestroy();
    }

}
