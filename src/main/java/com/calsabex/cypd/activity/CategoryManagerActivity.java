/*
 * Manages the merchant categories a user keeps across two grids: a DragGrid of selected categories
 * loaded from MerchantCategoryStore, and a grid of other categories that becomes usable once
 * optionAdapter is set. fetchChannels requests those other categories. Tapping a cell in either
 * grid appends its Merchant to the other grid's adapter, snapshots the cell and posts a runnable
 * 50 ms later; animateToSelected slides a snapshot across a full-window overlay. Back returns
 * RESULT_OK with whether the selection changed.
 */
package com.calsabex.cypd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.MainActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.adapter.CategoryAdapter;
import com.calsabex.cypd.adapter.SelectedCategoryAdapter;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.db.MerchantCategoryStore;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.widget.DragGrid;
import com.calsabex.cypd.widget.OtherGridView;
import com.calsabex.cypd.widget.ToastUtil;

import java.util.ArrayList;

import lib.material.progress.ProgressView;

public class CategoryManagerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView backButton;

	/**
	 * These fields are package-private, so the same-package callback, runnable and listener
	 * classes that receive this activity can reach them.
	 */
	DragGrid selectedGrid;
	SelectedCategoryAdapter selectedAdapter;
	OtherGridView optionGrid;
	/**
	 * This field is never assigned in this class; while it is null, onItemClick ignores every tap.
	 */
	CategoryAdapter optionAdapter;
	ProgressView progress;

	private MerchantCategoryStore collectionStore;

	/**
	 * onItemClick drops every tap while this is true.
	 */
	boolean busy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_manager);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();
		// The store must be obtained before setupGrids reads it; onDestroy closes it before
		// calling super.
		collectionStore = MerchantCategoryStore.getInstance(this);
		bindViews();
		setupGrids();
		setListeners();
	}

	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.back_button);
		selectedGrid = (DragGrid)findViewById(R.id.userGridView);
		optionGrid = (OtherGridView)findViewById(R.id.otherGridView);
		progress = (ProgressView)findViewById(R.id.net_progress);
	}

	private void setupGrids() {
		ArrayList<Merchant> merchantCategories = collectionStore.getAll();
		selectedAdapter = new SelectedCategoryAdapter(this, merchantCategories);
		selectedGrid.setAdapter(selectedAdapter);
		selectedAdapter.setEditable(true);
		// checkNetwork comes from BaseActivity; when it returns false, no category request is made
		// here.
		if(checkNetwork()) {
			fetchChannels();
		}
	}

	private void setListeners(){
		backButton.setOnClickListener(this);
		selectedGrid.setOnItemClickListener(this);
		optionGrid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_button:
				this.onBackPressed();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (busy || selectedAdapter == null || optionAdapter == null) {
			return;
		}

		switch (parent.getId()) {
			case R.id.otherGridView: {
				// Adding stops at ten: with exactly ten selected, a toast is shown and the tap
				// ends before any adapter changes.
				if (selectedAdapter.getCount() == 10) {
					ToastUtil.showMessage(this, "最多可收藏10个");
					return;
				}

				ImageView snapshot = this.captureView(view);
				if (snapshot != null) {
					TextView text = (TextView) view.findViewById(R.id.channel_name);
					int[] start_location = new int[2];
					text.getLocationInWindow(start_location);
					Merchant category = ((CategoryAdapter) parent.getAdapter()).getMerchant(position);
					selectedAdapter.setLastItemVisible(false);
					// The category joins the selected adapter at once, after
					// setLastItemVisible(false). The fly-in runnable is posted 50 ms later on a
					// Handler bound to this UI thread, so it runs after this handler returns.
					selectedAdapter.addItem(category);
					new Handler().postDelayed(new CategoryFlyInRunnable(this, snapshot, start_location, category, position), 50L);
				}
				break;
			}
			case R.id.userGridView: {
				// Removal only happens when canRemove allows it; otherwise the tap is ignored.
				// This branch mirrors the add branch in the other direction, toward optionAdapter,
				// with CategoryFlyOutRunnable.
				if (selectedAdapter.canRemove()) {
					ImageView snapshot = this.captureView(view);
					if (snapshot != null) {
						TextView text = (TextView) view.findViewById(R.id.channel_name);
						int[] start_location = new int[2];
						text.getLocationInWindow(start_location);
						Merchant channel = ((SelectedCategoryAdapter) parent.getAdapter()).getMerchant(position);
						optionAdapter.setLastItemVisible(false);
						optionAdapter.addItem(channel);
						new Handler().postDelayed(new CategoryFlyOutRunnable(this, snapshot, start_location, channel, position), 50L);
					}
				}
				break;
			}
		}

	}



	/**
	 * Requests the category list with an API-key header and a collection query parameter;
	 * MerchantCategoryCallback receives the reply.
	 */
	private void fetchChannels() {
		com.zhy.http.okhttp.OkHttpUtils.get()
				.addHeader("X-API-KEY", "YOUR_API_KEY")
				.url("https://api.listings.example/mobileapp/channel")
				.addParams("collection", "yellowpages")
				.build()
				.execute(new MerchantCategoryCallback(this));
	}

	/**
	 * Drops from result, in place, every entry whose getTi equals a selected merchant's title, and
	 * returns the same list; with no selected merchants the list comes back untouched. Example:
	 * selected titles {Food}, result {Food, Auto, Bank}. At j=0 Food matches and is removed, then
	 * j=1 checks Bank, giving {Auto, Bank}.
	 */
	ArrayList<Merchant> removeDuplicates(ArrayList<Merchant> result) {
		ArrayList<Merchant> existing = selectedAdapter.getMerchants();
		if (existing != null && existing.size() > 0) {
			for (int i = 0; i < existing.size(); i++) {
				Merchant exist_channel = existing.get(i);
				for (int j = 0; j < result.size(); j++) {
					if (result.get(j).getTi().equals(exist_channel.getTi())) {
						result.remove(j);
					}
				}
			}
		}
		return result;
	}

	final void animateToSelected(View view, int[] beginLocation, int[] endLocation, final Merchant category, final GridView sourceGrid) {
		int[] initLocation = new int[2];
		view.getLocationInWindow(initLocation);
		// The overlay is added to the decor view, and the view is placed into it at its current
		// window position, so it can move over both grids.
		final ViewGroup moveLayout = this.createOverlay();
		final View moveView = this.attachView(moveLayout, view, initLocation);
		// The arguments run fromX, toX, fromY, toY, so each location array is split into its x and
		// y parts. For example, begin (40, 600) to end (200, 150) moves the view 160 right and 450
		// up over 300 ms.
		TranslateAnimation moveAnimation = new TranslateAnimation(beginLocation[0], endLocation[0], beginLocation[1], endLocation[1]);
		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(moveAnimation);
		moveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new DragAnimationListener(this, moveLayout, moveView, sourceGrid));
	}

	private View attachView(ViewGroup moveLayout, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		// The view is added before its LinearLayout params are set, and those params place it
		// through left and top margins equal to the given window coordinates.
		moveLayout.addView(view);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		view.setLayoutParams(layoutParams);
		return view;
	}

	private ViewGroup createOverlay() {
		ViewGroup windowView = (ViewGroup) this.getWindow().getDecorView();
		ViewGroup moveLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		moveLayout.setLayoutParams(layoutParams);
		windowView.addView(moveLayout);
		return moveLayout;
	}

	/**
	 * Clears any stale drawing cache, renders the view into a fresh one and wraps that bitmap
	 * through Bitmap.createBitmap before caching is disabled.
	 */
	private ImageView captureView(View view) {
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent(this, MainActivity.class);
		// The back button also routes here, so both exits report isChange from the selected
		// adapter. setResult must come before super.onBackPressed finishes the activity.
		data.putExtra("isChange", selectedAdapter.isChanged());
		this.setResult(Activity.RESULT_OK, data);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		collectionStore.close();
		super.onDestroy();
	}
}
