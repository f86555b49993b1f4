/*
 * Shows every local photo in a grid and lets the user pick up to a limit, then returns the picks
 * to the caller. On create it reads the limit from the "max" extra, loads all albums through
 * LocalPhotoLoader, joins their photos into one list and hands that list and the shared
 * selectedPhotos list to PhotoGridAdapter. The listener classes in this package read and change
 * the package-visible fields directly. The grid toggle edits selectedPhotos, the album dialog
 * swaps the contents of photos, and confirm returns selectedPhotos as the "pics" extra.
 */
package lib.local.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.R;
import com.calsabex.cypd.image.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {

	/** 相册列表 */
	List<Album> albums;

	/** 照片列表 */
	ArrayList<Photo> photos;

	private LocalPhotoLoader loader;

	/** 取消，选择相册按钮 */
	private TextView cancelButton, albumsButton;

	/** 发送，预览按钮 */
	private TextView confirmButton, previewButton;

	private GridView photoGrid;

	private TextView emptyView;

	/** 选择的照片 */
	ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();

	/** 最多可选数量 */
	int maxCount = 5;

	/**
	 * Holds the same photos and selectedPhotos lists as this activity, so changes made by the
	 * listeners show after notifyDataSetChanged.
	 */
	PhotoGridAdapter gridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);

		AppGl.getInstance().addActivity(this);

		ImageDisplayHelper.clearCache();

		// initViews must run first, because bindListeners and updateButtons use the views and the
		// adapter it creates.
		initViews();
		bindListeners();
		updateButtons();
	}

	private void initViews() {

		Intent intent = getIntent();
		// Defaults to 5 when the caller passes no "max" extra.
		maxCount = intent.getIntExtra("max", 5);

		loader = LocalPhotoLoader.getInstance();
		loader.init(getApplicationContext());

		// 加载相册和相册下的图片
		albums = loader.loadAlbums(true);

		// The grid starts with all albums' photos joined in album order. Picking an album later
		// replaces this list's contents rather than the list object, so the adapter keeps the same
		// reference.
		photos = new ArrayList<Photo>();

		for (int i = 0; i < albums.size(); i++) {
			photos.addAll(albums.get(i).photos);
		}

		albumsButton = (TextView) findViewById(R.id.act_album_albums);
		cancelButton = (TextView) findViewById(R.id.act_album_cancel);
		confirmButton = (TextView) findViewById(R.id.act_album_send);
		previewButton = (TextView) findViewById(R.id.act_album_preview);
		photoGrid = (GridView) findViewById(R.id.act_album_grid);
		// The adapter keeps the selectedPhotos list object itself, so it marks chosen cells from
		// the live selection.
		gridAdapter = new PhotoGridAdapter(this, photos, selectedPhotos);
		photoGrid.setAdapter(gridAdapter);
		emptyView = (TextView) findViewById(R.id.act_album_empty);
		// With no photos the grid is hidden and emptyView is shown instead.
		photoGrid.setEmptyView(emptyView);
	}

	private void bindListeners() {
		gridAdapter.setOnCheckListener(new ToggleListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		albumsButton.setOnClickListener(new AlbumsClickListener(this));
		previewButton.setOnClickListener(new PreviewClickListener(this));
	}

	/**
	 * Removes the photo if it is currently chosen and refreshes the labels. It returns false and
	 * changes nothing when the photo was not chosen, and ToggleListener uses that result to decide
	 * whether to warn about the limit.
	 */
	boolean deselect(Photo photo) {
		boolean removed = false;
		if (selectedPhotos.contains(photo)) {
			selectedPhotos.remove(photo);
			removed = true;
			updateLabels();
		}
		return removed;
	}

	// 更新按钮显示
	public void updateButtons() {

		// With nothing chosen, preview and confirm are shown pressed and made unclickable so they
		// cannot fire on an empty selection; both branches refresh the labels first.
		if (selectedPhotos.size() > 0) {

			updateLabels();

			previewButton.setPressed(false);
			confirmButton.setPressed(false);
			previewButton.setClickable(true);
			confirmButton.setClickable(true);

		} else {

			updateLabels();

			previewButton.setPressed(true);
			confirmButton.setPressed(true);
			previewButton.setClickable(false);
			confirmButton.setClickable(false);

		}
	}

	/**
	 * A non-empty "send" extra replaces the default label. For example, with 2 of 5 chosen it
	 * reads "完成(2/5)", or "<send>(2/5)" when the extra is set.
	 */
	final void updateLabels() {

		// The label is read from the launching intent on every call, so it follows whatever "send"
		// extra the caller supplied.
		Intent intent = getIntent();
		String sendLabel = intent.getStringExtra("send");

		int selected = selectedPhotos.size();

		if (!TextUtils.isEmpty(sendLabel)) {
			if (selected > 0) {
				confirmButton.setText(sendLabel + "(" + selected + "/" + maxCount + ")");
			} else {
				confirmButton.setText(sendLabel);
			}
		} else {

			// 更新按钮文本
			if (selected > 0) {
				confirmButton.setText("完成" + "(" + selected + "/" + maxCount + ")");
			} else {
				confirmButton.setText("完成");
			}
		}

		if (selected > 0) {
			previewButton.setText("预览" + "(" + selected + ")");
		} else {
			previewButton.setText("预览");
		}
	}

	AlbumDialog albumDialog;

	/** 选择相册 */
	void showAlbumDialog(final List<Album> albums) {
		// The dialog is created once and reused. Each call re-applies the window placement, and
		// the albums and the click listener are set after show().
		if (albumDialog == null) {
			albumDialog = new AlbumDialog(AlbumActivity.this, R.style.photo_dialog_style);
		}
		Window win = albumDialog.getWindow();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		win.setWindowManager((WindowManager) getSystemService(WINDOW_SERVICE), null, null);
		albumDialog.setCanceledOnTouchOutside(true);
		win.setWindowAnimations(R.style.popup_anim_style);
		albumDialog.show();

		albumDialog.setTitle("选择相册");
		albumDialog.setAlbums(albums);
		albumDialog.setOnAlbumClickListener(new AlbumPickListener(this));
	}

	@Override
	public void onBackPressed() {
		// 返回清除已选列表
		selectedPhotos.clear();
		// Back discards the selection and closes without calling setResult, so no photos are
		// returned.
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes labels and cells when the activity comes back to the front, for example from
		// the preview screen.
		updateLabels();
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		loader.release();
		super.onPause();
	}
}
