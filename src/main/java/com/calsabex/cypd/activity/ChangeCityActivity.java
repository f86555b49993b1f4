/*
 * Shows a city picker where only the Bay Area choice is active. That choice stores the city in
 * AppGl, clears AppGl's location, and returns the city to the caller as the address extra with
 * RESULT_OK. The five other city buttons only show a toast and leave the screen open, and back
 * closes it without setting a result.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.widget.ToastUtil;

public class ChangeCityActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private ImageView bayAreaButton;
	private ImageView laButton;
	private ImageView nyButton;
	private ImageView chicagoButton;
	private ImageView seattleButton;
	private ImageView houstonButton;

	/**
	 * This stays null until the Bay Area button sets it, just before returnResult reads it.
	 */
	private String selectedCity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_city);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();
		bindViews();
		setListeners();
	}

	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.back_button);
		bayAreaButton = (ImageView)findViewById(R.id.change_bay_area);
		laButton = (ImageView)findViewById(R.id.city_la);
		nyButton = (ImageView)findViewById(R.id.city_ny);
		chicagoButton = (ImageView)findViewById(R.id.city_chicago);
		seattleButton = (ImageView)findViewById(R.id.city_seattle);
		houstonButton = (ImageView)findViewById(R.id.city_houston);
	}

	private void setListeners(){
		backButton.setOnClickListener(this);
		bayAreaButton.setOnClickListener(this);
		laButton.setOnClickListener(this);
		nyButton.setOnClickListener(this);
		chicagoButton.setOnClickListener(this);
		seattleButton.setOnClickListener(this);
		houstonButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back_button:
				// Finishing without setResult gives the caller RESULT_CANCELED and leaves AppGl
				// unchanged.
				finish();
				break;
			case R.id.change_bay_area:
				selectedCity = "Bay Area";
				this.returnResult();
				break;
			case R.id.city_la:
			case R.id.city_ny:
			case R.id.city_chicago:
			case R.id.city_seattle:
			case R.id.city_houston:
				ToastUtil.showMessage(ChangeCityActivity.this, "Coming Soon~");
				break;
		}
	}

	private void returnResult(){
		AppGl.getInstance().setAddress(selectedCity);
		// Clearing the location makes MerchantAdapter hide distances until a location is set
		// again, since it only computes one when AppGl returns a non-null location.
		AppGl.getInstance().setLocation(null);
		Intent data = new Intent();
		data.putExtra("address", selectedCity);
		this.setResult(RESULT_OK, data);
		this.finish();
	}
}
