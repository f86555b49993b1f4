/*
 * Robolectric tests of the address picker that the home screen's city label opens, using the
 * server Host provides. Each test starts from a fresh home screen, taps the label and builds
 * ChoseAddressActivity from the intent that was started. It then drives the picker and hands the
 * picker's result back to the home screen by hand. The checks cover the label, the location and
 * address held by AppGl, and the search keywords stored under "1002".
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsabex.cypd.activity.ChoseAddressActivity;
import com.calsabex.cypd.db.SearchHistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calsabex.cypd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking an address from the home screen's city label, on the stub server's places.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private MainActivity main;

    @Before
    public void openHome() {
        // A new home screen for each test keeps the started-activity queue from carrying over
        // between tests.
        main = Host.home();
    }

    /** Taps the city label and opens the address screen it starts. */
    private ChoseAddressActivity openPicker() {
        main.cityText.performClick();
        // This call takes the latest started-for-result entry, so each call to openPicker sees the
        // activity started by its own tap.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAddressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChoseAddressActivity.class, intent).setup().get();
    }

    /** Hands the finished screen's result back to the home screen, as the system does. */
    private String returnToHome(Activity picker) {
        // The picker finishes only after its lookup completes, so the test polls through
        // Host.waitFor and asserts that the condition was met.
        assertTrue(Host.waitFor(picker::isFinishing));
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Activities built separately do not pass results to each other here, so the result goes
        // to main directly. The request intent names the same component, so the shadow can match
        // it to the request that started the picker.
        shadowOf(main).receiveResult(new Intent(main, ChoseAddressActivity.class), Activity.RESULT_OK, data);
        return main.cityText.getText().toString();
    }

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    @Test
    public void typedKnownAddressSetsLocationAndHomeLabel() {
        ChoseAddressActivity picker = openPicker();
        EditText input = (EditText) picker.findViewById(R.id.et_common_input);
        TextView done = text(picker, R.id.common_header_search);
        // With empty input the header button shows the cancel text and the clear icon is GONE.
        // Typing switches the button to the done text and shows the icon.
        assertEquals("取消", done.getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.iv_common_input_clear).getVisibility());

        input.setText("Ferry Building");
        assertEquals("完成", done.getText().toString());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.iv_common_input_clear).getVisibility());
        done.performClick();

        assertEquals("1 Ferry Building, San Francisco, CA 94111, USA", returnToHome(picker));
        assertEquals(37.7955, AppGl.getInstance().getLocation().latitude, 1e-6);
        assertEquals("1 Ferry Building, San Francisco, CA 94111, USA", AppGl.getInstance().getAddress());
        // The typed keyword is what gets saved to history, not the resolved address.
        assertTrue(SearchHistoryDao.getInstance(main).loadKeywords("1002").contains("Ferry Building"));
    }

    @Test
    public void unknownAddressStaysOpenAndHistoryLasts() {
        ChoseAddressActivity picker = openPicker();
        assertEquals(View.GONE, picker.findViewById(R.id.sv_choseaddress_history_container).getVisibility());
        EditText input = (EditText) picker.findViewById(R.id.et_common_input);
        input.setText("Atlantis Harbour");
        // The keyboard's search action starts the same lookup. A failed lookup shows a toast and
        // leaves the picker open.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("无法验证地址", toast());
        assertFalse(picker.isFinishing());
        // Finishing here makes the next openPicker build a new picker. The history entry is
        // expected to survive because it is read back from storage.
        picker.finish();

        // Opened again: the saved entry shows, and a tap on it fills the box and searches it.
        picker = openPicker();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.sv_choseaddress_history_container).getVisibility());
        ListView history = (ListView) picker.findViewById(R.id.lv_common_history_list);
        assertEquals(1, history.getAdapter().getCount());
        // The toast is reset so the wait below can only be satisfied by the toast from the history
        // tap.
        ShadowToast.reset();
        shadowOf(history).performItemClick(0);
        assertEquals("Atlantis Harbour", ((EditText) picker.findViewById(R.id.et_common_input)).getText().toString());
        assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("无法验证地址", toast());

        picker.findViewById(R.id.btn_common_clear_history).performClick();
        // Clearing the history empties both the visible list and the stored keywords.
        assertEquals(0, history.getAdapter().getCount());
        assertTrue(SearchHistoryDao.getInstance(main).loadKeywords("1002").isEmpty());
    }

    @Test
    public void locateReturnsThePlaceOfTheFix() {
        // The fix is set before the picker opens, so the locate tap resolves these coordinates.
        Host.locationAt(37.8030, -122.2590);
        ChoseAddressActivity picker = openPicker();
        TextView locate = text(picker, R.id.tv_choseaddress_locate);
        locate.performClick();
        assertEquals(main.getString(R.string.locating) + "...", locate.getText().toString());
        // While locating, the label is the locating string plus three dots. The dots carry a span
        // that is checked by its class's simple name.
        Object[] dots = ((Spanned) locate.getText()).getSpans(0, locate.length(), Object.class);
        assertEquals("JumpingBeansSpan", dots[0].getClass().getSimpleName());

        assertEquals("Lake Merritt, Oakland, CA 94612, USA", returnToHome(picker));
        assertEquals(-122.2590, AppGl.getInstance().getLocation().longitude, 1e-6);
    }

    @Test
    public void locateWithLocationOffAsksForThePermission() {
        ChoseAddressActivity picker = openPicker();
        // Location is turned off after the picker opens, so only the locate tap meets the disabled
        // state.
        Host.locationOff();
        picker.findViewById(R.id.tv_choseaddress_locate).performClick();
        assertEquals("请打开位置服务权限", toast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void cancelAndBackReturnTheCurrentAddress() {
        String current = AppGl.getInstance().getAddress();
        ChoseAddressActivity picker = openPicker();
        ((EditText) picker.findViewById(R.id.et_common_input)).setText("Oakland");
        // The clear icon empties the input, which switches the header button back to cancel.
        // Tapping cancel then returns the unchanged current address.
        picker.findViewById(R.id.iv_common_input_clear).performClick();
        assertEquals("", ((EditText) picker.findViewById(R.id.et_common_input)).getText().toString());
        assertEquals("取消", text(picker, R.id.common_header_search).getText().toString());
        picker.findViewById(R.id.common_header_search).performClick();
        assertEquals(current, returnToHome(picker));

        picker = openPicker();
        picker.findViewById(R.id.common_back_button).performClick();
        // The back button puts the same "address" extra on its result as cancel does.
        assertEquals(current, shadowOf(picker).getResultIntent().getStringExtra("address"));
        assertTrue(picker.isFinishing());
    }
}
