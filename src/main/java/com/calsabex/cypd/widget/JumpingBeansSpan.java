package com.calsabex.cypd.widget;

import android.animation.ValueAnimator;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Moves its characters up and back down over and over by shifting their baseline; one span per dot
 * of a loading text, each started a little later than the one before.
 */
final class JumpingBeansSpan extends MetricAffectingSpan implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Held weakly like LoadingPopupBuilder's view, so a running loop does not keep it alive.
     */
    private final WeakReference<TextView> viewRef;
    /**
     * Runs from 0 to half the ascent, repeating forever, until teardown cancels it.
     */
    private final ValueAnimator animator;
    /**
     * The current baseline offset: 0 at rest and negative while the character is up, since the
     * ascent is negative.
     */
    private int shift;

    JumpingBeansSpan(TextView view, int duration, int position, int charDelay, float speed) {
        this.viewRef = new WeakReference<>(view);
        // Half the ascent (which is negative) is how far up a character jumps.
        int height = (int) (view.getPaint().ascent() / 2);
        animator = ValueAnimator.ofInt(0, height);
        animator.setDuration(duration);
        // speed is the part of each loop spent jumping; the rest of the loop the character rests.
        animator.setInterpolator(new SinInterpolator(speed));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // Only the first loop waits. With charDelay 100, the dot at position 2 starts 200 ms late
        // and stays that far behind.
        animator.setStartDelay((long) charDelay * position);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        // The shift is added in both measure and draw so layout and drawing agree. Using += keeps
        // shifts from other spans.
        tp.baselineShift += shift;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.baselineShift += shift;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TextView view = viewRef.get();
        if (view == null) {
            // The view is gone, so nothing is left to animate.
            teardown();
            return;
        }
        // ofInt makes the animated value an Integer.
        shift = (Integer) animation.getAnimatedValue();
        // Redraws the text so the span's new shift is picked up.
        view.invalidate();
    }

    /**
     * Stops the loop and puts the characters back on the baseline.
     */
    void teardown() {
        // With no listener left, no later update can set shift again or touch the view.
        animator.removeAllUpdateListeners();
        animator.cancel();
        shift = 0;
    }
}
