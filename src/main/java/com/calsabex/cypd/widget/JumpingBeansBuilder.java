/*
 * Builds the jumping-dots effect for a TextView. prepare makes the text end in three dots and
 * selects them. create puts spans on that range, sets the text and returns a LoadingPopupBuilder
 * that can stop the effect. Call prepare before create, because create reads the text that prepare
 * stores.
 */
package com.calsabex.cypd.widget;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

public class JumpingBeansBuilder {

  private float speed = 0.65F;
  private int duration = 1300;
  /**
   * A value of -1 means unset; applyAnimatedSpans then derives the delay from duration.
   */
  private int charDelay = -1;

  private int start;
  private int end;
  private boolean useSpans;
  private CharSequence text;

  private final TextView textView;

  JumpingBeansBuilder(TextView view) {

    this.textView = view;
  }

  public JumpingBeansBuilder prepare() {

    final CharSequence text = LoadingPopupBuilder.ellipsize(textView);
    this.text = text;
    this.useSpans = true;
    // The range covers the last three characters, which ellipsize guarantees are dots.
    this.start = text.length() - 3;
    this.end = text.length();
    return this;
  }

  public LoadingPopupBuilder create() {

    final SpannableStringBuilder ssb = new SpannableStringBuilder(text);
    final JumpingBeansSpan[] spans = useSpans ? applyAnimatedSpans(ssb) : applySingleSpan(ssb);
    textView.setText(ssb);
    return new LoadingPopupBuilder(spans, textView);
  }

  private JumpingBeansSpan[] applyAnimatedSpans(SpannableStringBuilder ssb) {

    if (charDelay == -1) {

      // With the defaults and three dots this gives 1300 / (3 * 3) = 144 after integer division.
      charDelay = duration / ((end - start) * 3);
    }

    final JumpingBeansSpan[] spans = new JumpingBeansSpan[end - start];

    for (int i = start; i < end; i++) {

      // Each dot gets its own span with its index in the range (0 to 2) and the shared delay.
      final JumpingBeansSpan span = new JumpingBeansSpan(textView, duration, i - start, charDelay, speed);

      ssb.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spans[i - start] = span;
    }
    return spans;
  }

  private JumpingBeansSpan[] applySingleSpan(SpannableStringBuilder ssb) {

    // One span covers the whole range, with index and delay both 0.
    final JumpingBeansSpan[] spans = {
        new JumpingBeansSpan(textView, duration, 0, 0, speed)
    };

    ssb.setSpan(spans[0], start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spans;
  }

}
