/*
 * Shows the photos passed in the "pics" extra as swipeable full-screen pages. In onCreate each
 * photo is decoded with BitmapLoader and wrapped in an inflated PhotoView page collected in
 * listViews. Only after that is PhotoPagerAdapter attached, and it serves those prebuilt views by
 * position. PagerPageListener records the visible page in index.
 */
package lib.local.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.R;
import com.calsabex.cypd.widget.photoview.PhotoView;

import java.io.IOException;
import java.util.ArrayList;

public class LocalGalleryActivity extends Activity {

	private ViewPagerFixed pager;
	private TextView backButton;
	private TextView titleView;

	private PhotoPagerAdapter pagerAdapter;
	private Bitmap bitmap;
	int index = 0;// 当前位置
	/**
	 * Stays null until the first page is added; the pager adapter reports zero pages in that case.
	 */
	ArrayList<View> listViews = null;
	private View item;

	private ArrayList<Photo> photos = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photogrally);

		AppGl.getInstance().addActivity(this);

		// Expects the ArrayList<Photo> that PreviewClickListener puts under "pics".
		photos = (ArrayList<Photo>) getIntent().getSerializableExtra("pics");// 得到传入的Photos

		backButton = (TextView) findViewById(R.id.act_preview_back);
		titleView = (TextView) findViewById(R.id.act_preview_msg);
		backButton.setOnClickListener(new BackClickListener(this));

		pager = (ViewPagerFixed)this.findViewById(R.id.act_preview_pager);
		pager.setOnPageChangeListener(pageChangeListener);

		// 这里添加load图片的代码
		// Every bitmap is decoded before the adapter is set. A photo that cannot be read is left
		// out, and the others are still shown.
		for (int i = 0; i < photos.size(); i++) {
			try {
				bitmap = BitmapLoader.loadSampledBitmap(photos.get(i)
						.getPath());
				addPage(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		pagerAdapter = new PhotoPagerAdapter(this);
		pager.setAdapter(pagerAdapter);// 构造适配器
	}

	private void addPage(Bitmap bm) {
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}
		item = LayoutInflater.from(LocalGalleryActivity.this).inflate(
				R.layout.act_detail_photoview_item, null);
		PhotoView imageView = (PhotoView) item.findViewById(R.id.act_detail_imgae);
		imageView.prepare();
		imageView.setImageBitmap(bm);
		listViews.add(item);
	}

	/**
	 * Created during field initialisation, before onCreate registers it with the pager.
	 */
	private OnPageChangeListener pageChangeListener = new PagerPageListener(this);

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
