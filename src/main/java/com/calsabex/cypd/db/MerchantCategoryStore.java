/*
 * Caches merchant categories in MERCHANT_CATEGORY, one row per title with its pa value and cover,
 * on the shared YorkDbHelper. insertAll writes a list in one transaction and insert adds a single
 * row. getAll reads every row back as bare Merchant objects carrying only ti, pa and cover, and
 * deleteByTitle and clearAll remove rows. Each method opens, uses and closes the database itself,
 * catching SQL errors and reporting them with a 0 result.
 */
package com.calsabex.cypd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calsabex.cypd.bean.Merchant;

import java.util.ArrayList;
import java.util.List;

public class MerchantCategoryStore {

	/**
	 * Static and reassigned to the YorkDbHelper singleton each time getInstance runs.
	 */
	private static YorkDbHelper dbHelper = null;
	private static MerchantCategoryStore instance = null;

	private MerchantCategoryStore(Context context) {
	}

	public static MerchantCategoryStore getInstance(Context context) {
		dbHelper = YorkDbHelper.getInstance(context);
		if (instance == null)
			instance = new MerchantCategoryStore(context);
		return instance;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * All rows go in one transaction, so a title already stored (ti is UNIQUE) or any other SQL
	 * error rolls back the whole batch and returns 0. A null or empty list writes nothing and
	 * still returns 1.
	 */
	public int insertAll(List<Merchant> merchants) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = 0;

		db.beginTransaction();
		try {
			if (merchants != null && merchants.size() > 0) {
				// One compiled statement is rebound and executed per merchant. ti, pa and cover
				// must be non-null because bindString rejects null.
				SQLiteStatement insert = db
						.compileStatement("insert into MERCHANT_CATEGORY (ti,pa,cover) values (?,?,?)");
				for (Merchant merchant : merchants) {
					insert.bindString(1, merchant.getTi());
					insert.bindString(2, merchant.getPa());
					insert.bindString(3, merchant.getCover());
					insert.executeInsert();
				}
				insert.close();
			}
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

	public ArrayList<Merchant> getAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Merchant> merchants = new ArrayList<Merchant>();

		Cursor c = null;
		db.beginTransaction();
		try {
			// There is no ORDER BY, so rows come in whatever order SQLite returns them.
			c = db.rawQuery("select * from MERCHANT_CATEGORY", null);
			if (c.getCount() != 0) {
				while (c.moveToNext()) {
					Merchant merchant = new Merchant();
					merchant.setTi(c.getString(c.getColumnIndex("ti")));
					merchant.setPa(c.getString(c.getColumnIndex("pa")));
					merchant.setCover(c.getString(c.getColumnIndex("cover")));
					merchants.add(merchant);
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
		return merchants;
	}

	/**
	 * execSQL accepts null fields here, but a title already present still fails the UNIQUE ti
	 * constraint and returns 0.
	 */
	public int insert(Merchant merchant) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = 0;

		db.beginTransaction();
		try {
			db.execSQL(
					"insert into MERCHANT_CATEGORY (ti,pa,cover) values (?,?,?)",
					new Object[] { merchant.getTi(), merchant.getPa(),
							merchant.getCover() });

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
	 * Returns 1 even when no row has that title.
	 */
	public int deleteByTitle(String title) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = 0;

		db.beginTransaction();
		try {
			db.execSQL("delete from MERCHANT_CATEGORY where ti = ?",
					new String[] { title });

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

	public int clearAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = 0;
		db.beginTransaction();
		try {
			// insertAll does not clear existing rows, so re-inserting titles already stored fails
			// unless this runs first.
			db.execSQL("delete from MERCHANT_CATEGORY", new String[] {});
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
