package lib.baoyz.swipemenulistview;

import android.view.View;

/**
 * A tap on one menu button; the row knows its list position.
 */
class SwipeMenuItemClickListener implements View.OnClickListener {
    final SwipeMenuLayout row;
    /**
     * The button's place in the menu's items, in the order they were added.
     */
    final int index;

    SwipeMenuItemClickListener(SwipeMenuLayout row, int index) {
        this.row = row;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        row.onMenuItemClick(index);
    }
}
