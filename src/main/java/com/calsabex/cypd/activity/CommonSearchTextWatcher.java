/*
 * Keeps the clear button and the search button's label in step with whether the search box holds
 * any non-blank text.
 */
package com.calsabex.cypd.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class CommonSearchTextWatcher implements TextWatcher {
    final CommonSearchActivity activity;

    CommonSearchTextWatcher(CommonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s and trims it, so whitespace-only input counts as
        // empty. For example, "  " becomes "", which hides the clear button and sets the button
        // label to "取消".
        String input = activity.searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(input) && input.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchButton.setText("搜索");
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.searchButton.setText("取消");
        }
    }

    /**
     * Only onTextChanged does any work. The other two callbacks are empty but required by
     * TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
