/*
 * State-change callback for the expandable text in PublicNewsDetailActivity; onExpandStateChanged
 * is empty, so a change of state causes no further action.
 */
package com.calsabex.cypd.activity;

import com.calsabex.cypd.widget.ExpandableTextView;
import com.calsabex.cypd.widget.OnExpandStateListener;

class PublicNewsExpandStateListener implements OnExpandStateListener {
    final PublicNewsDetailActivity activity;

    PublicNewsExpandStateListener(PublicNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpandStateChanged(ExpandableTextView textView) {

    }
}
