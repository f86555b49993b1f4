/*
 * Wraps a ListView made by the subclass in a vertical layout, with a zero-height header above it
 * and a non-selectable footer row inside it. onInterceptTouchEvent takes over a downward drag only
 * when the list is at its top; onTouchEvent then grows the header and, on release, either starts a
 * refresh or collapses the header. Scroll state changes from the list start loading the next page
 * at its end. The state field allows one refresh or load at a time, and the caller must end it
 * with the matching complete method before another can begin.
 */
package com.calsabex.cypd.pullrefreshview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsabex.cypd.util.DisplayUtils;
import com.calsabex.cypd.util.TimeFormatter;

/**
 * A list with a header that a pull down reveals (release to refresh) and a footer that shows
 * the loading of the next page when the list is scrolled to its end. The header and footer are
 * built in code so the pulled views need no resources of their own.
 */
public abstract class PullToRefreshBase<T extends ListView> extends LinearLayout implements AbsListView.OnScrollListener {

    /**
     * One state covers both operations, so a refresh and a load exclude each other, and touches
     * are intercepted only in STATE_NONE.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final T refreshableView;
    private final LinearLayout header;
    private final TextView headerLabel;
    private final TextView headerTime;
    private final TextView footerLabel;
    /**
     * Both the header height that arms a refresh and the height the header keeps while refreshing.
     */
    private final int headerHeight;
    /**
     * The minimum downward travel before a drag is taken from the list, so taps and small jitters
     * still reach the list.
     */
    private final int touchSlop;

    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    /**
     * While false, startLoading does nothing and the footer keeps the no-more-data text.
     */
    private boolean hasMoreData = true;
    private int state = STATE_NONE;
    /**
     * Set only once a drag has been intercepted; until then onTouchEvent hands events to the
     * superclass.
     */
    private boolean dragging = false;
    private float downY;
    /**
     * -1 means never set; the relative label is refreshed on a pull only for positive times.
     */
    private long lastUpdateTime = -1;

    private OnRefreshListener<T> refreshListener;
    private ListViewScrollStateCallBack scrollStateCallBack;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = DisplayUtils.dpToPx(context, 60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerLabel = new TextView(context);
        headerLabel.setText("下拉可以刷新");
        headerTime = new TextView(context);
        headerTime.setTextSize(12);
        headerTime.setVisibility(View.GONE);
        header.addView(headerLabel);
        header.addView(headerTime);
        // The header is hidden by a zero height; pulling grows it.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context);
        refreshableView.setOnScrollListener(this);
        // Height 0 with weight 1 gives the list whatever the header leaves, so a growing header
        // shrinks the list from above.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // The label sits in a wrapping frame: a GONE footer row of a ListView would keep its height.
        FrameLayout footer = new FrameLayout(context);
        footerLabel = new TextView(context);
        footerLabel.setGravity(Gravity.CENTER);
        int footerPadding = DisplayUtils.dpToPx(context, 12);
        footerLabel.setPadding(0, footerPadding, 0, footerPadding);
        footerLabel.setVisibility(View.GONE);
        footer.addView(footerLabel, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Passing false for isSelectable means the footer row gives no item clicks or selection.
        refreshableView.addFooterView(footer, null, false);
    }

    /** The list that is pulled; it must not take the id of this view. */
    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setListViewScrollStateCallBack(ListViewScrollStateCallBack callBack) {
        this.scrollStateCallBack = callBack;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        this.scrollLoadEnabled = enabled;
    }

    /**
     * True hides the footer label, and this also hides a loading text that is showing.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (hasMoreData) {
            footerLabel.setVisibility(View.GONE);
        } else {
            footerLabel.setText("没有更多数据了");
            footerLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty label hides the time line, although the prefix is still set as its text.
     */
    public void setLastUpdatedLabel(CharSequence label) {
        headerTime.setText("最后更新时间: " + label);
        headerTime.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    /** Kept so the label can be said again relative to now when the header is next pulled. */
    public void setLastUpdateTime(long time) {
        this.lastUpdateTime = time;
    }

    /** Shows the refreshing header and asks the listener for a reload after the delay. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new PullToRefreshStartTask(this), delayMillis);
    }

    /**
     * Called from PullToRefreshStartTask and from a released drag; a call made while refreshing or
     * loading is dropped.
     */
    final void startRefreshing() {
        if (state != STATE_NONE) {
            return;
        }
        state = STATE_REFRESHING;
        // The header stays open at the threshold height until onPullDownRefreshComplete closes it.
        setHeaderHeight(headerHeight);
        headerLabel.setText("正在刷新...");
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        // With state LOADING or hasMoreData false it returns here, so repeated scroll events at
        // the end ask for one page only.
        if (state != STATE_NONE || !hasMoreData) {
            return;
        }
        state = STATE_LOADING;
        footerLabel.setText("正在加载...");
        footerLabel.setVisibility(View.VISIBLE);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * Does nothing unless a refresh is running, so a stray or repeated call cannot end a load.
     */
    public void onPullDownRefreshComplete() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            setHeaderHeight(0);
            headerLabel.setText("下拉可以刷新");
        }
    }

    public void onPullUpRefreshComplete() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            footerLabel.setVisibility(View.GONE);
        }
    }

    private void setHeaderHeight(int height) {
        // The height is changed in place on the existing params, so requestLayout is needed before
        // the new height shows.
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private boolean isReadyForPullDown() {
        // An empty list can always be pulled.
        if (refreshableView.getChildCount() == 0) {
            return true;
        }
        // Both checks are needed: position 0 can be on screen yet partly scrolled above the
        // padding.
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
    }

    private boolean isAtEnd() {
        // ListView.getCount includes the footer row, so the end is reached once the footer comes
        // into view.
        int count = refreshableView.getCount();
        return count > 0 && refreshableView.getLastVisiblePosition() >= count - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or loading nothing is intercepted, so the list scrolls normally.
        if (state != STATE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downY is the origin both for the slop test and for the header height in
                // onTouchEvent.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // For example, with a slop of 8px, a 10px downward move at the top of the list
                // intercepts; moving up, or pulling down in the middle of the list, does not.
                if (pullRefreshEnabled && dy > touchSlop && isReadyForPullDown()) {
                    dragging = true;
                    if (lastUpdateTime > 0) {
                        setLastUpdatedLabel(TimeFormatter.formatRelativeTime(lastUpdateTime));
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, so the header lags behind like a spring.
                int height = (int) Math.max(0, (ev.getY() - downY) / 2);
                // For example, if 60dp comes to 180px, the finger must travel 360px from downY to
                // arm a refresh, and the slop travel counts toward that distance.
                setHeaderHeight(height);
                headerLabel.setText(height >= headerHeight ? "松开后刷新" : "下拉可以刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release and cancel both decide by the height reached on the last move.
                if (header.getLayoutParams().height >= headerHeight) {
                    startRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollStateCallBack != null) {
            scrollStateCallBack.onScrollStateChange(scrollState);
        }
        // Loads once the list goes idle or flings at its end, not while the finger is still
        // scrolling it.
        if (scrollLoadEnabled && scrollState != SCROLL_STATE_TOUCH_SCROLL && isAtEnd()) {
            startLoading();
        }
    }

    /**
     * Nothing happens per scroll frame; loading is decided only on state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
