/*
 * Robolectric tests that walk from the home screen into the news channel pager, the news list, the
 * merchant news detail and the public news page. Each screen is reached through a home click, or
 * through an intent recorded by the screen before it, and is then built with Robolectric.
 * Asynchronous content is awaited with `Host.waitFor` after the main looper has run for a set
 * time. Paging is driven by a synthetic drag on the pull-to-refresh container. Sharing is checked
 * through the e-mail button of the latest share dialog.
 */
package com.calsabex.cypd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsabex.cypd.activity.MerchantDetailActivity;
import com.calsabex.cypd.activity.MerchantNewsDetailActivity;
import com.calsabex.cypd.activity.NewsCategoryActivity;
import com.calsabex.cypd.activity.NewsListActivity;
import com.calsabex.cypd.activity.PublicNewsDetailActivity;
import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.db.NewsBrowseStore;
import com.calsabex.cypd.pullrefreshview.PullToRefreshListView;
import com.calsabex.cypd.widget.ExpandableTextView;
import com.calsabex.cypd.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.calsabex.cypd.Host.next;
import static com.calsabex.cypd.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news screens: channels, the news list, the news detail and the public news page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void categoriesPageChannelsAndOpenTheirLists() {
        NewsCategoryActivity categories = next(home(R.id.newsCategoryButton), NewsCategoryActivity.class);
        ViewPager pager = (ViewPager) categories.findViewById(R.id.banner_pager);
        ViewGroup dots = (ViewGroup) categories.findViewById(R.id.dots_container);
        // Pages and dots fill in asynchronously, so the test waits for an adapter and for both
        // page views.
        assertTrue(Host.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2));
        // Nine channels: a page of eight and a page of one, a dot each, the first marked.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        // The first dot starts with the selected drawable; after a page change, the dots use the
        // gray and red drawables instead.
        assertEquals(R.drawable.dot_selected, res(dots.getChildAt(0)));
        // Changing the page repaints the dots synchronously, so they are asserted straight after.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.icon_gray_dot, res(dots.getChildAt(0)));
        assertEquals(R.drawable.icon_red_dot, res(dots.getChildAt(1)));

        // Pages are found by their cell count, not by their index in the pager.
        GridView first = grid(pager, 8);
        // `getView` with a null `convertView` builds a fresh cell, so its title can be read
        // without a layout pass.
        assertEquals("湾区", text(first.getAdapter().getView(0, null, first), R.id.news_grid_title));
        GridView last = grid(pager, 1);
        // Tapping the single cell of the last page starts that channel's news list.
        last.performItemClick(last.getAdapter().getView(0, null, last), 0, 0);
        Intent list = shadowOf(categories).getNextStartedActivity();
        assertEquals("科技新闻", list.getStringExtra("title"));

        // The editors' picks are buttons that open their channel's list.
        ViewGroup picks = (ViewGroup) categories.findViewById(R.id.news_container);
        assertEquals(3, picks.getChildCount());
        // The button inside the second pick starts the list for that pick's channel.
        picks.getChildAt(1).findViewById(R.id.btn_news).performClick();
        Intent pick = shadowOf(categories).getNextStartedActivity();
        assertEquals("东湾新闻", pick.getStringExtra("title"));
        assertEquals("local,east-bay", pick.getStringExtra("pa"));

        // A channel without news shows the empty view.
        NewsListActivity empty = Robolectric.buildActivity(NewsListActivity.class, list).setup().get();
        // 500 ms of looper time lets the delayed load start before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(Host.waitFor(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
        // The title sits in the window's decor view rather than in the content view, so it is
        // looked up there.
        assertEquals("科技新闻", text(empty.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void newsListPagesToTheEndAndOpensDetail() {
        NewsListActivity activity = newsList();
        ListView rows = listOf(activity);
        // The first page holds 10 news items.
        assertEquals(10, count(rows));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("搬家季节如何避免被坑", text(row, R.id.merchant_title));
        assertEquals("What to check before you hire movers this summer.", text(row, R.id.news_excerpt));
        assertEquals(View.VISIBLE, row.findViewById(R.id.merchant_cover).getVisibility());

        // The first drag to the end loads the second page, bringing the total to 14.
        scrollToEnd(rows);
        assertTrue(Host.waitFor(() -> count(rows) == 14));
        // After the last page a drag to the end loads nothing more.
        scrollToEnd(rows);
        // Running any pending work shows that no further page arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, count(rows));
        // The adapter includes the footer as its last item; its first child holds the end-of-data
        // text.
        View footer = rows.getAdapter().getView(rows.getCount() - 1, null, rows);
        assertEquals("没有更多数据了", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());

        // Position 2 is news `n01`; opening it also puts it first in the news history.
        rows.performItemClick(null, 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n01", detail.getStringExtra("id"));
        assertEquals("n01", NewsBrowseStore.getInstance(activity).getRecent().get(0).getId());
    }

    @Test
    public void newsDetailShowsNewsAndItsMerchant() {
        NewsListActivity activity = newsList();
        ListView rows = listOf(activity);
        // Position 4 is a news item that names a merchant, so its detail shows a merchant card.
        rows.performItemClick(null, 4, 4);
        MerchantNewsDetailActivity detail = next(activity, MerchantNewsDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("金龙酒家推出周末早茶新菜单", text(root, R.id.title));
        assertEquals("文章来源: 美食指南", text(root, R.id.merchant_source_view));
        assertEquals("美食新闻", text(root, R.id.category_view));
        assertEquals("2310", text(root, R.id.view_count));
        // The body is loaded as HTML through `loadDataWithBaseURL`, so the test reads the last
        // data given to the WebView.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data.contains("<p>Golden Dragon adds twelve"));
        View card = detail.findViewById(R.id.container);
        // The merchant card is shown only once the merchant has loaded, so the test waits for it.
        assertTrue(Host.waitFor(() -> card.getVisibility() == View.VISIBLE));
        assertEquals("Golden Dragon Restaurant 金龙酒家", text(root, R.id.merchant_name_view));
        // `trim` drops the surrounding spaces of the category text.
        assertEquals("Restaurants » Chinese Food", text(root, R.id.category).trim());
        assertEquals("822 Washington St, San Francisco, CA 94108", text(root, R.id.merchant_address_view));
        assertEquals(".53 mi", text(root, R.id.merchant_distance_view));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ad_view).getVisibility());
        card.performClick();
        Intent merchant = shadowOf(detail).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("m101", merchant.getStringExtra("id"));

        // The action button opens the share dialog; the mail subject is the news title.
        detail.findViewById(R.id.btnAction).performClick();
        assertEquals("金龙酒家推出周末早茶新菜单", shareSubject(detail));

        // A news naming no merchant keeps the card hidden.
        rows.performItemClick(null, 2, 2);
        MerchantNewsDetailActivity plain = next(activity, MerchantNewsDetailActivity.class);
        View progress = plain.findViewById(R.id.progress_view);
        assertTrue(Host.waitFor(() -> progress.getVisibility() == View.GONE));
        assertEquals(View.GONE, plain.findViewById(R.id.container).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publicNewsExpandsCollapsesAndShares() {
        // Built without an intent; its text and related items do not come from the stub server.
        PublicNewsDetailActivity page = Robolectric.buildActivity(PublicNewsDetailActivity.class).setup().get();
        ExpandableTextView content = (ExpandableTextView) page.findViewById(R.id.content_view);
        assertTrue(content.getText().toString().startsWith("奥马马总统"));
        ViewGroup related = (ViewGroup) page.findViewById(R.id.comments_layout);
        assertEquals(3, related.getChildCount());
        assertEquals("入籍美国要求的居住时间是多久?", text(related.getChildAt(2), R.id.title));
        // Running the looper lays the page out, so the collapsed height is real before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Native graphics measure the text, so the full text stands taller than its three lines.
        int collapsed = content.getHeight();
        List<Integer> heights = new ArrayList<>();
        // Records the height of every layout pass, so the frames between the two ends can be seen.
        content.addOnLayoutChangeListener((v, left, top, right, bottom, l, t, r, b) -> heights.add(bottom - top));
        content.performClick();
        // The click starts a height animation rather than jumping straight to the full size.
        assertNotNull(content.getAnimation());
        // One second of looper time runs the animation to its end.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The frames drew the heights in between, not just the two ends.
        assertTrue(heights.stream().anyMatch(h -> h > collapsed && h < content.getHeight()));
        // When expanded there is no line limit; collapsing brings back the 3-line limit.
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        // The height the animation fixed is given back.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, content.getLayoutParams().height);
        content.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(3, content.getMaxLines());

        page.findViewById(R.id.btnAction).performClick();
        // The public page shares with the app's name as its subject instead of a news title.
        assertEquals(page.getString(R.string.app_name), shareSubject(page));
    }

    /** The home screen, with the home data shown, after a click on one of its views. */
    private static MainActivity home(int clicked) {
        MainActivity main = Host.home();
        // The home screen's data is shown before the click, so the clicked view can start its
        // screen.
        main.findViewById(clicked).performClick();
        return main;
    }

    /** All news, from the home screen's "more news", with its first page loaded. */
    private static NewsListActivity newsList() {
        NewsListActivity activity = next(home(R.id.more_news_button), NewsListActivity.class);
        // 500 ms of looper time lets the list's delayed first load start.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(Host.waitFor(() -> count(listOf(activity)) > 0));
        return activity;
    }

    private static ListView listOf(NewsListActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.news_list)).getRefreshableView();
    }

    /** The news rows, without the footer. */
    private static int count(ListView list) {
        // Before the first load there is no adapter, so the count is 0. The wrapped adapter
        // includes footers, so they are subtracted.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** A finger drags the list up past its end and lifts, slowly enough not to fling. */
    private static void scrollToEnd(ListView list) {
        // The events go to the list's parent, the pull-to-refresh container, which handles the
        // drag.
        View pulled = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        pulled.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 50; i++) {
            // 50 moves of 50 px, one every 200 ms, take y from 400 to -2100 at 0.25 px/ms.
            pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, 100, 400 - i * 50, 0));
        }
        // The finger lifts 200 ms after the last move, at the same point, so no fling speed is
        // left.
        pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + 10400, MotionEvent.ACTION_UP, 100, -2100, 0));
    }

    private static GridView grid(ViewPager pager, int cells) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page's first child is its grid.
            GridView grid = (GridView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            if (grid.getAdapter().getCount() == cells) {
                return grid;
            }
        }
        // Fails the test if no page has the requested number of cells.
        throw new AssertionError("no page of " + cells);
    }

    /** The subject of the mail the share dialog's e-mail button opens. */
    private static String shareSubject(Activity activity) {
        // The share action must have opened a `ShareDialog`; its e-mail button starts a mail
        // intent carrying the subject.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        dialog.findViewById(R.id.share_via_email).performClick();
        return shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT);
    }

    private static int res(View view) {
        // Resource id the view's background drawable was created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
