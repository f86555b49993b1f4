/*
 * Lists the user's saved or recently viewed merchants and news, chosen by the "isfav" extra:
 * favourites when true, browse history when false or missing. Two swipe-menu lists share one
 * screen. The tab group shows one list at a time and reloads it from the matching store on every
 * switch, building a new adapter each time. A single empty view serves both lists and reflects
 * whichever list loaded last. All four stores are fetched in onCreate before any load and closed
 * in onDestroy.
 */
package com.calsabex.cypd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.adapter.MerchantCacheAdapter;
import com.calsabex.cypd.adapter.NewsAdapter;
import com.calsabex.cypd.bean.MerchantCache;
import com.calsabex.cypd.bean.NewsCache;
import com.calsabex.cypd.db.FavoriteNewsDao;
import com.calsabex.cypd.db.MerchantBrowseStore;
import com.calsabex.cypd.db.MerchantFavStore;
import com.calsabex.cypd.db.NewsBrowseStore;
import com.calsabex.cypd.util.AnalyticsHelper;

import java.util.List;

import lib.baoyz.swipemenulistview.SwipeMenuListView;

public class MyFavouritesAndBrowseActivity extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener {

	private ImageView backButton;
	private TextView titleView;
	private TextView emptyView;
	private RadioGroup tabGroup;
	private SwipeMenuListView merchantListView;
	private SwipeMenuListView newsListView;

	NewsAdapter newsAdapter;
	MerchantCacheAdapter merchantAdapter;
	MerchantFavStore merchantFavouriteStore;
	MerchantBrowseStore merchantBrowseStore;
	FavoriteNewsDao newsFavouriteStore;
	NewsBrowseStore newsBrowseStore;

	/**
	 * Decides which store each load reads from and which title is shown.
	 */
	boolean isFavourite = false;

	/**
	 * Replaced on every load with the rows just read from a store.
	 */
	List<MerchantCache> merchants = null;
	List<NewsCache> newsItems = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourites_and_browse);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();

		// A missing extra gives false, which means browse-history mode.
		isFavourite = getIntent().getBooleanExtra("isfav", false);
		// The stores are fetched before updateTitle, because updateTitle calls loadMerchants,
		// which reads them.
		merchantFavouriteStore = MerchantFavStore.getInstance(this);
		merchantBrowseStore = MerchantBrowseStore.getInstance(this);
		newsFavouriteStore = FavoriteNewsDao.getInstance(this);
		newsBrowseStore = NewsBrowseStore.getInstance(this);

		initViews();
		// Besides setting the title, this loads the merchant list, so the screen opens with
		// merchant rows.
		updateTitle();
		bindListeners();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.title);
		merchantListView = (SwipeMenuListView) findViewById(R.id.merchant_list_view);
		newsListView = (SwipeMenuListView) findViewById(R.id.news_list_view);
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		emptyView = (TextView) findViewById(R.id.empty_view);

		setupMerchantList();
		setupNewsList();
	}

	private void updateTitle() {
		if (isFavourite) {
			titleView.setText("我的收藏");
		} else
			titleView.setText("最近浏览");
		loadMerchants();
	}

	/**
	 * Attaches the favourites menu creator and its menu-item and row click listeners to the news
	 * list view.
	 */
	private void setupMerchantList() {
		FavouritesMenuCreator favouritesMenuCreator = new FavouritesMenuCreator(
				this);
		newsListView.setMenuCreator(favouritesMenuCreator);
		newsListView.setOnMenuItemClickListener(new FavouritesMenuListener(this));
		newsListView.setOnItemClickListener(new FavouritesItemClickListener(this));
	}

	/**
	 * Attaches the browse menu creator and the merchant menu-item and row click listeners to the
	 * merchant list view.
	 */
	private void setupNewsList() {
		BrowseMenuCreator browseMenuCreator = new BrowseMenuCreator(this);
		merchantListView.setMenuCreator(browseMenuCreator);
		merchantListView.setOnMenuItemClickListener(new MerchantMenuListener(this));
		merchantListView.setOnItemClickListener(new MerchantItemClickListener(this));
	}

	/**
	 * Reads merchants from the favourites store or the browse store, per isFavourite, and swaps in
	 * a new adapter. A count of zero shows the shared empty view.
	 */
	private void loadMerchants() {
		if (isFavourite)
			merchants = merchantFavouriteStore.getRecent();
		else
			merchants = merchantBrowseStore.getRecent();

		merchantAdapter = new MerchantCacheAdapter(this, merchants);
		merchantListView.setAdapter(merchantAdapter);

		if (merchantAdapter.getCount() > 0)
			emptyView.setVisibility(View.GONE);
		else
			emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Favourite news comes from loadFavorites and browsed news from getRecent. The adapter is
	 * rebuilt and the empty view is toggled the same way as for merchants.
	 */
	private void loadNews() {
		if (isFavourite)
			newsItems = newsFavouriteStore.loadFavorites();
		else
			newsItems = newsBrowseStore.getRecent();

		newsAdapter = new NewsAdapter(this, newsItems);
		newsListView.setAdapter(newsAdapter);
		if (newsAdapter.getCount() > 0)
			emptyView.setVisibility(View.GONE);
		else
			emptyView.setVisibility(View.VISIBLE);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab switch flips visibility and reloads that list, so changes made since the last
		// visit show up.
		switch (checkedId) {
		case R.id.tab_merchant:
			merchantListView.setVisibility(View.VISIBLE);
			newsListView.setVisibility(View.GONE);
			loadMerchants();
			break;
		case R.id.tab_news:
			merchantListView.setVisibility(View.GONE);
			newsListView.setVisibility(View.VISIBLE);
			loadNews();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// All four stores are closed before super.onDestroy runs.
		merchantFavouriteStore.close();
		merchantBrowseStore.close();
		newsFavouriteStore.close();
		newsBrowseStore.close();
		super.onDestroy();
	}
}
