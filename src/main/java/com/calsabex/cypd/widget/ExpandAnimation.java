package com.calsabex.cypd.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    private final int startValue;
    private final int deltaValue;

    final ExpandableTextView textView;

    public ExpandAnimation (ExpandableTextView textView) {
        super();
        this.textView = textView;
        int from, to;
        // expanded is the target state: true grows from collapsed to expanded height.
        if (textView.expanded) {
            from = textView.collapsedHeight;
            to = textView.expandedHeight;
        } else {
            from = textView.expandedHeight;
            to = textView.collapsedHeight;
            // Limit lifted during collapse; the listener restores maxCollapsedLines when it ends.
            textView.setMaxLines(Integer.MAX_VALUE);
        }
        this.startValue = from;
        this.deltaValue = to - this.startValue;
        setDuration(textView.animationDuration);
        setAnimationListener(new ExpandAnimationListener(this.textView));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The one more frame drawn after the end would fix the height the listener gave back.
        if (hasEnded()) {
            return;
        }
        // Each frame sets the height between the two measured ones; the text itself does not move.
        textView.getLayoutParams().height = (int) (startValue + deltaValue * interpolatedTime);
        textView.requestLayout();
    }
}
