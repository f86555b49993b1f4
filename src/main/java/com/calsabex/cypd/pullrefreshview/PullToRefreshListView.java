package com.calsabex.cypd.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A plain ListView with pull-down refresh and load-more at its end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * Builds the header, list and footer in the base class; attributes of the layout apply to the
     * outer view.
     */
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }
}
