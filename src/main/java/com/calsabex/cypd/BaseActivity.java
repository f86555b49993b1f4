/*
 * Activity base that adds checkNetwork, which returns true when NetworkUtils reports a network,
 * and otherwise shows the network_disconnected toast and returns false so the caller can skip its
 * request.
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.os.Bundle;

import com.calsabex.cypd.util.DisplayUtils;
import com.calsabex.cypd.util.NetworkUtils;
import com.calsabex.cypd.widget.ToastUtil;

public class BaseActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean checkNetwork(){
        if (NetworkUtils.isNetworkAvailable(this)){
            return true;
        }else {
            ToastUtil.showMessage(this, DisplayUtils.getString(R.string.network_disconnected));
            return false;
        }
    }

}
