package com.calsabex.cypd.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.R;

import java.util.ArrayList;

/**
 * Full-screen pager over the image URLs of the "urls" extra, opened on the tapped "position" and
 * titled with "toptitle".
 */
public class GalleryActivity extends Activity {

	private ViewPager pager;
	private TextView backButton;
	private TextView titleView;

	/**
	 * Read by GalleryPagerAdapter; null when the extra is absent, which the adapter shows as no
	 * pages.
	 */
	ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photogrally);

		AppGl.getInstance().addActivity(this);

		// The caller puts the list as a Serializable, so it is read back the same way.
		urls = (ArrayList<String>) getIntent().getSerializableExtra("urls");
		// A missing extra opens the first page; ViewPager keeps a position past the end on the
		// last page.
		int position = getIntent().getIntExtra("position", 0);

		backButton = (TextView) findViewById(R.id.act_preview_back);
		titleView = (TextView) findViewById(R.id.act_preview_msg);
		// A missing extra gives null, which TextView shows as empty text.
		titleView.setText(getIntent().getStringExtra("toptitle"));
		backButton.setOnClickListener(new GalleryBackListener(this));

		pager = (ViewPager) findViewById(R.id.act_preview_pager);
		pager.setAdapter(new GalleryPagerAdapter(this));
		// Must follow setAdapter: with no adapter ViewPager has no pages and ignores the move.
		pager.setCurrentItem(position);
	}
}
