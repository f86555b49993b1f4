package lib.baoyz.swipemenulistview;

/**
 * Fills the menu of each new row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {

    /**
     * Called once for each row the adapter builds, not for each item. The menu starts empty.
     */
    void create(SwipeMenu menu);
}
