/*
 * Handles the search action from the address input's keyboard: on the search IME action or an
 * Enter key event, the trimmed text is first saved through saveKeyword and then passed to
 * searchAddress on the owning ChoseAddressActivity.
 */
package com.calsabex.cypd.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calsabex.cypd.util.AnalyticsHelper;

class AddressEditorActionListener implements TextView.OnEditorActionListener {
    final ChoseAddressActivity activity;

    AddressEditorActionListener(ChoseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for IME actions, hence the check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
            AnalyticsHelper.sendEvent("地址搜索点击");
            String keyWord = activity.searchInput.getText().toString().trim();
            activity.saveKeyword(keyWord);
            activity.searchAddress(keyWord);
            // True marks the action as handled; every other action falls through and returns false
            // below.
            return true;
        }
        return false;
    }
}
