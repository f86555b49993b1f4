package com.calsabex.cypd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out in a row and scrolls sideways; only the items on screen are
 * children, the ones that scroll off are kept for reuse.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /**
     * Adapter position of the item just left of the first child (-1 before the first item).
     */
    int leftViewIndex = -1;
    /**
     * Adapter position of the next item to add on the right, one past the last child.
     */
    private int rightViewIndex = 0;
    /**
     * Scroll position being drawn, and the one asked for by the gestures and the fling.
     */
    private int currentX;
    int nextX;
    /**
     * MAX_VALUE until the last item is laid out, so scrolling right has no bound before then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * How far the first child sits left of the view's left edge.
     */
    private int displayOffset = 0;
    boolean dataChanged = false;

    private Scroller scroller;
    private GestureDetector gesture;
    private final Queue<View> removedViewQueue = new LinkedList<View>();
    private final HorizontalListViewDataObserver dataObserver = new HorizontalListViewDataObserver(this);

    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Shares the monitor of onLayout, reset and handleFling, which all touch the scroll state.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(), new HorizontalListViewGestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        // A new adapter always starts from its first item.
        reset();
    }

    @Override
    public View getSelectedView() {
        // Items are only tapped, never selected.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Back to the first item with no children, as after a new adapter.
     */
    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Items without params are as wide as their content and as tall as the view.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Added inside layout, so no new layout is requested for each child.
        addViewInLayout(child, viewPos, params, true);
        // An item's own width and height count; wrap and match are bounded by the view's size.
        child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0, params.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Rebuilt from the first item, then scrolled back to where the user was.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            // Scrolling back to where the user was; maxX is unbounded again until the last item is
            // laid out.
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // A running fling sets the position over the gestures' one.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping also stops the fling, so it ends at either end instead of pressing past it.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // Scrolling from 300 to 340 gives dx -40: the children move 40px left.
        int dx = currentX - nextX;
        // The order matters: removed views are queued for reuse by fillList, and both judge edges
        // as they will be after dx, which positionItems applies last.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        // A fling still running lays out again on the next frame.
        if (!scroller.isFinished()) {
            post(new HorizontalListViewRelayout(this));
        }
    }

    private void fillList(final int dx) {
        // With no children both edges start at 0, so items are added rightwards from the left
        // edge.
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // Adds items while the right edge, after this scroll, is inside the view.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // The last item is in: the list may scroll until its right edge meets the view's.
                maxX = currentX + rightEdge - getWidth();
            }
            // With currentX 0, items 900px wide in a 480px view give maxX 420; items narrower than
            // the view keep maxX at 0 and the list doesn't scroll.
            if (maxX < 0) {
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // The new first child lies just left of the old one.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child wholly past the left edge is dropped; its width moves displayOffset so the next
        // child keeps its place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            // Stepped back so the item is added again when it scrolls back in.
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // dx is applied once, after removals and additions have set the offset.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                // Children are top-aligned at their measured heights.
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gestures see every event first; children still get theirs.
        boolean handled = super.dispatchTouchEvent(ev);
        // The compound assignment always runs the detector, so a drag begun on a child still
        // scrolls the list.
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated: a leftward swipe, with negative velocityX, scrolls toward
            // higher x, within 0 and maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        // Each layout reads the scroller and posts the next while the fling runs.
        requestLayout();
        return true;
    }

    /**
     * A touch stops a running fling where it is.
     */
    boolean handleDown(MotionEvent e) {
        scroller.forceFinished(true);
        // Returning true makes the view keep receiving the rest of the gesture.
        return true;
    }
}
