/*
 * Robolectric tests of the browse-history and favourites screens, which are both
 * MyFavouritesAndBrowseActivity opened from different drawer buttons. The tests fill the stores
 * directly or through the home screen, open the screen, and check that the lists mirror the
 * stores. Swiping a row reveals its menu buttons, which dial, delete or unfavourite; each deletion
 * is checked in both the adapter and the store. A final test drops every table and expects empty
 * answers and empty views instead of failures.
 */
package com.calsabex.cypd;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calsabex.cypd.activity.MerchantDetailActivity;
import com.calsabex.cypd.activity.MerchantNewsDetailActivity;
import com.calsabex.cypd.activity.MyFavouritesAndBrowseActivity;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.bean.MerchantCache;
import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.db.FavoriteNewsDao;
import com.calsabex.cypd.db.MerchantBrowseStore;
import com.calsabex.cypd.db.MerchantCategoryStore;
import com.calsabex.cypd.db.MerchantFavStore;
import com.calsabex.cypd.db.NewsBrowseStore;
import com.calsabex.cypd.db.SearchHistoryDao;
import com.calsabex.cypd.db.YorkDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private MainActivity main;

    @Test
    public void browseHistoryListsSwipesAndOpens() {
        home();
        // The merchant list stores each merchant opened; the home news row stores each news opened.
        int count = main.merchantList.getAdapter().getCount();
        Merchant newest = null;
        for (int i = 0; i < count; i++) {
            newest = (Merchant) main.merchantList.getAdapter().getItem(i);
            // Inserting through the store stands in for opening each merchant from the list.
            MerchantBrowseStore.getInstance(main).insert(newest);
        }
        ViewGroup newsRow = main.findViewById(R.id.news_container);
        newsRow.getChildAt(0).performClick();
        newsRow.getChildAt(1).performClick();
        // The activity started last comes first.
        News newestNews = (News) shadowOf(main).getNextStartedActivity().getSerializableExtra("news");

        MyFavouritesAndBrowseActivity history = open(R.id.browseHistoryButton);
        assertEquals("最近浏览", ((TextView) history.findViewById(R.id.title)).getText().toString());
        ListView merchants = history.findViewById(R.id.merchant_list_view);
        assertEquals(count, merchants.getAdapter().getCount());
        // The history lists the merchant inserted last first.
        assertEquals(newest.getTi(), ((MerchantCache) merchants.getAdapter().getItem(0)).getTi());
        assertEquals(View.GONE, history.findViewById(R.id.empty_view).getVisibility());

        // On a merchant row, menu button 0 starts a dial intent for the first phone number of the
        // first address.
        swipe(merchants, 0, 0).performClick();
        Intent dial = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + newest.getAddresses()[0].getPh()[0], dial.getDataString());
        // Menu button 1 deletes the row from both the list and the store, so the next row moves to
        // position 0.
        swipe(merchants, 0, 1).performClick();
        assertEquals(count - 1, merchants.getAdapter().getCount());
        assertEquals(count - 1, MerchantBrowseStore.getInstance(history).getRecent().size());
        String next = ((MerchantCache) merchants.getAdapter().getItem(0)).getId();
        assertNotEquals(newest.get_id(), next);
        // Clicking a row opens the merchant's detail screen, passing its id as the "id" extra.
        merchants.performItemClick(merchants.getChildAt(0), 0, 0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(next, detail.getStringExtra("id"));

        history.findViewById(R.id.tab_news).performClick();
        ListView news = history.findViewById(R.id.news_list_view);
        // Two news items were opened on the home screen, so both appear in the news history.
        assertEquals(2, news.getAdapter().getCount());
        // Idling lays out the news rows, so getChildAt(0) returns a row.
        shadowOf(Looper.getMainLooper()).idle();
        news.performItemClick(news.getChildAt(0), 0, 0);
        detail = shadowOf(history).getNextStartedActivity();
        assertEquals(MerchantNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The top news row is the news opened last, and its id is passed to the detail screen.
        assertEquals(newestNews.get_id(), detail.getStringExtra("id"));
        // On a news row, menu button 0 deletes it from both the list and NewsBrowseStore.
        swipe(news, 0, 0).performClick();
        assertEquals(1, news.getAdapter().getCount());
        assertEquals(1, NewsBrowseStore.getInstance(history).getRecent().size());
    }

    @Test
    public void favouritesListTheFavouriteStores() {
        home();
        // What the share sheet's add-to-favourites keeps: a news of the home row and a nearby merchant.
        ((ViewGroup) main.findViewById(R.id.news_container)).getChildAt(0).performClick();
        // The favourite is added through the dao, using the news carried by the intent that the
        // row click started.
        FavoriteNewsDao.getInstance(main).addFavorite(
                (News) shadowOf(main).getNextStartedActivity().getSerializableExtra("news"));
        MerchantFavStore.getInstance(main).insert((Merchant) main.merchantList.getAdapter().getItem(0));

        MyFavouritesAndBrowseActivity favourites = open(R.id.favouritesButton);
        assertEquals("我的收藏", ((TextView) favourites.findViewById(R.id.title)).getText().toString());
        ListView merchants = favourites.findViewById(R.id.merchant_list_view);
        assertEquals(1, merchants.getAdapter().getCount());
        // Menu button 1 on the favourite merchant removes it from MerchantFavStore.
        swipe(merchants, 0, 1).performClick();
        assertTrue(MerchantFavStore.getInstance(favourites).getRecent().isEmpty());

        favourites.findViewById(R.id.tab_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView news = favourites.findViewById(R.id.news_list_view);
        assertEquals(1, news.getAdapter().getCount());
        assertEquals(View.GONE, favourites.findViewById(R.id.empty_view).getVisibility());
        swipe(news, 0, 0).performClick();
        assertTrue(FavoriteNewsDao.getInstance(favourites).loadFavorites().isEmpty());
        // Switching back to the merchant tab shows the emptied list, and the empty view becomes
        // visible.
        favourites.findViewById(R.id.tab_merchant).performClick();
        assertEquals(0, merchants.getAdapter().getCount());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void storesWhoseTableIsGoneAnswerEmpty() {
        home();
        SQLiteDatabase db = YorkDbHelper.getInstance(main).getWritableDatabase();
        // Every table is dropped, so each store's read runs against a missing table.
        for (String table : new String[]{"MERCHANT_FAV", "MERCHANT_BRO", "NEWS_FAV", "NEWS_BRO", "SEARCH_HISTORY", "MERCHANT_CATEGORY"}) {
            db.execSQL("DROP TABLE " + table);
        }
        // The history and favourites screens show their empty view.
        assertEquals(View.VISIBLE, open(R.id.browseHistoryButton).findViewById(R.id.empty_view).getVisibility());
        MyFavouritesAndBrowseActivity favourites = open(R.id.favouritesButton);
        favourites.findViewById(R.id.tab_news).performClick();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty_view).getVisibility());
        assertTrue(NewsBrowseStore.getInstance(main).getRecent().isEmpty());
        assertTrue(SearchHistoryDao.getInstance(main).loadKeywords("1001").isEmpty());
        assertTrue(MerchantCategoryStore.getInstance(main).getAll().isEmpty());
    }

    private void home() {
        main = Host.home();
    }

    private MyFavouritesAndBrowseActivity open(int drawerButton) {
        main.findViewById(drawerButton).performClick();
        // This takes the started intent, which the drawer button is expected to have started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MyFavouritesAndBrowseActivity.class, intent).setup().get();
    }

    /** Swipes the row left until its menu shows, and returns the menu's button. */
    private static View swipe(ListView list, int row, int button) {
        ViewGroup item = (ViewGroup) list.getChildAt(row);
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at x 300 and a move to x 20 within 50 ms make a leftward swipe across the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, y, 0));
        // A positive scrollX shows the row slid and revealed its menu.
        assertTrue(item.getScrollX() > 0);
        // Child 1 of the row holds the menu, and button selects one of its buttons by index.
        return ((ViewGroup) item.getChildAt(1)).getChildAt(button);
    }
}
