package com.calsabex.cypd.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.calsabex.cypd.util.AnalyticsHelper;

/**
 * Runs the search on the IME search action or the Enter key.
 */
class AddressEditorActionListener implements TextView.OnEditorActionListener {
    final ChoseAddressActivity activity;

    AddressEditorActionListener(ChoseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action ID 4 is EditorInfo.IME_ACTION_SEARCH; event is null for IME actions, hence the
        // check.
        if (actionId == 4 || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
            AnalyticsHelper.sendEvent("地址搜索点击");
            String keyWord = activity.searchInput.getText().toString().trim();
            // The keyword is saved before the search, even when it is empty.
            activity.saveKeyword(keyWord);
            activity.searchAddress(keyWord);
            return true;
        }
        return false;
    }
}
