/*
 * Robolectric tests of the home screen, MainActivity. Each test builds it through Host.home(),
 * which aims the app at the stub server, sets a last known network fix near Union Square, and
 * idles the main looper until the merchant list has an adapter and the city text has left 正在定位. A
 * test then clicks a view, and next() asserts which screen the click started and builds that
 * screen from its intent. Host.server() drops the database helper's instance, so the category and
 * browse stores start empty in each test. All expected titles, counts and addresses are the stub
 * server's data.
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsabex.cypd.activity.AboutUsActivity;
import com.calsabex.cypd.activity.CategoryManagerActivity;
import com.calsabex.cypd.activity.MerchantDetailActivity;
import com.calsabex.cypd.activity.MerchantListActivity;
import com.calsabex.cypd.activity.MerchantNewsDetailActivity;
import com.calsabex.cypd.activity.MyFavouritesAndBrowseActivity;
import com.calsabex.cypd.activity.NewsCategoryActivity;
import com.calsabex.cypd.activity.NewsListActivity;
import com.calsabex.cypd.activity.SettingActivity;
import com.calsabex.cypd.activity.WebViewActivity;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.db.MerchantCategoryStore;
import com.calsabex.cypd.db.NewsBrowseStore;
import com.calsabex.cypd.storage.StoragePaths;
import com.calsabex.cypd.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import static com.calsabex.cypd.Host.home;
import static com.calsabex.cypd.Host.next;
import static com.calsabex.cypd.Host.text;
import static com.calsabex.cypd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeContentOpensItsScreens() {
        MainActivity main = home();
        ViewGroup shortcuts = main.findViewById(R.id.nearby_container);
        // 附近, the five home categories of the data, 添加; the store now holds those five
        assertEquals(7, shortcuts.getChildCount());
        assertEquals(5, MerchantCategoryStore.getInstance(main).getAll().size());
        ViewGroup news = main.findViewById(R.id.news_container);
        assertEquals(5, news.getChildCount());
        // The first merchant is read before any click so that its id can be matched against the
        // detail screen's intent later.
        Merchant first = (Merchant) main.merchantList.getAdapter().getItem(0);

        // Child 0 is the nearby entry, so child 1 is the first category shortcut and matches store
        // entry 0.
        shortcuts.getChildAt(1).performClick();
        MerchantListActivity list = next(main, MerchantListActivity.class);
        // The shortcut passes its category's pa key, and the list screen shows the shortcut's
        // title in its search field.
        assertEquals(MerchantCategoryStore.getInstance(main).getAll().get(0).getPa(), list.getIntent().getStringExtra("pa"));
        assertEquals(text(shortcuts.getChildAt(1), R.id.merchant_title), text(list, R.id.search_view));

        shortcuts.getChildAt(0).performClick();
        // The nearby entry's intent is read raw, with no screen built, because only its extras are
        // checked.
        Intent near = shadowOf(main).getNextStartedActivity();
        // The extras carry the fix that home() set and the address the geocoder gave for it.
        assertEquals(AppGl.getInstance().getLocation(), near.getParcelableExtra("distance"));
        assertEquals("333 Post St, San Francisco, CA 94108, USA", near.getStringExtra("near"));

        main.findViewById(R.id.billboard).performClick();
        assertEquals("湾区商家春季优惠", text(next(main, WebViewActivity.class), R.id.title_text_view));

        news.getChildAt(0).performClick();
        MerchantNewsDetailActivity detail = next(main, MerchantNewsDetailActivity.class);
        assertEquals(text(news.getChildAt(0), R.id.news_title), text(detail, R.id.title));
        // Opening a news item also records it as browsed: it is first in the recent list.
        assertEquals(detail.getIntent().getStringExtra("id"), NewsBrowseStore.getInstance(main).getRecent().get(0).getId());

        shadowOf(main.merchantList).performItemClick(0);
        MerchantDetailActivity merchant = next(main, MerchantDetailActivity.class);
        assertEquals(first.get_id(), merchant.getIntent().getStringExtra("id"));

        main.moreNewsButton.performClick();
        // The more-news button opens the news list with the 工商新闻 title.
        assertEquals("工商新闻", text(next(main, NewsListActivity.class), R.id.title));
    }

    @Test
    public void shortcutsFollowTheStoredChoice() {
        // The server comes first so that the insert below lands in this test's new database before
        // the home screen reads it.
        Host.server();
        MerchantCategoryStore store = MerchantCategoryStore.getInstance(RuntimeEnvironment.getApplication());
        store.insert(category("牙医", "health,dentists"));
        MainActivity main = home();
        ViewGroup shortcuts = main.findViewById(R.id.nearby_container);
        // With one stored choice the row is 附近, 牙医, 添加, and the store keeps that one entry instead
        // of being filled with the five defaults.
        assertEquals(3, shortcuts.getChildCount());
        assertEquals("牙医", text(shortcuts.getChildAt(1), R.id.merchant_title));
        assertEquals(1, store.getAll().size());

        // Child 2 is now the add entry, which starts the category manager for a result.
        shortcuts.getChildAt(2).performClick();
        ShadowActivity.IntentForResult manager = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CategoryManagerActivity.class.getName(), manager.intent.getComponent().getClassName());
        // The test inserts the category as the manager screen would, then returns RESULT_OK with
        // isChange true, so the row is rebuilt as 附近, 牙医, 诊所, 添加, four children.
        store.insert(category("诊所", "health,clinics"));
        shadowOf(main).receiveResult(manager.intent, Activity.RESULT_OK, new Intent().putExtra("isChange", true));
        assertEquals(4, shortcuts.getChildCount());
        assertEquals("诊所", text(shortcuts.getChildAt(2), R.id.merchant_title));
    }

    /**
     * A stored category needs only a title and a pa key here. The cover is set to an empty string.
     */
    private static Merchant category(String ti, String pa) {
        Merchant category = new Merchant();
        category.setTi(ti);
        category.setPa(pa);
        category.setCover("");
        return category;
    }

    @Test
    public void locationFixNamesThePlaceOrTheServiceIsUnavailable() {
        MainActivity main = home();
        // The geocoder answers on a callback, so the city text is polled until it shows the fix's
        // address.
        assertTrue(Host.waitFor(() -> main.cityText.getText().toString().equals("333 Post St, San Francisco, CA 94108, USA")));
        assertEquals(37.7879, AppGl.getInstance().getLocation().latitude, 1e-6);
        assertEquals("333 Post St, San Francisco, CA 94108, USA", AppGl.getInstance().getAddress());

        // Both providers are now off.
        Host.locationOff();
        // The screen is built directly, not through home(), because home() would turn the network
        // provider back on with a new fix.
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("位置服务不可用", off.cityText.getText().toString());
        assertEquals("位置服务不可用", toast());
    }

    @Test
    public void drawerEntriesShareAndDoubleBackExit() {
        MainActivity main = home();
        View pane = main.findViewById(R.id.drawerPane);
        // The menu button toggles the drawer. frames() lets each slide run to its end.
        main.findViewById(R.id.menuButton).performClick();
        frames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(pane));
        main.findViewById(R.id.menuButton).performClick();
        frames(main);
        // isDrawerVisible is false only once the drawer is fully closed, which is a stronger check
        // than !isDrawerOpen.
        assertFalse(main.drawerLayout.isDrawerVisible(pane));

        main.findViewById(R.id.newsCategoryButton).performClick();
        // The channels and favourites screens are kept so the test can check at the end that the
        // exit finishes them too.
        NewsCategoryActivity channels = next(main, NewsCategoryActivity.class);
        main.findViewById(R.id.favouritesButton).performClick();
        MyFavouritesAndBrowseActivity favourites = next(main, MyFavouritesAndBrowseActivity.class);
        // The default passed is the opposite of the expected value, so a missing isfav extra fails
        // the check.
        assertTrue(favourites.getIntent().getBooleanExtra("isfav", false));
        main.findViewById(R.id.browseHistoryButton).performClick();
        assertFalse(next(main, MyFavouritesAndBrowseActivity.class).getIntent().getBooleanExtra("isfav", true));
        main.findViewById(R.id.settingsButton).performClick();
        next(main, SettingActivity.class);
        main.findViewById(R.id.aboutUsButton).performClick();
        next(main, AboutUsActivity.class);

        main.findViewById(R.id.shareButton).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // The share dialog opened from the home screen hides its add-to-favourites entry.
        assertEquals(View.GONE, share.findViewById(R.id.add_favorite).getVisibility());
        share.dismiss();

        // A first back press only warns and leaves the activity running.
        back(main);
        assertEquals("再按一次退出CYPD", toast());
        assertFalse(main.isFinishing());
        // The previous manager is saved so that the finally block can put it back even when an
        // assertion fails.
        SecurityManager previous = System.getSecurityManager();
        // exitApp ends the process: the exit is refused here so that the test's JVM lives on
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second back press soon after the first exits. The status is carried in the
            // exception's message, and the check below expects 0.
            back(main);
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The exit first finishes every open screen, including the ones started from the drawer.
        assertTrue(main.isFinishing() && channels.isFinishing() && favourites.isFinishing());
    }

    @Test
    public void scrollingSwapsTheHeaders() {
        MainActivity main = home();
        View floating = main.findViewById(R.id.floating_header);
        View sticky = main.findViewById(R.id.sticky_header);
        View titleBar = main.findViewById(R.id.title_bar);
        // At rest the floating header shows and the sticky copy is gone.
        assertTrue(Host.waitFor(() -> floating.getVisibility() == View.VISIBLE && sticky.getVisibility() == View.GONE));

        // Scrolling to the floating header's top swaps the headers, shows the title bar's shadow
        // and makes the bar white. Scrolling back to 0 restores the semi-transparent bar.
        main.scrollView.scrollTo(0, floating.getTop());
        assertEquals(View.GONE, floating.getVisibility());
        assertEquals(View.VISIBLE, sticky.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_bar_shadow).getVisibility());
        assertEquals(main.getResources().getColor(R.color.white), ((ColorDrawable) titleBar.getBackground()).getColor());

        main.scrollView.scrollTo(0, 0);
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertEquals(main.getResources().getColor(R.color.semi_transparent), ((ColorDrawable) titleBar.getBackground()).getColor());
    }

    @Test
    public void newerVersionDownloadsAndDeletesAnUnsignedFile() {
        MainActivity main = home();
        // The version check runs on startup, and its dialog appears once the server's answer
        // arrives.
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("立即更新", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that the click's posted work runs and shows the progress
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // shown on the click, closed when the file is in
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.waitFor(() -> !progress.isShowing()));
        // 24576 bytes, in kilobytes
        assertEquals(24, progress.getMax());
        assertEquals(24, progress.getProgress());
        // The downloaded file is gone, and no installer screen was started for it.
        assertFalse(new File(StoragePaths.cypdDir, "cypd.apk").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void updateDialogOnlyWhenTheServerIsNewer() {
        Host.server();
        // The installed version is changed in Robolectric's package manager before each home
        // screen is built.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.calsabex.cypd");
        installed.versionName = "1.1";
        // home() waits for the geocoder, asked after the version
        home();
        // The installed version equals the server's 1.1, so no dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Versions compare part by part: 1.1 on the server is newer than 1.0.9.
        installed.versionName = "1.0.9";
        home();
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
    }

    private static void back(MainActivity main) {
        // A down and an up event are sent, as a real key press makes.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Draws the window for a second of frames: the drawer slides only as it is drawn. */
    private static void frames(MainActivity main) {
        // Sixty frames of 16 ms make about 960 ms of drawing on a 320 by 480 canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
    }
}
