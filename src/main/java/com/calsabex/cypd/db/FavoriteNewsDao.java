/*
 * Stores and reads favorited news rows in the NEWS_FAV table through a YorkDbHelper. The class is
 * a singleton, but getInstance re-assigns the static helper on every call, so every method uses
 * the helper from the latest call. Each data method opens the database from the helper and runs
 * one statement inside a transaction. It then ends the transaction and closes the database in
 * finally, so no handle stays open between calls. A caught SQLException is printed and becomes an
 * empty or partial list, or a 0 result, instead of being thrown.
 */
package com.calsabex.cypd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calsabex.cypd.bean.News;
import com.calsabex.cypd.bean.NewsCache;

import java.util.ArrayList;
import java.util.List;

public class FavoriteNewsDao {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FavoriteNewsDao instance = null;
    /**
     * Static, so all methods read the same helper; each getInstance call replaces it.
     */
    private static YorkDbHelper dbHelper = null;

    /**
     * The context is not kept; all database access goes through the helper.
     */
    private FavoriteNewsDao(Context context) {

    }

    public static FavoriteNewsDao getInstance(Context context) {
        dbHelper = YorkDbHelper.getInstance(context);
        if (instance == null) {
            instance = new FavoriteNewsDao(context);
        }
        return instance;
    }

    /**
     * Closes the helper that every caller of YorkDbHelper.getInstance shares.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Orders by descending _id and takes up to 20 rows. limit 0,20 skips no rows, so with 35 rows
     * stored, the 20 with the highest _id values come back, highest first.
     */
    public List<NewsCache> loadFavorites() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<NewsCache> newsList = new ArrayList<>();
        Cursor c = null;
        // 开始事务
        db.beginTransaction();
        try {
            c = db.rawQuery(
                    "select * from NEWS_FAV order by _id desc limit 0,20",
                    new String[] {});
            // The count check only skips the loop early; moveToNext on an empty cursor would
            // return false anyway.
            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                    NewsCache news = new NewsCache();
                    // Columns are looked up by name on each row, so the query result must contain
                    // every one of these names.
                    String id = c.getString(c.getColumnIndex("id"));
                    String pa = c.getString(c.getColumnIndex("pa"));
                    String ti = c.getString(c.getColumnIndex("ti"));
                    String ex = c.getString(c.getColumnIndex("ex"));
                    int pv = c.getInt(c.getColumnIndex("pv"));
                    String ar = c.getString(c.getColumnIndex("ar"));
                    String img = c.getString(c.getColumnIndex("img"));
                    // Column c fills the C field; addFavorite writes the spec value into it.
                    String cached = c.getString(c.getColumnIndex("c"));
                    news.setId(id);
                    news.setPa(pa);
                    news.setTi(ti);
                    news.setEx(ex);
                    news.setPv(pv);
                    news.setAr(ar);
                    news.setImg(img);
                    news.setC(cached);
                    newsList.add(news);
                }
            }
            // Reached only when every row was read. On a caught SQLException the method still
            // returns the rows added before the failure.
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            db.endTransaction();
            // c stays null when rawQuery throws.
            if (c != null)
                c.close();
            // Because the database is closed here, the next call reopens it through the helper.
            db.close();
        }
        return newsList;
    }

    /**
     * Returns 1 once the insert commits and 0 when any SQLException is thrown, including a
     * constraint failure; the finally block runs before either return.
     */
    public int addFavorite(News news) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 开始事务
        db.beginTransaction();
        try {
            // Mapping: _id goes to id, src to ar, cover to img and spec to c. An empty or null src
            // is stored as the fixed label 生活黄页, and an empty or null cover is stored as an empty
            // string.
            db.execSQL(
                    "insert into NEWS_FAV (id,pa,ti,ex,pv,ar,img,c) values (?,?,?,?,?,?,?,?)",
                    new Object[] {
                            news.get_id(),
                            news.getPa(),
                            news.getTi(),
                            news.getEx(),
                            news.getPv(),
                            TextUtils.isEmpty(news.getSrc()) ? "生活黄页" : news.getSrc(),
                            TextUtils.isEmpty(news.getCover()) ? "" : news.getCover(),
                            news.getSpec()
                    });
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
            return 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // 结束事务
            db.endTransaction();
            db.close();
        }
        return 1;
    }

    /**
     * Deletes every row with this id. execSQL reports no row count, so the result is 1 even when
     * nothing matched, and 0 only when an SQLException is thrown.
     */
    public int removeFavorite(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 开始事务
        db.beginTransaction();
        try {
            db.execSQL(
                    "delete from NEWS_FAV where id = ?",
                    new String[] {
                            id
                    });
            db.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
            return 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // 结束事务
            db.endTransaction();
            db.close();
        }
        return 1;
    }
}
