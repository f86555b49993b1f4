/*
 * Click listener that switches the given expandable text between its states on every click.
 */
package com.calsabex.cypd.activity;

import android.view.View;

import com.calsabex.cypd.widget.ExpandableTextView;

class ExpandTextClickListener implements View.OnClickListener {
    final PublicNewsDetailActivity activity;
    final ExpandableTextView textView;

    ExpandTextClickListener(PublicNewsDetailActivity activity, ExpandableTextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        textView.toggle();
    }
}
