/*
 * Runs and stops the jumping-dots effect on a TextView. of() starts a JumpingBeansBuilder, whose
 * create() returns an instance holding the spans and a weak reference to the view, so the effect
 * does not keep the view alive. stop() tears down the spans and rewrites the view's text without
 * them. ellipsize is the helper that gives the text its trailing dots.
 */
package com.calsabex.cypd.widget;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class LoadingPopupBuilder {

  private final JumpingBeansSpan[] spans;
  private final WeakReference<TextView> viewRef;

  LoadingPopupBuilder(@NonNull JumpingBeansSpan[] spans,
                      @NonNull TextView view) {

    this.spans = spans;
    this.viewRef = new WeakReference<>(view);
  }

  /**
   * @param view TextView where the jumping effect will be applied.
   * @return JumpingBeansBuilder for further customization.
   */
  public static JumpingBeansBuilder of(@NonNull TextView view) {

    return new JumpingBeansBuilder(view);
  }

  /**
   * Stops the effect and removes the animated span.
   */
  public void stop() {

    // Null entries in the array are skipped.
    for (JumpingBeansSpan span : spans) {

      if (span != null) {
        span.teardown();
      }
    }

    // If the view has been collected or its text is no longer spanned, only the spans are torn
    // down.
    restoreText(viewRef.get());
  }

  private static void restoreText(TextView view) {

    if (view != null) {

      final CharSequence text = view.getText();

      if (text instanceof Spanned) {

        view.setText(removeJumpingSpans((Spanned) text));
      }
    }
  }

  /**
   * Copy the formatted text to a new wrapper, preserving all other spans and styles.
   */
  private static CharSequence removeJumpingSpans(@NonNull Spanned spanned) {

    // Starts from the plain characters, then copies back every span except the jumping ones, each
    // with its old start, end and flags.
    final SpannableStringBuilder ssb = new SpannableStringBuilder(spanned.toString());
    final Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
    for (Object span : spans) {

      if (!(span instanceof JumpingBeansSpan)) {

        ssb.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), spanned.getSpanFlags(span));
      }
    }

    return ssb;
  }

  static CharSequence ellipsize(TextView view) {

    CharSequence text = textOrEmpty(view);

    // remove "…"
    if (text.length() > 0 && endsWithEllipsis(text)) {

      // Drops one trailing ellipsis character so that three dots can replace it.
      text = text.subSequence(0, text.length() - 1);
    }

    // "Loading…" becomes "Loading" and then "Loading..."; "Wait..." is kept as it is; empty text
    // becomes "...".
    return endsWithDots(text) ? text : new SpannableStringBuilder(text).append("...");
  }

  private static CharSequence textOrEmpty(TextView view) {
    // Null or empty text becomes an empty string, so callers always get a non-null value.
    return !TextUtils.isEmpty(view.getText()) ? view.getText() : "";
  }

  private static boolean endsWithEllipsis(CharSequence text) {

    return TextUtils.equals(text.subSequence(text.length() - 1, text.length()), "\u2026");
  }

  private static boolean endsWithDots(@NonNull CharSequence text) {

    // A text shorter than three characters never counts as ending with dots.
    return text.length() >= 3 && TextUtils.equals(text.subSequence(text.length() - 3, text.length()), "...");
  }
}
