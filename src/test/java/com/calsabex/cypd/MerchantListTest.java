/*
 * Robolectric tests that open the merchant list from home shortcuts and from hand-built intents,
 * then check its sorting, paging, row taps, swipe-to-call menu, filter round trip and map. Every
 * test starts from a fresh home screen. `shortcut` taps a home entry and builds the list activity
 * that the tap started. `load` then lets the main looper run past the delayed refresh and waits
 * for the pull header to close before counting rows. The other helpers exclude the footer from row
 * counts, read `Merchant` beans by adapter position, gather radio buttons in layout order, wait
 * for the async map, and synthesize touch events for swipes.
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calsabex.cypd.activity.CommonSearchActivity;
import com.calsabex.cypd.activity.MerchantDetailActivity;
import com.calsabex.cypd.activity.MerchantFilterActivity;
import com.calsabex.cypd.activity.MerchantListActivity;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.db.MerchantBrowseStore;
import com.calsabex.cypd.widget.PullToRefreshSwipeMenuListView;
import com.calsabex.cypd.widget.SlidingDrawer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.calsabex.cypd.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant list, its filter and its map, on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class MerchantListTest {

    /**
     * Home activity the shortcuts are read from; it is rebuilt before each test, so no list or
     * history state carries over between tests.
     */
    private MainActivity main;

    @Before
    public void home() {
        main = Host.home();
    }

    @Test
    public void nearbyListSortsPagesOpensAMerchantAndCalls() {
        MerchantListActivity list = shortcut("附近");
        ListView rows = rows(list);
        // For the nearby shortcut the list opens already sorted by distance.
        assertTrue(((RadioButton) list.findViewById(R.id.dist_button)).isChecked());
        // Within 5 miles of the location, nearest first.
        assertEquals(7, count(rows));
        // Row 0 is the nearest merchant within the radius.
        assertEquals("Golden Dragon Restaurant 金龙酒家", text(rows.getChildAt(0), R.id.merchant_title));
        assertEquals("Restaurants » Chinese Food ", text(rows.getChildAt(0), R.id.merchant_subtitle));
        assertEquals("822 Washington St, San Francisco, CA 94108", text(rows.getChildAt(0), R.id.merchant_address));
        // `matches` tests the whole string, so only a dot, two digits and " mi" pass, such as ".53
        // mi".
        assertTrue(text(rows.getChildAt(0), R.id.merchant_distance).matches("\\.\\d\\d mi"));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.merchant_cover).getVisibility());
        // `m304` is the item at adapter position 1 under distance order; the same id is expected
        // again after the sort buttons cycle back.
        assertEquals("m304", merchant(rows, 1).get_id());

        // By popularity all 15 published merchants page in: 10, then 5, then nothing more.
        list.findViewById(R.id.pop_button).performClick();
        // The click reloads from the first page, and `load` waits for it; a page holds 10 rows.
        assertEquals(10, load(list));
        assertEquals("m104", merchant(rows, 1).get_id());
        scrollToEnd(list);
        // The second page adds the remaining 5, making 15.
        assertTrue(Host.waitFor(() -> count(rows) == 15));
        // A second scroll at the end finds nothing more to load, so the list shows its footer text
        // instead.
        scrollToEnd(list);
        ArrayList<View> footer = new ArrayList<>();
        // `findViewsWithText` collects views whose text contains the string; if none is found,
        // `get(0)` throws, so the footer's presence is checked as well.
        rows.findViewsWithText(footer, "没有更多数据了", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, footer.get(0).getVisibility());
        list.findViewById(R.id.recommend_button).performClick();
        // Each sort change starts again from page one, so the count drops back to 10 instead of
        // keeping the 15 loaded before.
        assertEquals(10, load(list));
        assertEquals("m301", merchant(rows, 1).get_id());
        list.findViewById(R.id.dist_button).performClick();
        // Returning to distance order gives the same 7 rows and order as when the screen opened.
        assertEquals(7, load(list));
        assertEquals("m304", merchant(rows, 1).get_id());

        // Clicks adapter position 1, the `m304` row checked just above.
        shadowOf(rows).performItemClick(1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m304", detail.getStringExtra("id"));
        assertEquals("health,clinics", detail.getStringExtra("pa"));
        // Opening a merchant also puts it first in the browse history.
        assertEquals("m304", MerchantBrowseStore.getInstance(list).getRecent().get(0).getId());

        // A swipe to the left shows the call button over the row.
        View row = rows.getChildAt(0);
        // The phone comes from the merchant at the first visible position, which is the merchant
        // shown by child view 0, the row about to be swiped.
        String phone = merchant(rows, rows.getFirstVisiblePosition()).getAddresses()[0].getPh()[0];
        swipeLeft(rows, row);
        // The swiped row's second child is its menu; when fully open, the row is scrolled left by
        // exactly the menu's width.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        assertEquals(menu.getWidth(), row.getScrollX());
        // The menu's first item is the call button.
        menu.getChildAt(0).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is "tel:" followed by the merchant's first phone string exactly as stored.
        assertEquals("tel:" + phone, dial.getDataString());

        list.findViewById(R.id.search_view).performClick();
        assertEquals(CommonSearchActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryListsItsMerchantsYellowpageAllAndNoMatchTheEmptyView() {
        MerchantListActivity list = shortcut("餐馆");
        // The shortcut's label is shown in the search box.
        assertEquals("餐馆", text(list, R.id.search_view));
        assertEquals(7, count(rows(list)));
        // A category list opens sorted by recommendation, unlike the nearby list.
        assertTrue(((RadioButton) list.findViewById(R.id.recommend_button)).isChecked());
        // The empty view stays hidden while rows exist.
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());

        // This intent has no component, so `start` aims it at the list; "yellowpage" lists
        // everything, and the first page holds 10.
        assertEquals(10, load(start(new Intent().putExtra("pa", "yellowpage"))));
        // An address alone (no location) lists what lies within 5 miles of it, nearest first.
        MerchantListActivity near = start(new Intent().putExtra("near", "Oakland"));
        assertEquals(3, load(near));
        assertEquals("m102", merchant(rows(near), 0).get_id());
        MerchantListActivity none = start(new Intent().putExtra("keyword", "no such merchant"));
        // A keyword that matches nothing leaves zero rows and shows the empty view.
        assertEquals(0, load(none));
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void filterChoiceReloadsTheListAndIsPreselected() {
        MerchantListActivity list = shortcut("餐馆");
        list.findViewById(R.id.filter_button).performClick();
        // The filter is requested for a result; Robolectric records the request without launching
        // it, so the test builds the filter activity from that same intent.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        MerchantFilterActivity filter = Robolectric.buildActivity(MerchantFilterActivity.class, asked.intent).setup().get();
        List<RadioButton> buttons = categories(filter);
        // `categories` finds 11 category buttons inside the container, in layout order.
        assertEquals(11, buttons.size());
        // Nothing is preselected for a plain category list, and the radius starts at 5.
        assertEquals(0, checked(buttons).size());
        assertEquals("5", text(filter, R.id.radius_label));

        buttons.get(2).performClick();
        buttons.get(8).performClick();
        // After buttons 2 and 8 are tapped, only the last tap stays checked, so a single category
        // is chosen even across groups.
        assertEquals("[牙医]", checked(buttons).toString());
        ((SeekBar) filter.findViewById(R.id.distance_halo)).setProgress(10);
        // The label shows the seek bar's progress, so progress 10 reads "10".
        assertEquals("10", text(filter, R.id.radius_label));
        filter.findViewById(R.id.filter_confirm_button).performClick();
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The confirmed result carries the category key, the radius and the category's label as
        // the new title.
        assertEquals("health,dentists", result.getStringExtra("pa"));
        assertEquals(10, result.getIntExtra("radius", 0));
        assertEquals("牙医", result.getStringExtra("title"));

        // Within 10 miles of the location only one dentist is found.
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, result);
        // `receiveResult` hands the filter result to the list, which reloads; `load` waits for
        // that page.
        assertEquals(1, load(list));
        assertEquals("m301", merchant(rows(list), 0).get_id());
        // The chosen category's title replaces the search box text.
        assertEquals("牙医", text(list, R.id.search_view));

        // A second filter built from the same request intent opens with the dentists choice and
        // radius 10 already set.
        MerchantFilterActivity again = Robolectric.buildActivity(MerchantFilterActivity.class, asked.intent).setup().get();
        assertEquals("[牙医]", checked(categories(again)).toString());
        assertEquals("10", text(again, R.id.radius_label));
        again.findViewById(R.id.reset_button).performClick();
        // After reset, the result intent read back still holds "health,dentists" and 10.
        assertEquals("health,dentists", shadowOf(again).getResultIntent().getStringExtra("pa"));
        assertEquals(10, shadowOf(again).getResultIntent().getIntExtra("radius", 0));
    }

    @Test
    public void mapShowsTheMerchantsAndOpensOne() {
        MerchantListActivity list = shortcut("餐馆");
        GoogleMap map = map(list);
        List<Marker> markers = map.getMarkers();
        // One pin for each of the 7 listed merchants.
        assertEquals(7, markers.size());

        View button = list.findViewById(R.id.map_mode_button);
        // The first click expands the drawer and switches both icons to list mode; the second
        // click collapses it and restores the map icons.
        button.performClick();
        assertFalse(((SlidingDrawer) list.findViewById(R.id.drawer)).isCollapsed());
        assertEquals(R.drawable.button_map_mode_list, icon(list, R.id.map_mode_button));
        assertEquals(R.drawable.map_mode_list, icon(list, R.id.map_mode_icon));
        button.performClick();
        assertTrue(((SlidingDrawer) list.findViewById(R.id.drawer)).isCollapsed());
        assertEquals(R.drawable.button_map_mode_map, icon(list, R.id.map_mode_button));
        assertEquals(R.drawable.map_mode_map, icon(list, R.id.map_mode_icon));

        // `clickMarker` returns the info window view; only the clicked pin switches to the active
        // icon.
        View window = map.clickMarker(markers.get(1));
        assertEquals(R.drawable.point_active, markers.get(1).getIconResource());
        assertEquals(R.drawable.point, markers.get(0).getIconResource());
        assertEquals("Sakura Sushi 樱花寿司", text(window, R.id.merchant_name));
        assertEquals("1737 Post St, San Francisco, CA 94115", text(window, R.id.merchant_address));
        assertEquals("Tel:415-555-0104", text(window, R.id.merchant_phone_number));
        // Tapping the info window opens the detail of that pin's merchant, `m104`.
        map.clickInfoWindow(markers.get(1));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m104", detail.getStringExtra("id"));
    }

    @Test
    public void branchesOfOneNameAndMerchantsWithoutPhoneOrAddress() {
        MerchantListActivity list = shortcut("家居服务");
        ListView rows = rows(list);
        // This category has 4 rows but only 3 pins, because one merchant has no address.
        assertEquals(4, count(rows));
        assertEquals("m202", merchant(rows, 2).get_id());
        assertEquals("m204", merchant(rows, 3).get_id());
        GoogleMap map = map(list);
        // The Oakland branch shares the name of the first row; the merchant with no address has no pin.
        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        assertEquals(markers.get(0).getTitle(), markers.get(2).getTitle());
        map.clickInfoWindow(markers.get(2));
        // The second pin of the shared name opens `m202`, not the merchant of the first row.
        assertEquals("m202", shadowOf(list).getNextStartedActivity().getStringExtra("id"));

        // A swipe and the call button on the merchant with no address dial nothing.
        rows.setSelection(3);
        // `setSelection` takes effect on the next layout, so the looper runs for 100 ms before the
        // child views are read.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // Child index equals adapter position minus the first visible position.
        View row = rows.getChildAt(3 - rows.getFirstVisiblePosition());
        swipeLeft(rows, row);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        // The call button on a merchant with no address starts no activity.
        assertNull(shadowOf(list).getNextStartedActivity());

        // The branch with no phone is kept in the history and opened.
        shadowOf(rows).performItemClick(2);
        assertEquals("m202", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
        // The history entry of the branch with no phone stores an empty phone string.
        assertEquals("", MerchantBrowseStore.getInstance(list).getRecent().get(0).getPh());
    }

    private ViewGroup shortcuts() {
        // Container on the home screen that holds the shortcut entries.
        return main.findViewById(R.id.nearby_container);
    }

    /** Taps the home shortcut with this label and opens the list it starts, loaded. */
    private MerchantListActivity shortcut(String label) {
        // Every entry whose title equals the label is clicked. If none matches, no activity is
        // started, and `start` fails on the null intent.
        for (int i = 0; i < shortcuts().getChildCount(); i++) {
            View entry = shortcuts().getChildAt(i);
            if (label.equals(text(entry, R.id.merchant_title))) {
                entry.performClick();
            }
        }
        MerchantListActivity list = start(shadowOf(main).getNextStartedActivity());
        // The list is returned with its first page already loaded.
        load(list);
        return list;
    }

    private static MerchantListActivity start(Intent intent) {
        // Intents built inside a test have no component, so they are pointed at the list activity
        // in the app's package.
        if (intent.getComponent() == null) {
            intent.setClassName("com.calsabex.cypd", MerchantListActivity.class.getName());
        }
        // Checks that a shortcut's intent really targets the list and not some other screen.
        assertEquals(MerchantListActivity.class.getName(), intent.getComponent().getClassName());
        // `setup` takes the activity through create, start and resume.
        return Robolectric.buildActivity(MerchantListActivity.class, intent).setup().get();
    }

    /** Lets the delayed refresh start, waits for its page and returns the rows shown. */
    private static int load(MerchantListActivity list) {
        PullToRefreshSwipeMenuListView pull = list.findViewById(R.id.merchant_list);
        // 600 ms of looper time lets the delayed refresh begin.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        // The header stays open while the page loads.
        Host.waitFor(() -> pull.getChildAt(0).getLayoutParams().height == 0);
        return count(rows(list));
    }

    private static void scrollToEnd(MerchantListActivity list) {
        ListView rows = rows(list);
        // `count - 1` is the last merchant row, since the footer is left out of `count`.
        rows.setSelection(count(rows) - 1);
        // The next frame lays the list out at its end.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        ((AbsListView.OnScrollListener) list.findViewById(R.id.merchant_list))
                .onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static ListView rows(Activity list) {
        // The plain `ListView` inside the pull-to-refresh wrapper.
        return ((PullToRefreshSwipeMenuListView) list.findViewById(R.id.merchant_list)).getRefreshableView();
    }

    /** The merchant rows, without the list's footer. */
    private static int count(ListView rows) {
        // Only footers are subtracted; header views, if any, stay in the count.
        return rows.getCount() - rows.getFooterViewsCount();
    }

    private static Merchant merchant(ListView rows, int position) {
        return (Merchant) rows.getItemAtPosition(position);
    }

    private static List<RadioButton> categories(MerchantFilterActivity filter) {
        // Category buttons appear only after the filter's data arrives, so the test waits for the
        // first one before collecting.
        assertTrue(Host.waitFor(() -> filter.findViewById(R.id.category_button) != null));
        List<RadioButton> buttons = new ArrayList<>();
        collect(filter.findViewById(R.id.category_container), buttons);
        return buttons;
    }

    /**
     * Walks depth-first, so list order follows layout order; the indices 2 and 8 used in the tests
     * depend on this.
     */
    private static void collect(View view, List<RadioButton> out) {
        if (view instanceof RadioButton) {
            out.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the labels of the checked buttons in the order they appear in the list.
     */
    private static List<CharSequence> checked(List<RadioButton> buttons) {
        List<CharSequence> out = new ArrayList<>();
        for (RadioButton b : buttons) {
            if (b.isChecked()) out.add(b.getText());
        }
        return out;
    }

    /** The list's map, once it is ready. */
    private static GoogleMap map(MerchantListActivity list) {
        // A one-element array lets the callback lambda store the map it receives.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) list.getSupportFragmentManager().findFragmentById(R.id.address_map)).getMapAsync(m -> map[0] = m);
        // `getMapAsync` delivers the map later, so the test waits until the callback has run.
        assertTrue(Host.waitFor(() -> map[0] != null));
        return map[0];
    }

    /** Swipes the row to the left until its menu shows. */
    private static void swipeLeft(ListView rows, View row) {
        // Vertical middle of the row in the list's coordinates, so the touch lands on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger goes down at x 300, moves to 200 and then to 50, and lifts there, a leftward
        // drag of 250 px in total.
        touch(rows, MotionEvent.ACTION_DOWN, 300, y);
        touch(rows, MotionEvent.ACTION_MOVE, 200, y);
        touch(rows, MotionEvent.ACTION_MOVE, 50, y);
        touch(rows, MotionEvent.ACTION_UP, 50, y);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same value, which `obtain` accepts for each action.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int icon(Activity screen, int id) {
        // Reads the resource id the image's drawable was created from, via its shadow.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
