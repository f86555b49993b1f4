package lib.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left under the finger to show the menu the creator builds for
 * them; a tap on a menu button is passed to the OnMenuItemClickListener.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open; false lets the list close it. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Package-private: read by the code that builds each row's menu.
     */
    SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    private final int touchSlop;
    private float downX, downY;
    private int startScrollX;
    private SwipeMenuLayout touchRow;
    /**
     * At most one row is open at a time; a touch on any other row closes it.
     */
    private SwipeMenuLayout openRow;
    // A gesture is either a swipe of a row or the list's own, decided once it leaves the slop.
    private boolean decided, swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped so its rows carry a swipe menu; getAdapter returns the wrapper.
        super.setAdapter(new SwipeMenuAdapter(this, adapter));
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        // With no listener, or one that returns false, the row closes.
        if (menuItemClickListener == null
                || !menuItemClickListener.onMenuItemClick(row.getPosition(), row.getMenu(), index)) {
            row.close();
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                decided = false;
                swiping = false;
                // Over no row pointToPosition gives INVALID_POSITION, an index for which
                // getChildAt returns null, so touchRow is null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                // Touching anywhere else closes the menu that is open.
                if (openRow != null && openRow != touchRow) {
                    openRow.close();
                    openRow = null;
                }
                // The drag is measured from where the row already sits, so an open row can be
                // dragged shut.
                startScrollX = touchRow == null ? 0 : touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!decided && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    decided = true;
                    // Only a mostly sideways move over a row with a menu swipes; anything else
                    // stays the list's own, even on a row.
                    swiping = touchRow != null && touchRow.getMenuWidth() > 0 && Math.abs(dx) > Math.abs(dy);
                    if (swiping) {
                        // The row takes the gesture over: the list and the pull-to-refresh parent let go.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // The list already saw the down, so a cancel ends its press and scroll
                        // tracking for this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping) {
                    // A finger moving left gives a negative dx and a larger scroll: from 0, dx
                    // -120 swipes to 120.
                    touchRow.swipeTo(startScrollX - (int) dx);
                    // Consumed, so the list never sees the moves of a swipe.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Past half the menu the row opens, else it closes: with a 200 px menu, 101
                    // opens and 100 closes.
                    if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                        touchRow.open();
                        openRow = touchRow;
                    } else {
                        touchRow.close();
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
