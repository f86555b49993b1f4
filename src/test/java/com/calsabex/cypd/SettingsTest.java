/*
 * Drives the settings, feedback and about screens, each reached by a click from the home screen.
 * Started screens are built from the intent the click produced, and clicks that start nothing are
 * checked through toasts. Feedback posting and the sign-in buttons answer on other threads, so the
 * tests wait for a toast or a finishing screen. The about test sets the system property
 * sharesdk.user, which the Platform class in stubs reads on each sign-in, and signOut clears it
 * after every test.
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calsabex.cypd.activity.AboutUsActivity;
import com.calsabex.cypd.activity.FeedBackActivity;
import com.calsabex.cypd.activity.SettingActivity;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import static com.calsabex.cypd.Host.click;
import static com.calsabex.cypd.Host.home;
import static com.calsabex.cypd.Host.next;
import static com.calsabex.cypd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void signOut() {
        // Clearing the property after each test means a sign-in in one test cannot make a later
        // test's sign-in succeed.
        System.clearProperty("sharesdk.user");
    }

    @Test
    public void settingsShowsVersionClearsCacheAndOpensTheOtherScreens() {
        SettingActivity settings = open(home(), R.id.settingsButton, SettingActivity.class);
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.cache_size)).getText().toString());

        // A 4x4 bitmap is put in the image loader's memory cache first, so the clear below has an
        // entry to remove.
        ImageLoader.getInstance().getMemoryCache().put("http://img.listings.example/cover.jpg_4x4", Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565));
        // Clearing the cache starts no screen, which is why click gives back null here.
        assertNull(click(settings, R.id.clear_cache));
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
        assertEquals("清除成功", toast());

        assertEquals(FeedBackActivity.class.getName(), click(settings, R.id.feedback).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), click(settings, R.id.about_us).getComponent().getClassName());
        assertRating(settings, R.id.rate);
    }

    @Test
    public void feedbackPostsTheTextAndCloses() throws IOException {
        SettingActivity settings = open(home(), R.id.settingsButton, SettingActivity.class);
        FeedBackActivity feedback = open(settings, R.id.feedback, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_input)).setText("  很好用，谢谢！希望增加商家  ");
        // Sending shows a progress dialog while the post runs; the screen finishes only once the
        // server answers.
        feedback.findViewById(R.id.common_header_send).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(Host.waitFor(feedback::isFinishing));
        assertFalse(tip.isShowing());
        assertEquals("发送成功", toast());
        List<JsonObject> posts = Host.server().posts();
        JsonObject post = posts.get(posts.size() - 1);
        // The title is "Directory反馈-" followed by the first five characters of the trimmed text,
        // here "很好用，谢".
        assertEquals("Directory反馈-很好用，谢", post.get("ti").getAsString());
        // The surrounding spaces typed into the box are trimmed from the posted body.
        assertEquals("很好用，谢谢！希望增加商家", post.getAsJsonObject("spec").get("c").getAsString());

        FeedBackActivity again = open(settings, R.id.feedback, FeedBackActivity.class);
        again.findViewById(R.id.common_back_button).performClick();
        assertTrue(again.isFinishing());

        // A server out of reach: the dialog closes, the failure is told and the screen stays open.
        FeedBackActivity offline = open(settings, R.id.feedback, FeedBackActivity.class);
        ((EditText) offline.findViewById(R.id.et_feedback_input)).setText("再试一次");
        String api = System.getProperty("api.server");
        // Binding port 0 gets a free loopback port; the socket closes at the end of the try, so
        // the port is known but nothing listens there and the post's connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            offline.findViewById(R.id.common_header_send).performClick();
            Dialog failing = ShadowDialog.getLatestDialog();
            // The dialog is captured before the wait, since the wait only checks that this one has
            // closed.
            assertTrue(Host.waitFor(() -> !failing.isShowing()));
        } finally {
            // The server address is put back even when the wait fails, so later tests reach the
            // server again.
            System.setProperty("api.server", api);
        }
        assertEquals("发送失败", toast());
        assertFalse(offline.isFinishing());
    }

    @Test
    public void aboutMailsRatesAndSignsIn() {
        AboutUsActivity about = open(home(), R.id.aboutUsButton, AboutUsActivity.class);
        Intent mail = click(about, R.id.write_mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@listings.example", mail.getDataString());
        assertRating(about, R.id.score_text);

        // The buttons under the rating row: login, then WeChat, Weibo, Facebook, Twitter, Google+.
        ViewGroup buttons = (ViewGroup) about.findViewById(R.id.score_text).getParent();
        // The buttons follow the rating row in its parent, so first is the login button and the
        // five platform buttons come after it in the order of platforms.
        int first = buttons.indexOfChild(about.findViewById(R.id.score_text)) + 1;
        assertEquals("登录成功id:u1001", toastAfter(buttons, first));
        String[] platforms = {"Wechat", "SinaWeibo", "Facebook", "Twitter", "GooglePlus"};
        for (int i = 0; i < platforms.length; i++) {
            // With sharesdk.user unset, the Platform class in stubs reports onError, and the app's
            // toast starts with "auth,onError=>".
            assertTrue(toastAfter(buttons, first + 1 + i).startsWith("auth,onError=>"));
        }
        // Now the sign-in completes with nickname Ada, and each toast reads the name followed by
        // the platform's class name in brackets.
        System.setProperty("sharesdk.user", "Ada");
        for (int i = 0; i < platforms.length; i++) {
            assertEquals("Ada(" + platforms[i] + ")", toastAfter(buttons, first + 1 + i));
        }
    }

    /**
     * Clicks the button, then builds the activity the click started, checked against screen by
     * Host.next.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        return next(from, screen);
    }

    /** Clicks a button whose answer comes back later, and waits for its toast. */
    private static String toastAfter(ViewGroup buttons, int index) {
        // Clearing earlier toasts means the wait below can only be met by the toast this click
        // produces.
        ShadowToast.reset();
        buttons.getChildAt(index).performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null));
        return toast();
    }

    /** Without the store app rating asks for it; with it, rating opens the app's store page. */
    private static void assertRating(Activity screen, int rate) {
        // With no store package installed the click starts nothing and a toast asks for the store
        // to be installed.
        assertNull(click(screen, rate));
        assertEquals("请先安装GooglePlay商店", toast());
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installing the store package and giving one of its activities a VIEW filter for https
        // lets the rating intent resolve to that activity.
        packages.installPackage(store);
        ComponentName page = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        packages.addActivityIfNotPresent(page);
        packages.addIntentFilterForActivity(page, filter);
        Intent opened = click(screen, rate);
        // The second click names the store's activity explicitly rather than leaving the choice to
        // the system.
        assertEquals(page, opened.getComponent());
        assertNotNull(screen.getPackageManager().resolveActivity(opened, 0));
        assertEquals("https://play.google.com/store/apps/details?id=com.calsabex.cypd", opened.getDataString());
    }
}
