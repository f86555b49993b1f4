package com.calsabex.cypd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.widget.ToastUtil;

/**
 * City picker; only the first city is active, the rest show a placeholder toast.
 */
public class ChangeCityActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private ImageView bayAreaButton;
	private ImageView secondCityButton;
	private ImageView thirdCityButton;
	private ImageView fourthCityButton;
	private ImageView fifthCityButton;
	private ImageView sixthCityButton;

	private String selectedCity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968603);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();
		bindViews();
		setListeners();
	}

	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.back_button);
		bayAreaButton = (ImageView)findViewById(R.id.change_bay_area);
		secondCityButton = (ImageView)findViewById(2131689626);
		thirdCityButton = (ImageView)findViewById(2131689627);
		fourthCityButton = (ImageView)findViewById(2131689628);
		fifthCityButton = (ImageView)findViewById(2131689629);
		sixthCityButton = (ImageView)findViewById(2131689630);
	}

	private void setListeners(){
		backButton.setOnClickListener(this);
		bayAreaButton.setOnClickListener(this);
		secondCityButton.setOnClickListener(this);
		thirdCityButton.setOnClickListener(this);
		fourthCityButton.setOnClickListener(this);
		fifthCityButton.setOnClickListener(this);
		sixthCityButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back_button:
				finish();
				break;
			case R.id.change_bay_area:
				selectedCity = "Bay Area";
				this.returnResult();
				break;
			// These raw ids are the five inactive city buttons bound in bindViews.
			case 2131689626:
			case 2131689627:
			case 2131689628:
			case 2131689629:
			case 2131689630:
				ToastUtil.showMessage(ChangeCityActivity.this, "Coming Soon~");
				break;
		}
	}

	/**
	 * Saves the chosen city name and clears the stored location, so distances are not computed
	 * from the old spot.
	 */
	private void returnResult(){
		AppGl.getInstance().setAddress(selectedCity);
		AppGl.getInstance().setLocation((LatLng) null);
		Intent data = new Intent();
		// The caller reads the new city from the "address" extra.
		data.putExtra("address", selectedCity);
		this.setResult(RESULT_OK, data);
		this.finish();
	}
}
