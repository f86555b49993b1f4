/*
 * Expand callback for the expandable text in PublicNewsDetailActivity; onExpand has an empty body,
 * so expanding does nothing more.
 */
package com.calsabex.cypd.activity;

import com.calsabex.cypd.widget.ExpandableTextView;
import com.calsabex.cypd.widget.OnExpandListener;

class PublicNewsExpandListener implements OnExpandListener {
    final PublicNewsDetailActivity activity;

    PublicNewsExpandListener(PublicNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpand(ExpandableTextView textView) {

    }
}
