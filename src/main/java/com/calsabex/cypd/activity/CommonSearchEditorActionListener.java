/*
 * Turns the keyboard's send action or an Enter key into a merchant search for the trimmed text. It
 * saves the keyword first, or shows a toast when the box is empty.
 */
package com.calsabex.cypd.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calsabex.cypd.util.AnalyticsHelper;
import com.calsabex.cypd.widget.ToastUtil;

class CommonSearchEditorActionListener implements TextView.OnEditorActionListener {
    final CommonSearchActivity activity;

    CommonSearchEditorActionListener(CommonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String input = activity.searchInput.getText().toString().trim();
        // IME actions can arrive with a null event, so the Enter check guards against null.
        // Returning true consumes the action even when the input is empty. False leaves other
        // actions to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            //判断是否是空白回车
            if (!TextUtils.isEmpty(input)) {
                AnalyticsHelper.sendEvent("搜索商家点击");
                // The keyword is saved before the merchant list opens.
                activity.saveKeyword();
                activity.openMerchantList(activity.searchInput.getText().toString().trim());
            } else {
                ToastUtil.showMessage(activity, "请输入搜索关键字");
            }
            return true;
        }
        return false;
    }
}
