/*
 * Checks what each share button sends on the merchant detail, news detail and home screens, and
 * the favourite button in the same dialog. The share calls reach the Platform classes under stubs,
 * which keep the last params and complete on a new thread, so a share is awaited by its toast and
 * its params are read back with sent. Email and text message leave the dialog for an
 * ACTION_SENDTO-style intent instead. The favourite button adds an item once and refuses it the
 * second time, and with no network a share stops at a toast.
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;

import com.calsabex.cypd.activity.MerchantDetailActivity;
import com.calsabex.cypd.activity.MerchantNewsDetailActivity;
import com.calsabex.cypd.db.FavoriteNewsDao;
import com.calsabex.cypd.db.MerchantFavStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;

import static com.calsabex.cypd.MerchantDetailTest.openDetail;
import static com.calsabex.cypd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The download line that ends every shared text.
     */
    private static final String DOWNLOAD = "下载地址：http://www.listings.example/app";

    /** Opens the share dialog with the screen's share button and taps one of its buttons. */
    private static Dialog tap(Activity screen, int shareButton, int button) {
        screen.findViewById(shareButton).performClick();
        // The latest dialog is the one the click has just opened, so the button is looked up in
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        return dialog;
    }

    /** What the ShareSDK stand-in was handed by the last share to the platform. */
    private static Object sent(Activity screen, String platform, String key) {
        // ShareSDK in stubs hands out one Platform per name and keeps it, so this reads the same
        // instance the app shared through.
        return ShareSDK.getPlatform(screen, platform).getShareParams().toMap().get(key);
    }

    private static void shared(Activity screen, int shareButton, int button) {
        tap(screen, shareButton, button);
        // The platform completes on another thread, so the toast is waited for rather than read at
        // once.
        assertTrue(Host.waitFor(() -> "分享成功".equals(toast())));
    }

    @Test
    public void merchantShareSendsItsTextFavouritesAndCancels() {
        MerchantDetailActivity d = openDetail();
        int share = R.id.iv_merchantdetail_share;
        // Wechat, Wechat Moments, Facebook, email and SMS get the full text: name, address, phone,
        // then the download line; Sina Weibo and Twitter get brief, the same without the address.
        String full = "Golden Dragon Restaurant 金龙酒家\n822 Washington St, San Francisco, CA 94108\n415-555-0101\n" + DOWNLOAD;
        String brief = "Golden Dragon Restaurant 金龙酒家\n415-555-0101\n" + DOWNLOAD;
        shared(d, share, R.id.sharesdk_wechat);
        assertEquals(full, sent(d, "Wechat", "text"));
        assertEquals("http://images.example/yellowpage/medium/m101-1.jpg", sent(d, "Wechat", "imageUrl"));
        shared(d, share, R.id.sharesdk_wechat_moments);
        assertEquals(full, sent(d, "WechatMoments", "text"));
        shared(d, share, R.id.sharesdk_sina_weibo);
        assertEquals(brief, sent(d, "SinaWeibo", "text"));
        shared(d, share, R.id.sharesdk_twitter);
        assertEquals(brief, sent(d, "Twitter", "text"));
        shared(d, share, R.id.sharesdk_facebook);
        assertEquals(full, sent(d, "Facebook", "text"));

        // Choosing email closes the dialog and starts a mailto: intent with the merchant's name as
        // subject.
        assertFalse(tap(d, share, R.id.share_via_email).isShowing());
        Intent mail = shadowOf(d).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Golden Dragon Restaurant 金龙酒家", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(full, mail.getStringExtra(Intent.EXTRA_TEXT));
        tap(d, share, R.id.share_via_message);
        Intent sms = shadowOf(d).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertEquals(full, sms.getStringExtra("sms_body"));

        // The first tap stores m101 at the head of the recent favourites; the second tap of the
        // same merchant is refused with a failure toast.
        tap(d, share, R.id.add_favorite);
        assertEquals("收藏成功", toast());
        assertEquals("m101", MerchantFavStore.getInstance(d).getRecent().get(0).getId());
        tap(d, share, R.id.add_favorite);
        assertEquals("收藏失败", toast());
        assertFalse(tap(d, share, R.id.cancel).isShowing());
    }

    @Test
    public void newsAndDrawerSharesAndOffline() {
        MerchantDetailActivity d = openDetail();
        AdapterView<?> news = d.findViewById(R.id.lv_merchantdetail_news_list);
        // Clicks news row 0 without a row view; the started intent is then used to build the news
        // detail.
        news.performItemClick(null, 0, 0);
        MerchantNewsDetailActivity n = Robolectric.buildActivity(MerchantNewsDetailActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        shared(n, R.id.btnAction, R.id.sharesdk_wechat_moments);
        // News text is the title, the article link and the download line, each on its own line.
        assertEquals("金龙酒家推出周末早茶新菜单\nhttp://news.listings.example/posts/n03\n" + DOWNLOAD, sent(n, "WechatMoments", "text"));
        assertEquals("http://img.listings.example/news/medium/n03.jpg", sent(n, "WechatMoments", "imageUrl"));
        tap(n, R.id.btnAction, R.id.add_favorite);
        assertEquals("收藏成功", toast());
        assertEquals("n03", FavoriteNewsDao.getInstance(n).loadFavorites().get(0).getId());
        tap(n, R.id.btnAction, R.id.add_favorite);
        assertEquals("收藏失败", toast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shareButton).performClick();
        // The home screen's share dialog hides the favourite button, since it has no item to keep.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.add_favorite).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.sharesdk_twitter).performClick();
        assertTrue(Host.waitFor(() -> "分享成功".equals(toast())));
        assertEquals("欢迎使用生活黄页(CYPD)\n" + DOWNLOAD, sent(main, "Twitter", "text"));

        // With no active network the share stops at a toast instead of reaching the platform.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(main, R.id.shareButton, R.id.sharesdk_wechat);
        assertEquals("没有网络连接，无法分享", toast());
    }
}
