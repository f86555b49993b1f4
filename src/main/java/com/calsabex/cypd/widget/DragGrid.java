package com.calsabex.cypd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.calsabex.cypd.R;

/**
 * A grid whose items are reordered by a long press and a drag: the pressed item follows the
 * finger as a picture, the items it passes slide aside, and the adapter exchanges them when the
 * slide ends. It is an OtherGridView, as tall as all its rows, to sit in a ScrollView.
 */
public class DragGrid extends OtherGridView {

    /**
     * While a slide runs for this long, onMove ignores new positions.
     */
    private static final long MOVE_DURATION = 300L;

    /**
     * Where the last touch went down, in view coordinates, and screen minus view coordinates.
     */
    int downX;
    int downY;
    int rawOffsetX;
    int rawOffsetY;
    /**
     * Where in the dragged item the finger holds it.
     */
    int dragOffsetX;
    int dragOffsetY;

    /**
     * startPosition is where the dragged item sits in the adapter, dragPosition where it is
     * shown, dropPosition where the slide under way takes it.
     */
    int startPosition;
    int dragPosition;
    int dropPosition;

    int itemHeight;
    int itemWidth;
    int itemTotalCount;
    int numColumns;
    int rows;
    int remainder;

    View dragItemView;
    /**
     * True while items slide aside; no new slide starts until the adapter has exchanged them.
     */
    boolean isMoving = false;
    /**
     * The last slide animation started; only its end exchanges the items.
     */
    String lastAnimationId;
    Vibrator vibrator;

    private Bitmap dragBitmap;
    private int dragX;
    private int dragY;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            // Read on each down, so a change of columns applies from the next drag.
            numColumns = getNumColumns();
            // The long press comes later, when this event has been recycled, so it gets a copy.
            setOnItemLongClickListener(new DragGridLongClickListener(this, MotionEvent.obtain(ev)));
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Until a long press gives a picture, the grid scrolls and handles taps as usual.
        if (dragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragX = x;
                dragY = y;
                // Redraws the picture at the finger on every move, even while a slide blocks
                // onMove.
                invalidate();
                onMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onDrop();
                // Lets the parents intercept touches again once the drag ends.
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        // During a drag every event is consumed, so the grid neither scrolls nor taps.
        return true;
    }

    /**
     * Starts showing the picture of the pressed item under the finger; x and y are screen
     * coordinates.
     */
    void startDrag(Bitmap bitmap, int x, int y) {
        dragBitmap = bitmap;
        // Turned into view coordinates with the offsets from the last down; e.g. a raw x of 500
        // with rawOffsetX 40 draws at 460.
        dragX = x - rawOffsetX;
        dragY = y - rawOffsetY;
        invalidate();
    }

    /**
     * The dragged item's own place stays empty while its picture moves; layoutChildren keeps it
     * so after the adapter rebinds the cells.
     */
    void hideDropItem() {
        // Children are indexed from the first visible one; a position off screen gives null and
        // nothing is hidden.
        View item = getChildAt(dragPosition - getFirstVisiblePosition());
        if (item != null) {
            item.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Once the adapter has exchanged the items, the cells sit in their new places and the
        // slides that moved them there are dropped.
        if (isMoving) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
            if (dragBitmap != null) {
                // After rebinding, the cell at dragPosition stays hidden whichever view now shows
                // it.
                child.setVisibility(getFirstVisiblePosition() + i == dragPosition ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the children so it floats over them, offset so the finger keeps its grip
            // on the same spot.
            canvas.drawBitmap(dragBitmap, dragX - dragOffsetX, dragY - dragOffsetY, null);
        }
    }

    /**
     * When the finger reaches another item, the items between it and the dragged one slide one
     * place toward the dragged one's place.
     */
    private void onMove(int x, int y) {
        // One slide at a time; moves during one are dropped until isMoving is cleared.
        if (isMoving) {
            return;
        }
        int position = pointToPosition(x, y);
        // Gaps between cells and the dragged item's own place start nothing.
        if (position == INVALID_POSITION || position == dragPosition) {
            return;
        }
        dropPosition = position;
        isMoving = true;
        Animation animation = null;
        if (dropPosition > dragPosition) {
            // Forward drag: from 2 to 5, items 3, 4 and 5 slide to the places of 2, 3 and 4.
            for (int i = dragPosition + 1; i <= dropPosition; i++) {
                animation = slide(i, i - 1);
            }
        } else {
            // Backward drag: from 5 to 2, items 2, 3 and 4 slide to the places of 3, 4 and 5.
            for (int i = dropPosition; i < dragPosition; i++) {
                animation = slide(i, i + 1);
            }
        }
        // dropPosition differs from dragPosition, so a loop ran at least once and animation is
        // set.
        lastAnimationId = animation.toString();
    }

    private Animation slide(int from, int to) {
        View item = getChildAt(from - getFirstVisiblePosition());
        View target = getChildAt(to - getFirstVisiblePosition());
        // Deltas in pixels from the item's cell to the target's; a slide to the previous row's end
        // has a positive x and a negative y.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, target.getLeft() - item.getLeft(),
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, target.getTop() - item.getTop());
        animation.setDuration(MOVE_DURATION);
        // The item stays in its new place until the adapter's exchange lays it out there.
        animation.setFillAfter(true);
        animation.setAnimationListener(new DragGridAnimationListener(this));
        item.startAnimation(animation);
        return animation;
    }

    /**
     * Drops the picture and shows the item in the place it was dragged to.
     */
    private void onDrop() {
        dragBitmap = null;
        // The label is left unselected and enabled, whatever the drag set on it.
        TextView text = (TextView) dragItemView.findViewById(R.id.channel_name);
        text.setSelected(false);
        text.setEnabled(true);
        // The pressed cell was hidden where the drag began; after an exchange another item may
        // be bound to it.
        dragItemView.setVisibility(View.VISIBLE);
        // The cell now at dragPosition, hidden during the drag; null when it is off screen.
        View item = getChildAt(dragPosition - getFirstVisiblePosition());
        if (item != null) {
            item.setVisibility(View.VISIBLE);
        }
        // With no picture left, invalidate draws the grid alone and touches go back to the grid.
        dragItemView = null;
        invalidate();
    }
}
