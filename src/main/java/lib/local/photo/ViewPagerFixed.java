/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the base class. It logs
 * the exception and reports the event as not handled or not intercepted.
 */
package lib.local.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {
	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {// 捕获触摸处理中的 IllegalArgumentException
		boolean handled = false;
		try {
			handled = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// False after a caught exception, so the event counts as not consumed.
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		try {
			intercepted = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return intercepted;
	}
}
