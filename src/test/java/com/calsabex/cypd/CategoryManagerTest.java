/*
 * A Robolectric test of the category manager reached from the home screen's last shortcut. It
 * checks the starting selected and offered grids, then moves categories between them by tapping
 * and reorders them by dragging. After each change it compares the selected grid with
 * MerchantCategoryStore, checks the limit of ten, and feeds the manager's result back to the home
 * screen to count the rebuilt shortcuts. Helpers idle the main looper around each gesture so that
 * animations and layout finish before the next read.
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calsabex.cypd.activity.CategoryManagerActivity;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.db.MerchantCategoryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.calsabex.cypd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Native graphics measures text as the device does, so a cut-off name shows.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryManagerTest {

    @Test
    public void pickDragAndReturnToTheHomeShortcuts() {
        Host.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup shortcuts = main.findViewById(R.id.nearby_container);
        // The wait needs more than two children before the last child is tapped; that last child
        // is what opens the manager.
        assertTrue(Host.waitFor(() -> shortcuts.getChildCount() > 2));
        shortcuts.getChildAt(shortcuts.getChildCount() - 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        CategoryManagerActivity manager = Robolectric.buildActivity(CategoryManagerActivity.class, intent).setup().get();
        GridView selected = manager.findViewById(R.id.userGridView);
        GridView options = manager.findViewById(R.id.otherGridView);
        assertTrue(Host.waitFor(() -> options.getAdapter() != null));
        // The home channels of the data are selected; the other categories are offered.
        assertEquals(Arrays.asList("餐馆", "中餐", "家居服务", "医疗健康", "牙医"), titles(selected));
        assertEquals(Arrays.asList("日本料理", "咖啡茶饮", "水管维修", "搬家", "针灸", "诊所"), titles(options));
        // Four-character names show whole in a cell of the default screen.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = selected.getChildAt(2).findViewById(R.id.channel_name);
        assertEquals("家居服务", name.getText());
        // Zero ellipsized characters on the first line means the four-character name fits whole.
        assertEquals(0, name.getLayout().getEllipsisCount(0));

        // Tapping the first offered item appends it to the selected grid, and tapping the first
        // selected item appends it to the offered grid. So 日本料理 becomes the last selected item and
        // 餐馆 becomes the last offered item.
        tap(options, 0);
        tap(selected, 0);
        assertEquals(Arrays.asList("中餐", "家居服务", "医疗健康", "牙医", "日本料理"), titles(selected));
        assertEquals(Arrays.asList("咖啡茶饮", "水管维修", "搬家", "针灸", "诊所", "餐馆"), titles(options));
        // The store is updated on each move, in the same order as the selected grid.
        assertEquals(titles(selected), stored());

        // The selected grid starts this loop at 5 and the offered grid at 6, so five taps reach 10
        // and leave only 餐馆 offered.
        while (selected.getAdapter().getCount() < 10) {
            tap(options, 0);
        }
        // An eleventh item is refused with a toast and stays offered.
        tap(options, 0);
        assertEquals("最多可收藏10个", toast());
        assertEquals(Arrays.asList("餐馆"), titles(options));

        // Dragging cell 0 onto cell 2 moves 中餐 to index 2 and shifts the two cells after it left
        // by one place.
        drag(selected, 0, 2);
        assertEquals(Arrays.asList("家居服务", "医疗健康", "中餐"), titles(selected).subList(0, 3));
        assertEquals(titles(selected), stored());

        manager.findViewById(R.id.back_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        assertTrue(shadowOf(manager).getResultIntent().getBooleanExtra("isChange", false));
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        // Nearby, the ten chosen in their new order, then add.
        assertEquals(12, shortcuts.getChildCount());
        assertEquals("家居服务", ((TextView) shortcuts.getChildAt(1).findViewById(R.id.merchant_title)).getText());
    }

    private static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(((Merchant) grid.getAdapter().getItem(i)).getTi());
        }
        return out;
    }

    private static List<String> stored() {
        List<String> out = new ArrayList<>();
        for (Merchant m : MerchantCategoryStore.getInstance(RuntimeEnvironment.getApplication()).getAll()) {
            out.add(m.getTi());
        }
        return out;
    }

    /** Taps a cell and lets its copy fly to the other grid. */
    private static void tap(GridView grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The position is also passed as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // 500 ms lets the flying copy finish before the grids are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Long-presses a cell, moves the finger onto another and lifts it once the cells have slid. */
    private static void drag(GridView grid, int from, int to) {
        shadowOf(Looper.getMainLooper()).idle();
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                a.getLeft() + a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f, 0));
        // Holding for 800 ms without movement lets the long press fire, which starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        float x = b.getLeft() + b.getWidth() / 2f;
        float y = b.getTop() + b.getHeight() / 2f;
        // Every event shares the down time t, so the grid treats them as one gesture.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        // The wait lets the cells slide into their new places before the finger lifts on the
        // target.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
