package com.calsabex.cypd.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * A vertical panel whose first child is the handle and whose last child is the content. A tap on
 * the handle slides the content open or shut by animating its height; expand and collapse do it
 * at once. Locked, the handle does nothing.
 */
public class SlidingDrawer extends LinearLayout {

    /**
     * The only message sent to the handler. Removing it drops any frame still queued.
     */
    static final int MSG_ANIMATE = 1000;
    /**
     * About 60 frames a second, so a 300 ms animation takes about 19 frames.
     */
    private static final int FRAME_DELAY = 16;
    private static final int ANIMATION_DURATION = 300;

    /**
     * The state shown, or the one being animated to.
     */
    boolean expanded = true;
    boolean locked = false;

    private View content;
    private final SlidingDrawerHandler handler = new SlidingDrawerHandler(this);
    private final Interpolator interpolator = new DecelerateInterpolator();

    private boolean animating;
    private long animationStart;
    private int fromHeight;
    private int toHeight;
    /**
     * The content's own layout height, given back when an animation ends.
     */
    private int contentLayoutHeight;

    private OnDrawerOpenListener onDrawerOpenListener;
    private OnDrawerCloseListener onDrawerCloseListener;

    public SlidingDrawer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The drawer needs at least one child after inflation, or this throws.
        getChildAt(0).setOnClickListener(new SlidingDrawerClickListener(this));
        // With a single child, the handle and the content are the same view.
        content = getChildAt(getChildCount() - 1);
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        // May be MATCH_PARENT or WRAP_CONTENT as well as a pixel size. Every animation ends by
        // putting it back.
        contentLayoutHeight = params.height;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        this.onDrawerOpenListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        this.onDrawerCloseListener = listener;
    }

    public boolean isCollapsed() {
        return !expanded;
    }

    /**
     * Opens at once, without the animation and without telling the listeners; the caller does
     * what an open needs.
     */
    public void expand() {
        // Any running animation is dropped first, so a late frame cannot change the height or call
        // a listener.
        stopAnimation();
        expanded = true;
        restoreContentParams();
        content.setVisibility(View.VISIBLE);
    }

    /**
     * Shuts at once, without the animation and without telling the listeners.
     */
    public void collapse() {
        stopAnimation();
        expanded = false;
        content.setVisibility(View.GONE);
        restoreContentParams();
    }

    void animateOpen() {
        expanded = true;
        // An open that interrupts a close grows from the height already shown. From hidden it
        // starts at zero.
        int from = content.getVisibility() == View.VISIBLE ? content.getHeight() : 0;
        content.setVisibility(View.VISIBLE);
        startAnimation(from, measureContent());
    }

    void animateClose() {
        expanded = false;
        // Starts from the current height, so a close that interrupts an open shrinks from where it
        // is.
        startAnimation(content.getHeight(), 0);
    }

    /**
     * One frame: sets the content's height for the time passed and asks for the next frame until
     * the duration is over.
     */
    void doAnimation() {
        // A frame that runs after expand or collapse stopped the animation does nothing.
        if (!animating) {
            return;
        }
        // After 150 of 300 ms the progress is 0.5. The cap at 1 makes a late frame land exactly on
        // the end height.
        float progress = Math.min(1.0F, (SystemClock.uptimeMillis() - animationStart) / (float) ANIMATION_DURATION);
        // Going from 0 to 200 at progress 0.5, the decelerate curve gives 0.75, so the height is
        // 150.
        setContentHeight((int) (fromHeight + (toHeight - fromHeight) * interpolator.getInterpolation(progress)));
        if (progress < 1.0F) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_ANIMATE), FRAME_DELAY);
            return;
        }
        animating = false;
        // The animated pixel height gives way to the layout's own, so the content can wrap or fill
        // again.
        restoreContentParams();
        if (expanded) {
            if (onDrawerOpenListener != null) {
                onDrawerOpenListener.onDrawerOpen();
            }
        } else {
            // Hidden only after the close ends, so the content is seen shrinking first.
            content.setVisibility(View.GONE);
            if (onDrawerCloseListener != null) {
                onDrawerCloseListener.onDrawerClose();
            }
        }
    }

    private void startAnimation(int from, int to) {
        // Frames of an earlier animation are removed, so only one chain of frames runs.
        handler.removeMessages(MSG_ANIMATE);
        fromHeight = from;
        toHeight = to;
        animating = true;
        // Uptime does not jump when the wall clock is changed, so progress stays steady.
        animationStart = SystemClock.uptimeMillis();
        handler.sendMessage(handler.obtainMessage(MSG_ANIMATE));
    }

    private void stopAnimation() {
        handler.removeMessages(MSG_ANIMATE);
        animating = false;
    }

    /**
     * The height the content asks for at this width; an open animates to it.
     */
    private int measureContent() {
        // A fixed height in the layout is taken as it is; a wrapping content is measured.
        content.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, contentLayoutHeight));
        // A fixed height is measured exactly. MATCH_PARENT or WRAP_CONTENT is measured
        // unspecified. Before the first layout getWidth() is 0, so the width is zero then.
        return content.getMeasuredHeight();
    }

    private void setContentHeight(int height) {
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        // Setting the params asks for a new layout, so the height shows on the next frame.
        params.height = height;
        content.setLayoutParams(params);
    }

    private void restoreContentParams() {
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.height = contentLayoutHeight;
        content.setLayoutParams(params);
    }
}
