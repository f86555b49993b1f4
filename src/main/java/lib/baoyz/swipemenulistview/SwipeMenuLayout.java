/*
 * Lays out a row with its content at the row's full width and its menu just past the right edge.
 * The list drives swipeTo, open and close, which only change scrollX. Because scrollX is clamped
 * between 0 and menuWidth, the menu can slide into view but never go past its edges. Button taps
 * pass back to the list together with this row, which the list uses to find the position.
 */
package lib.baoyz.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One row of a SwipeMenuListView: the adapter's view at full width with the menu laid out to
 * its right, out of sight. Scrolling the row left brings the menu in.
 */
class SwipeMenuLayout extends ViewGroup {

    private final SwipeMenuListView listView;
    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private View contentView;
    private int menuWidth;
    private int position;

    SwipeMenuLayout(View contentView, SwipeMenu menu, SwipeMenuListView listView) {
        super(listView.getContext());
        this.listView = listView;
        this.menu = menu;
        this.contentView = contentView;
        // The content is child 0 and the menu child 1; setContentView adds a new content back at
        // index 0 to keep that order.
        addView(contentView);

        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            ImageView button = new ImageView(getContext());
            button.setBackgroundDrawable(item.getBackground());
            button.setImageDrawable(item.getIcon());
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setOnClickListener(new SwipeMenuItemClickListener(this, i));
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            // menuWidth is the sum of the item widths; buttons of 90 and 120 give 210, which caps
            // how far the row scrolls.
            menuWidth += item.getWidth();
        }
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    /** Swaps in the adapter's view when it did not reuse the one it was given. */
    void setContentView(View view) {
        if (view != contentView) {
            // The old view is removed first, so the row only ever holds one content child.
            removeView(contentView);
            contentView = view;
            addView(view, 0);
        }
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /** Shows as much of the menu as the drag asks, never past its edges. */
    void swipeTo(int scrollX) {
        // With a 210-pixel menu, a drag to 300 stops at 210 and one to -40 stops at 0.
        scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
    }

    void open() {
        scrollTo(menuWidth, 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    void onMenuItemClick(int index) {
        // The list asks its listener and decides whether this row closes.
        listView.onMenuItemClick(this, index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // A fixed positive height in the content's params is kept; wrap, match parent or zero let
        // the content pick its own height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = contentView.getMeasuredHeight();
        // The menu is made exactly as tall as the content, so its buttons fill the row's height.
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The row reports only the content's width, so the menu takes no space in the list.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        contentView.layout(0, 0, width, height);
        // The menu sits just past the right edge, so it shows only while scrollX is above zero.
        menuView.layout(width, 0, width + menuWidth, height);
    }
}
