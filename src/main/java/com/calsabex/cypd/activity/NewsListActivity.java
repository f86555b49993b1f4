/*
 * Shows a pull-to-refresh list of news for the channel in the "pa" extra, titled by the "title"
 * extra. loadNews sends a GET to postlist with a page size of 10 and hands the response to
 * NewsListCallback. Pull-down refresh and scroll loading are on, and bottom pull loading is off.
 * When the network check passes during setup, doPullRefreshing(true, 500L) starts a refresh before
 * the refresh listener is attached.
 */
package com.calsabex.cypd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.adapter.NewsListAdapter;
import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.db.NewsBrowseStore;
import com.calsabex.cypd.pullrefreshview.PullToRefreshListView;
import com.calsabex.cypd.pullrefreshview.ListViewScrollStateCallBack;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends BaseActivity implements ListViewScrollStateCallBack {

	private ImageView backButton;
	private TextView titleView;
	TextView emptyView;
	PullToRefreshListView refreshListView;
	ListView listView;

	NewsListAdapter newsAdapter;
	NewsBrowseStore browseStore;
	List<News> news = new ArrayList<News>();
	/**
	 * Items per request; also the divisor that turns the number of loaded items into the next page
	 * number.
	 */
	private int pageSize = 10;
	boolean isFirstPage = true;
	boolean canLoadMore = true;
	private String channel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();

		// Channel key: null, empty or "news" means no pa filter is sent.
		channel = getIntent().getStringExtra("pa");
		browseStore = NewsBrowseStore.getInstance(this);
		initViews();
		bindListeners();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.title);
		emptyView = (TextView) findViewById(R.id.empty_view);
		refreshListView = (PullToRefreshListView) findViewById(R.id.news_list);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setListViewScrollStateCallBack(this);
		// The inner ListView does the row work; it is taken from the refresh wrapper so its
		// divider and item clicks can be set.
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		titleView.setText(getIntent().getStringExtra("title"));
	}

	private void bindListeners() {

		backButton.setOnClickListener(new BackPressClickListener(this));

		if (checkNetwork())
			refreshListView.doPullRefreshing(true, 500L);

		refreshListView.setOnRefreshListener(new NewsListRefreshListener(this));

		listView.setOnItemClickListener(new NewsListItemClickListener(this));
	}

	final void loadNews() {
		Map<String, String> map = new HashMap<String, String>();
		// The pa filter is sent only for a non-empty channel other than "news", so the "news"
		// channel requests the unfiltered list.
		if (!TextUtils.isEmpty(channel) && !channel.equals("news"))
			map.put("pa", channel);
		map.put("limit", "" + pageSize);
		// A first-page load always asks for page 1. Later loads derive the page from the items
		// held: with 20 loaded, 20 / 10 + 1 = 3. Because of integer division, 25 items also give
		// page 3.
		if (isFirstPage)
			map.put("page", "1");
		else
			map.put("page", String.valueOf(news.size() / pageSize + 1));
		OkHttpUtils
				.get()
				.addHeader("X-API-KEY", "YOUR_API_KEY")
				.url("http://api.newsportal.example/mobileapp/postlist")
				.params(map)
				.build()
				.execute(new NewsListCallback(this));
	}

	@Override
	public void onScrollStateChange(int state) {
	}

	@Override
	protected void onDestroy() {
		// The browse store is closed before super.onDestroy.
		browseStore.close();
		super.onDestroy();
	}
}
