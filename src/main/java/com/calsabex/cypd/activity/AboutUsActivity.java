/*
 * Shows the about screen and handles its taps: back closes it, the mail row opens an email
 * composer, and the rate row opens the app's store listing, with those last two logging an
 * analytics event first. Five public methods start social sign-in through ShareSDK platforms, each
 * with a new ShareAuthListener on this activity. login posts a form to a login endpoint, and
 * LoginCallback receives the reply. onCreate inflates the layout, then binds the views before
 * attaching this activity as their click listener.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.util.PackageInfoUtils;
import com.calsabex.cypd.widget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private LinearLayout mailLayout;
	private LinearLayout rateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		AppGl.getInstance().addActivity(this);
		AnalyticsHelper.sendScreenView();
		// bindViews has to run first, because setListeners calls methods on the fields it fills
		// and would throw a NullPointerException on unset ones.
		bindViews();
		setListeners();
	}

	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.back_button);
		mailLayout = (LinearLayout)findViewById(R.id.write_mail);
		rateLayout = (LinearLayout)findViewById(R.id.score_text);
	}

	private void setListeners(){
		backButton.setOnClickListener(this);
		mailLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_button:
				finish();
				break;
			case R.id.write_mail:
				AnalyticsHelper.sendEvent("联系我们点击");
				// Any exception from startActivity, such as no app able to handle the mailto
				// intent, is caught and printed, so the tap does nothing instead of crashing.
				try {
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					Uri emailUri = Uri.parse("mailto:info@listings.example");
					emailIntent.setData(emailUri);
					startActivity(emailIntent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			case R.id.score_text:
				AnalyticsHelper.sendEvent("给我们打分点击");
				try {
					// The store intent is built only when the store package check passes;
					// otherwise a toast message is shown. setClassName sends the view intent to
					// one named activity inside the store package, and any failure to start it
					// falls into the catch below.
					if (PackageInfoUtils.isPackageInstalled(this,"com.android.vending")) {
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.calsabex.cypd"));
						intent.setClassName("com.android.vending","com.android.vending.AssetBrowserActivity");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}else{
						ToastUtil.showMessage(this,"请先安装GooglePlay商店");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Each sign-in method takes a View so its signature fits a click handler, fetches the named
	 * ShareSDK Platform, attaches a fresh ShareAuthListener and then starts the flow.
	 */
	public void twitterLogin(View view){
		Platform twitter = ShareSDK.getPlatform(this, Twitter.NAME);
		twitter.setPlatformActionListener(new ShareAuthListener(this));
		twitter.authorize();
	}

	public void facebookLogin(View view){
		Platform facebook = ShareSDK.getPlatform(this, Facebook.NAME);
		facebook.setPlatformActionListener(new ShareAuthListener(this));
		// Unlike the other four platforms, Facebook is started with showUser(null) rather than
		// authorize.
		facebook.showUser(null);
	}

	public void sinaLogin(View view){
		Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		sina.setPlatformActionListener(new ShareAuthListener(this));
		sina.authorize();
	}

	public void wechatLogin(View view){
		Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
		wechat.setPlatformActionListener(new ShareAuthListener(this));
		wechat.authorize();
	}

	public void googleLogin(View view){
		Platform googlePlus = ShareSDK.getPlatform(this, GooglePlus.NAME);
		googlePlus.setPlatformActionListener(new ShareAuthListener(this));
		googlePlus.authorize();
	}

	/**
	 * Sends a POST with three form fields and an API-key header through OkHttpUtils; the reply is
	 * delivered to LoginCallback.
	 */
	public void login(View view){
		Map<String, String> params = new HashMap<>();
		params.put("act", "user@mail.example");
		params.put("pwd", "YOUR_PASSWORD");
		params.put("remember_me", "1");
		com.zhy.http.okhttp.OkHttpUtils.post()
				.addHeader("X-API-KEY", "YOUR_API_KEY")
				.url("https://api.listings.example/login")
				.params(params)
				.build()
				.execute(new LoginCallback(this));
	}
	
}
