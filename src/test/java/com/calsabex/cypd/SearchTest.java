/*
 * Walks the keyword search from the home screen's search box through the merchant list and back to
 * the search history. The header button on the search screen reads "取消" (cancel) while the box is
 * empty and "搜索" (search) once it holds text, and the clear icon shows only with text. A search
 * saves its keyword, so reopening the screen lists it in the history, and tapping it searches
 * again. Each hop goes through the open helper, which builds the next screen from the intent the
 * previous one started so its extras carry over.
 */
package com.calsabex.cypd;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsabex.cypd.activity.CommonSearchActivity;
import com.calsabex.cypd.activity.MerchantListActivity;
import com.calsabex.cypd.db.SearchHistoryDao;
import com.calsabex.cypd.widget.PullToRefreshSwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.calsabex.cypd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keyword search from the home screen, with its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchSavesTheKeywordAndListsItsMerchants() {
        Host.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search_box).performClick();
        CommonSearchActivity search = open(shadowOf(main).getNextStartedActivity(), CommonSearchActivity.class);
        EditText input = search.findViewById(R.id.et_common_input);
        TextView button = search.findViewById(R.id.common_header_search);
        View clear = search.findViewById(R.id.iv_common_input_clear);

        assertEquals("取消", button.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        input.setText("dental");
        assertEquals("搜索", button.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // The button now reads search, so this click starts the merchant list rather than closing
        // the screen.
        button.performClick();

        MerchantListActivity list = open(shadowOf(search).getNextStartedActivity(), MerchantListActivity.class);
        // Moves the main looper's clock on by one second so that posted and delayed work on the
        // list screen runs before its rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ListView rows = ((PullToRefreshSwipeMenuListView) list.findViewById(R.id.merchant_list)).getRefreshableView();
        // The list's footer (the loading label) is one more row.
        assertTrue(Host.waitFor(() -> rows.getCount() - rows.getFooterViewsCount() == 2));
        assertEquals("dental", ((TextView) list.findViewById(R.id.search_view)).getText().toString());

        // The history saved under "1001" holds exactly the one keyword, and its toString gives
        // "[dental]".
        assertEquals("[dental]", SearchHistoryDao.getInstance(list).loadKeywords("1001").toString());
        // The keyword is in the history when the search opens again; a tap searches it.
        list.findViewById(R.id.search_view).performClick();
        CommonSearchActivity again = open(shadowOf(list).getNextStartedActivity(), CommonSearchActivity.class);
        ListView history = again.findViewById(R.id.lv_common_history_list);
        assertEquals(1, history.getAdapter().getCount());
        // Tapping history row 0 starts a search that passes the keyword as the "keyword" extra.
        shadowOf(history).performItemClick(0);
        assertEquals("dental", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));

        again.findViewById(R.id.iv_common_input_clear).performClick();
        assertEquals("", ((EditText) again.findViewById(R.id.et_common_input)).getText().toString());
        assertEquals("取消", ((TextView) again.findViewById(R.id.common_header_search)).getText().toString());
        again.findViewById(R.id.btn_common_clear_history).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertTrue(SearchHistoryDao.getInstance(again).loadKeywords("1001").isEmpty());

        // The send action on an empty box asks for a keyword; "取消" closes.
        EditText box = again.findViewById(R.id.et_common_input);
        // The mask keeps only the action bits of the box's IME options, so this fires the box's
        // own editor action while the box is empty after the clear above.
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("请输入搜索关键字", toast());
        // After the clear the button reads cancel again, so clicking it finishes the screen
        // instead of searching.
        again.findViewById(R.id.common_header_search).performClick();
        assertTrue(again.isFinishing());
    }

    /**
     * Fails unless the intent names the expected activity, then builds that activity with the
     * intent so it reads the same extras the app sent.
     */
    private static <T extends android.app.Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
