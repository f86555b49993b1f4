/*
 * Shows news channels. When the network check passes, one GET to the channel endpoint with
 * collection=news is sent, and its response goes to NewsCategoryCallback. buildDots sets up the
 * banner pager with one indicator dot per group of eight items. addNewsButtons adds one button per
 * item to a flow layout. Page changes on the banner are reported to
 * NewsCategoryPageChangeListener, which is given this activity.
 */
package com.calsabex.cypd.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseFragmentActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.adapter.NewsBannerAdapter;
import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.flowlayout.FlowLayout;
import lib.material.progress.ProgressView;

public class NewsCategoryActivity extends BaseFragmentActivity implements OnClickListener{
	
	private ImageView backButton;
	private ViewPager bannerPager;
	private LinearLayout dotsLayout;
	private FlowLayout newsFlow;
	
	ProgressView progressView;
	/**
	 * Dots are added here by buildDots in page order, so index i matches banner page i.
	 */
	List<View> dots = new ArrayList<View>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_category);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();
		initViews();
		loadIfOnline();
		bindListeners();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		bannerPager = (ViewPager) findViewById(R.id.banner_pager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots_container);
		newsFlow = (FlowLayout) findViewById(R.id.news_container);
		progressView = (ProgressView) findViewById(R.id.progress_view);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		bannerPager.setOnPageChangeListener(new NewsCategoryPageChangeListener(this));
	}
	
	private void loadIfOnline() {
		if (checkNetwork())
			fetchChannelNews();
	}
	
	private void fetchChannelNews() {

		OkHttpUtils
				.get()
				.addHeader("X-API-KEY", "YOUR_API_KEY")
				.url("http://api.newsportal.example/mobileapp/channel")
				.addParams("collection", "news")
				.build()
				.execute(new NewsCategoryCallback(this));
	}
	
	/**
	 * Does nothing for a null or empty list. Otherwise it clears the dot layout, adds ceil(count /
	 * 8) dots with 4-pixel side margins, marks only the first as selected, and gives the pager an
	 * adapter over the full list. For 17 items, 17 % 8 = 1, so pages = 17 / 8 + 1 = 3. For 16
	 * items, pages = 2.
	 */
	final void buildDots(ArrayList<News> result) {

		if (result != null && result.size() > 0) {
			dotsLayout.removeAllViews();
			int count = result.size();
			// one page per eight items
			int pages = count % 8 == 0 ? count / 8 : count / 8 + 1;
			for (int i = 0; i < pages; i++) {
				ImageView dot = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.leftMargin = 4;
				params.rightMargin = 4;
				if (i == 0)
					dot.setBackgroundResource(R.drawable.dot_selected);
				else
					dot.setBackgroundResource(R.drawable.dot_normal);
				dotsLayout.addView(dot, params);
				dots.add(dot);
			}
			bannerPager.setAdapter(new NewsBannerAdapter(getSupportFragmentManager(), result));
		}
	}
	
	/**
	 * result must be non-null; an empty list adds nothing. Each item's button shows its ti and
	 * carries a NewsCategoryItemClickListener bound to that News. Buttons are appended without
	 * clearing newsFlow, so each call adds to the buttons already there.
	 */
	final void addNewsButtons(ArrayList<News> result) {

		for (News news : result) {
			// It is inflated with a null parent, so the root layout parameters from the item XML
			// are not applied when it is added.
			View item = getLayoutInflater().inflate(R.layout.news_button_item, null);
			Button button = (Button) item.findViewById(R.id.btn_news);
			button.setText(news.getTi());
			button.setOnClickListener(new NewsCategoryItemClickListener(this, news));
			newsFlow.addView(item);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		}
	}
}
