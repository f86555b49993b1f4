/*
 * Finishes a height animation of an ExpandableTextView and flags the view as animating from start
 * to end. After a collapse it restores the collapsed line limit and then reports the collapse.
 * ExpandAnimation had lifted that limit to the maximum so the full text stayed visible while the
 * view shrank. After an expand it only reports the expand.
 */
package com.calsabex.cypd.widget;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

    final ExpandableTextView textView;

    ExpandAnimationListener(ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        textView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.animating = false;
        if (!textView.expanded) {
            textView.setMaxLines(textView.maxCollapsedLines);
            textView.onCollapseFinished();
        } else {
            textView.onExpandFinished();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
