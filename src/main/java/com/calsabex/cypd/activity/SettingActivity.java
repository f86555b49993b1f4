/*
 * Settings screen. After the layout is set, the activity registers with AppGl, reports a screen
 * view, looks up its rows, fills the version text, and routes each row's tap through the single
 * onClick switch. Taps close the screen, clear the image cache, open the feedback or about
 * screens, or send the user to the Play Store page.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.image.ImageDisplayHelper;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.util.PackageInfoUtils;
import com.calsabex.cypd.widget.ToastUtil;

/**
 * 
 * 设置页面
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private RelativeLayout clearCacheLayout, feedbackLayout, aboutLayout, rateLayout;
    private TextView cacheSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AppGl.getInstance().addActivity(this);
        AnalyticsHelper.sendScreenView();
        // initViews must run after setContentView, and showCacheSize and bindListeners must run
        // after initViews, since both use the views it looks up.
        initViews();
        showCacheSize();
        bindListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.title_back_button);
        cacheSizeText = (TextView) findViewById(R.id.cache_size);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
        aboutLayout = (RelativeLayout) findViewById(R.id.about_us);
        rateLayout = (RelativeLayout) findViewById(R.id.rate);
    }

    private void showCacheSize() {
        // Shows the version name reported by PackageInfoUtils in the cache_size text view.
        cacheSizeText.setText(PackageInfoUtils.getVersionName(SettingActivity.this));
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case has its own braces so that the feedback and about cases can both declare a
        // local named i.
        switch (v.getId()) {
            case R.id.title_back_button:{
                finish();
            }
            break;
            case R.id.clear_cache: {
                AnalyticsHelper.sendEvent("清理空间点击");
                ImageDisplayHelper.clearCache();
                ToastUtil.showMessage(this, "清除成功");
            }
            break;
            case R.id.feedback: {
                Intent i = new Intent(SettingActivity.this, FeedBackActivity.class);
                startActivity(i);
            }
            break;
            case R.id.about_us: {
                Intent i = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(i);
            }
            break;
            case R.id.rate: {
                // The store intent is sent only when the com.android.vending package is installed;
                // otherwise a toast asks the user to install the store.
                if (PackageInfoUtils.isPackageInstalled(SettingActivity.this, "com.android.vending")) {
                    // The store page address is built from this app's own package name.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PackageInfoUtils.getPackageName(SettingActivity.this)));
                    marketIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    // FLAG_ACTIVITY_NEW_TASK opens the store in its own task rather than on top of
                    // this one.
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                } else {
                    ToastUtil.showMessage(this, "请先安装GooglePlay商店");
                }
            }
            break;
            default:
                break;
        }
    }

}
