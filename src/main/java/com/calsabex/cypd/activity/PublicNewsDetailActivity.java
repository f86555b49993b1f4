/*
 * Shows a public news post with expandable body text and three related entries, all filled from
 * fixed strings and a fixed cover drawable. Every ExpandableTextView, the main body and the one in
 * each related entry, gets the same three listeners through setupExpand. The back button goes
 * back, and the action button calls ShareHelper.share with no News.
 */
package com.calsabex.cypd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.share.ShareHelper;
import com.calsabex.cypd.widget.ExpandableTextView;

public class PublicNewsDetailActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private ImageView shareButton;
	private ExpandableTextView contentView;
	private LinearLayout commentsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_news_detail);
		initViews();
		bindContent();
		bindListeners();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		shareButton = (ImageView) findViewById(R.id.btnAction);
		contentView = (ExpandableTextView) findViewById(R.id.content_view);
		commentsLayout = (LinearLayout) findViewById(R.id.comments_layout);
	}

	private void bindContent() {
		contentView.setText("奥马马总统颁布行政命令，延缓遣返无证移民，并准许他们和合于资格的亲人合法留美的争议未了，大学给予无证移民学生学费补助的作法又再烧起另一把火，反移民人士指出，许多接受联邦、州府和地方政府补助的大学，自2012年奥巴马总统推出[年轻无证移民暂缓遣返]（DACA）政策后。");
		addRelatedItems();
	}

	private void addRelatedItems() {
		// Always three entries, each inflated with no parent and appended to commentsLayout in
		// order.
		for (int i = 0; i < 3; i++) {
			View item = getLayoutInflater().inflate(R.layout.item_public_news, null);
			ImageView cover = (ImageView) item.findViewById(R.id.item_cover_view);
			TextView title = (TextView) item.findViewById(R.id.title);
			TextView category = (TextView) item.findViewById(R.id.merchant_name_view);
			TextView viewCount = (TextView) item.findViewById(R.id.item_view_count);
			TextView source = (TextView) item.findViewById(R.id.item_source_view);
			ExpandableTextView content = (ExpandableTextView) item.findViewById(R.id.item_content_view);

			cover.setImageResource(R.drawable.bg_popular_merchant);
			title.setText("入籍美国要求的居住时间是多久?");
			category.setText("豪华酒店");
			content.setText("近日有些对美国投资移民感兴趣的读者来电，想了解美国国籍入籍前满足连续居住时间具体是多久。近日有些对美国投资移民感兴趣的读者来电，想了解美国国籍入籍前满足连续居住时间具体是多久。");
			// Each entry's text gets its listeners before the entry is added to the layout.
			setupExpand(content);
			viewCount.setText("点击数:1122");
			source.setText("Zoo Coffee");
			commentsLayout.addView(item);
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// The main body is wired here, after bindContent; the related entries were already wired
		// inside bindContent.
		setupExpand(contentView);
	}

	/**
	 * The calls are chained: setExpandStateListener and setExpandListener each return the view, so
	 * the click listener is set on that same view. ExpandTextClickListener also receives the view
	 * itself.
	 */
	private void setupExpand(final ExpandableTextView view) {

		view.setExpandStateListener(new PublicNewsExpandStateListener(this))
				.setExpandListener(new PublicNewsExpandListener(this))
				.setOnClickListener(new ExpandTextClickListener(this, view));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnAction:
			// No News object exists on this screen, so share is called with null.
			ShareHelper.share(this, null);
			break;
		}
	}
}
