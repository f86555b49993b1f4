/*
 * Starts a drag in DragGrid on a long press. It records the grid geometry, takes a bitmap of the
 * pressed item, vibrates briefly, hands the bitmap to startDrag and hides the real item.
 * Coordinates come from the MotionEvent given at construction, so that event must be the press
 * that led to this long click.
 */
package com.calsabex.cypd.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calsabex.cypd.R;

class DragGridLongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGrid grid;
    final MotionEvent event;

    DragGridLongClickListener(DragGrid grid, MotionEvent event) {
        this.grid = grid;
        this.event = event;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        int xPosition = (int) this.event.getX();
        int yPosition = (int) this.event.getY();
        this.grid.startPosition = position;
        this.grid.dragPosition = position;

        // The child index is the adapter position minus the first visible position, because the
        // grid holds views only for visible items.
        ViewGroup item = (ViewGroup) this.grid
                .getChildAt(this.grid.dragPosition - this.grid.getFirstVisiblePosition());
        TextView channelName = (TextView) item.findViewById(R.id.channel_name);
        channelName.setSelected(true);
        channelName.setEnabled(false);

        this.grid.itemHeight = item.getHeight();
        this.grid.itemWidth = item.getWidth();
        this.grid.itemTotalCount = grid.getCount();// item的总数
        // The row count rounds up: 10 items in 4 columns give 2 full rows and a remainder of 2, so
        // rows becomes 3; 8 items give a remainder of 0, so rows stays 2.
        this.grid.rows = this.grid.itemTotalCount / this.grid.numColumns;// 横行数
        this.grid.remainder = this.grid.itemTotalCount % this.grid.numColumns;// 最后一行有几个item
        if (this.grid.remainder != 0) {
            this.grid.rows++;
        } else {// 最后一行=0表示item的总数能够被整除
            this.grid.rows = this.grid.itemTotalCount / this.grid.numColumns;
        }

        if (this.grid.dragPosition != DragGrid.INVALID_POSITION) {
            // The touch point inside the pressed item, kept so the floating image keeps the same
            // grab point.
            this.grid.dragOffsetX = this.grid.downX - item.getLeft();
            this.grid.dragOffsetY = this.grid.downY - item.getTop();

            // The difference between the screen and view coordinates of the press, which is the
            // grid's offset on screen.
            this.grid.rawOffsetX = (int) (event.getRawX() - xPosition);
            this.grid.rawOffsetY = (int) (event.getRawY() - yPosition);

            this.grid.dragItemView = item;// 长按绘图的View

            item.destroyDrawingCache();// 保证是最新的图
            item.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
            this.grid.vibrator.vibrate(50);// 震动50毫秒
            this.grid
                    .startDrag(bm, (int) event.getRawX(),
                            (int) event.getRawY());
            this.grid.hideDropItem();
            // Hidden so that only the floating bitmap is seen where the item was.
            item.setVisibility(View.INVISIBLE);

            this.grid.isMoving = false;
            this.grid.requestDisallowInterceptTouchEvent(true);// 不允许父布局拦截触摸事件
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
        // With an invalid position the long press is left unhandled and no drag starts.
        return false;
    }
}
