package com.calsabex.cypd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its callback about scroll changes, so the home screen can swap its
 * headers as the content moves.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * May stay null; changes are then not reported.
     */
    private ScrollCallback callbacks;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(ScrollCallback callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Flings keep calling this after the finger is up, so the callback sees every change.
        if (callbacks != null) {
            // Only the vertical change is passed. A scroll from 100 to 120 gives 20, and scrolling
            // back gives a negative value.
            callbacks.onScrollChanged(t - oldt);
        }
    }
}
