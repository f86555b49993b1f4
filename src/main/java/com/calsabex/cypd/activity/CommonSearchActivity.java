/*
 * Merchant keyword search screen: it shows stored searches of history type "1001". When the header
 * button reads "搜索", it stores the typed keyword and opens MerchantListActivity with it. Any other
 * header label, like back, just finishes the screen. The list loaded in loadHistory is the one
 * handed to the adapter, and each add or clear is followed by notifyDataSetChanged. historyStore
 * is closed in onDestroy, so nothing may use it after that.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.adapter.SearchHistoryAdapter;
import com.calsabex.cypd.db.SearchHistoryDao;
import com.calsabex.cypd.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class CommonSearchActivity extends BaseActivity implements View.OnClickListener{

	EditText searchInput;
	private ImageView backButton;
	ImageView clearButton;
	TextView searchButton;
	private ListView historyListView;
	private Button clearHistoryButton;
	/**
	 * Replaced in loadHistory by the list that loadKeywords returns; this empty list is only the
	 * value before onCreate runs.
	 */
	private List<String> historyItems = new ArrayList<>();
	private SearchHistoryAdapter historyAdapter;
	private SearchHistoryDao historyStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();

		this.historyStore = SearchHistoryDao.getInstance(this);
		bindViews();
		loadHistory();
		setupListeners();
	}

	private void bindViews() {
		this.searchInput = (EditText) findViewById(R.id.et_common_input);
		this.backButton = (ImageView) findViewById(R.id.common_back_button);
		this.clearButton = (ImageView) findViewById(R.id.iv_common_input_clear);
		this.searchButton = (TextView) findViewById(R.id.common_header_search);
		this.historyListView = (ListView) findViewById(R.id.lv_common_history_list);
		this.clearHistoryButton = (Button) findViewById(R.id.btn_common_clear_history);
	}

	private void loadHistory() {
		this.historyItems = this.historyStore.loadKeywords("1001");

		this.historyAdapter = new SearchHistoryAdapter(this, this.historyItems);
		this.historyListView.setAdapter(this.historyAdapter);
	}

	private void setupListeners() {

		this.searchButton.setOnClickListener(this);
		this.clearHistoryButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
		this.searchInput.addTextChangedListener(new CommonSearchTextWatcher(this));
		this.searchInput.setOnEditorActionListener(new CommonSearchEditorActionListener(this));
		this.historyListView.setOnItemClickListener(new CommonSearchItemClickListener(this));
	}

	final void openMerchantList(String keyword) {
		Intent intent = new Intent(this, MerchantListActivity.class);
		// An existing MerchantListActivity is reused and any screens above it are closed.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The keyword is sent under the extra name "keyword".
		intent.putExtra("keyword", keyword);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.common_back_button:
			finish();
			break;
		// 搜索
		case R.id.common_header_search:
			// isSearchMode gives true only for the trimmed label "搜索"; otherwise the tap closes
			// the screen.
			if (!isSearchMode()) {

				finish();
				return;
			}
			AnalyticsHelper.sendEvent("搜索商家点击");
			// saveKeyword reads the input on its own, so the stored keyword and the searched
			// keyword are the same trimmed text.
			saveKeyword();
			openMerchantList(this.searchInput.getText().toString().trim());
			break;

		// 删除所有关键字
		case R.id.iv_common_input_clear:
			this.searchInput.setText("");
			break;
		case R.id.btn_common_clear_history:
			int ret = this.historyStore.clearByType("1001");
			// Only a return of 1 clears the in-memory list; otherwise the view keeps the old
			// history.
			if (ret == 1) {
				this.historyItems.clear();
				this.historyAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	final void saveKeyword() {
		String keyword = this.searchInput.getText().toString().trim();
		String timeStamp = String.valueOf(System.currentTimeMillis());

		// The trimmed text goes to addKeyword even when it is empty; only a return of 1 appends it
		// to the shown list.
		int ret = this.historyStore.addKeyword(keyword, "1001", timeStamp);
		if (1 == ret) {

			this.historyItems.add(keyword);
			this.historyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy, and historyStore must not be used after this point.
		this.historyStore.close();
		super.onDestroy();
	}

	private boolean isSearchMode() {
		String btnText = this.searchButton.getText().toString().trim();
		if ("搜索".equals(btnText)) {
			return true;
		}

		return false;
	}
}
