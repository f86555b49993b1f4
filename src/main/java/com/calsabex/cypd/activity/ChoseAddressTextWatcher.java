/*
 * Keeps the address screen's buttons in step with the search box: on each text change it reads the
 * trimmed input again, showing the clear button and one search-button label when text remains, and
 * hiding the clear button and using the other label when the input is empty or only whitespace.
 */
package com.calsabex.cypd.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ChoseAddressTextWatcher implements TextWatcher {
    final ChoseAddressActivity activity;

    ChoseAddressTextWatcher(ChoseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyWord = activity.searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(keyWord) && keyWord.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchButton.setText("完成");
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.searchButton.setText("取消");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
