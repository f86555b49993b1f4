package com.calsabex.cypd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its callback about scroll changes, so the home screen can swap its
 * headers as the content moves.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollCallback callbacks;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallbacks(ScrollCallback callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Flings keep calling this after the finger is up, so the callback sees every change.
        if (callbacks != null) {
            callbacks.onScrollChanged(t - oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    callbacks.onScrollStart();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onScrollEnd();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
