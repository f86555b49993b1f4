package com.calsabex.cypd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A TextView that shows a few lines and toggles to its full text, animating its height between
 * the two.
 */
public class ExpandableTextView extends TextView {

    /**
     * Set in every constructor; the field initializer has run by then, so the default is 3 lines.
     */
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 3;
    private static final int DEFAULT_ANIMATION_DURATION = 300;

    /**
     * The state being shown, or being animated to while animating is true.
     */
    boolean expanded;
    boolean animating;
    int collapsedHeight;
    int expandedHeight;
    int maxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    int animationDuration = DEFAULT_ANIMATION_DURATION;

    /**
     * The layout height the view had before the animation fixed it, given back when it ends.
     */
    private int layoutHeight;

    private OnExpandListener expandListener;
    private OnExpandStateListener expandStateListener;

    public ExpandableTextView(Context context) {
        super(context);
        setMaxLines(maxCollapsedLines);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(maxCollapsedLines);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMaxLines(maxCollapsedLines);
    }

    public ExpandableTextView setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
        return this;
    }

    public ExpandableTextView setExpandStateListener(OnExpandStateListener listener) {
        this.expandStateListener = listener;
        return this;
    }

    /**
     * Measures both heights, then animates from the one shown to the other.
     */
    public void toggle() {
        // Taps during an animation are dropped; the animation listener clears animating.
        if (animating) {
            return;
        }
        // Measured at the current width with unbounded height, giving the natural height of the
        // line limit just set.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (expanded) {
            expandedHeight = getHeight();
            // The limit is set before measuring so the measure gives the collapsed height; the
            // text is cut from the start of the collapse.
            setMaxLines(maxCollapsedLines);
            measure(widthSpec, heightSpec);
            collapsedHeight = getMeasuredHeight();
        } else {
            collapsedHeight = getHeight();
            // The full text stays on for the whole expand; the height alone grows.
            setMaxLines(Integer.MAX_VALUE);
            measure(widthSpec, heightSpec);
            expandedHeight = getMeasuredHeight();
            if (expandListener != null) {
                // Only an expand calls onExpand, before its animation; a collapse reports only at
                // its end.
                expandListener.onExpand(this);
            }
        }
        expanded = !expanded;

        // The height is fixed to where the animation starts, so the new line limit does not
        // make the view jump before the first frame.
        ViewGroup.LayoutParams params = getLayoutParams();
        // Saved on each toggle and given back at the end, so after the animation the view sizes to
        // its text again.
        layoutHeight = params.height;
        // Expanding from 3 lines at 60px to 10 lines at 200px fixes the height at 60 for the first
        // frame; collapsing fixes it at 200.
        params.height = expanded ? collapsedHeight : expandedHeight;
        setLayoutParams(params);

        startAnimation(new ExpandAnimation(this));
    }

    void onExpandFinished() {
        // Restored before the listener runs, so it sees the final layout params.
        restoreLayoutHeight();
        if (expandStateListener != null) {
            expandStateListener.onExpandStateChanged(this);
        }
    }

    void onCollapseFinished() {
        // A collapse ends the same way as an expand.
        onExpandFinished();
    }

    private void restoreLayoutHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = layoutHeight;
        setLayoutParams(params);
    }
}
