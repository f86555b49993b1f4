/*
 * Keeps a browsing history of news items in NEWS_BRO on the shared YorkDbHelper. insert copies a
 * News item's fields into one row. getRecent returns the newest 20 rows as NewsCache objects, and
 * deleteById removes one entry by its id. Every method runs its statement in a transaction and
 * closes the database afterwards, printing and swallowing SQL errors.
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

public class NewsBrowseStore {

	/**
	 * Static and rebound to the helper singleton by each getInstance call.
	 */
	private static YorkDbHelper dbHelper = null;
	private static NewsBrowseStore instance = null;

	private NewsBrowseStore(Context context) {
	}

	public static NewsBrowseStore getInstance(Context context) {
		dbHelper = YorkDbHelper.getInstance(context);
		if (instance == null)
			instance = new NewsBrowseStore(context);
		return instance;
	}

	public void close() {
		dbHelper.close();
	}

	public List<NewsCache> getRecent() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<NewsCache> news = new ArrayList<NewsCache>();

		Cursor c = null;
		db.beginTransaction();
		try {
			// Ordered newest first by the autoincrementing _id and capped at 20 rows. An error
			// mid-read leaves only the rows read so far.
			c = db.rawQuery(
					"select * from NEWS_BRO order by _id desc limit 0,20",
					new String[] {});
			if (c.getCount() != 0) {
				while (c.moveToNext()) {
					NewsCache newsItem = new NewsCache();
					newsItem.setId(c.getString(c.getColumnIndex("id")));
					newsItem.setPa(c.getString(c.getColumnIndex("pa")));
					newsItem.setTi(c.getString(c.getColumnIndex("ti")));
					newsItem.setEx(c.getString(c.getColumnIndex("ex")));
					newsItem.setPv(c.getInt(c.getColumnIndex("pv")));
					newsItem.setAr(c.getString(c.getColumnIndex("ar")));
					newsItem.setImg(c.getString(c.getColumnIndex("img")));
					newsItem.setC(c.getString(c.getColumnIndex("c")));
					news.add(newsItem);
				}
			}
			db.setTransactionSuccessful();
		} catch (SQLiteConstraintException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			// c stays null when rawQuery throws.
			if (c != null)
				c.close();
			db.close();
		}
		return news;
	}

	public int insert(News newsItem) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = 0;

		db.beginTransaction();
		try {
			// An empty source is replaced by a fixed default label and an empty cover by "".
			// getSpec fills the c column, which the schema declares as BLOB. id is UNIQUE, so
			// re-inserting an item already viewed fails, is caught below and returns 0.
			db.execSQL(
					"insert into NEWS_BRO (id,pa,ti,ex,pv,ar,img,c) values (?,?,?,?,?,?,?,?)",
					new Object[] {
							newsItem.get_id(),
							newsItem.getPa(),
							newsItem.getTi(),
							newsItem.getEx(),
							newsItem.getPv(),
							TextUtils.isEmpty(newsItem.getSrc()) ? "生活黄页"
									: newsItem.getSrc(),
							TextUtils.isEmpty(newsItem.getCover()) ? ""
									: newsItem.getCover(), newsItem.getSpec() });

			// commit transaction
			db.setTransactionSuccessful();
			result = 1;
		} catch (SQLiteConstraintException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * Returns 1 even when no row matched the id.
	 */
	public int deleteById(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = 0;

		db.beginTransaction();
		try {
			db.execSQL("delete from NEWS_BRO where id = ?", new String[] { id });

			// commit transaction
			db.setTransactionSuccessful();
			result = 1;
		} catch (SQLiteConstraintException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return result;
	}

}
