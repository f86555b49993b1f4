/*
 * FragmentActivity counterpart of BaseActivity with the same checkNetwork: it returns true when
 * NetworkUtils reports a connection, and otherwise shows the network_disconnected toast and
 * returns false so callers skip network work.
 */
package com.calsabex.cypd;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calsabex.cypd.util.DisplayUtils;
import com.calsabex.cypd.util.NetworkUtils;
import com.calsabex.cypd.widget.ToastUtil;

public class BaseFragmentActivity extends FragmentActivity{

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
