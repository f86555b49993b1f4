package lib.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a SwipeMenuCreator puts behind one row, in the order of their menu index.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // The list itself is returned, not a copy. A row reads it once when it is built.
        return menuItems;
    }
}
