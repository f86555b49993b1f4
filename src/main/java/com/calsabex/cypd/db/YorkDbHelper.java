/*
 * Opens the app's single SQLite file through one shared SQLiteOpenHelper that every store class in
 * this package uses. onCreate builds six tables: four history and favourite tables keyed by an
 * autoincrementing _id plus a UNIQUE id, and category and search tables keyed by a UNIQUE text
 * column. onUpgrade applies each version step after the stored one in order.
 */
package com.calsabex.cypd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class YorkDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "yorkcypd.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade; a version with no case below changes
	 * nothing.
	 */
	private static final int DATABASE_VERSION = 2;
	private static YorkDbHelper instance = null;

	private YorkDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * GET SINGLETON OF THIS HELPER
	 */
	public static YorkDbHelper getInstance(Context context) {
		// The first call fixes the helper; later calls ignore their context and return the same
		// object.
		if (instance == null)
			instance = new YorkDbHelper(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase
				.execSQL("CREATE TABLE MERCHANT_CATEGORY([ti] VARCHAR UNIQUE, [pa] VARCHAR, [cover] VARCHAR)");
		sqLiteDatabase
				.execSQL("CREATE TABLE SEARCH_HISTORY([keyword] VARCHAR UNIQUE, [type] VARCHAR)");
		sqLiteDatabase
				.execSQL("CREATE TABLE MERCHANT_FAV([_id] INTEGER PRIMARY KEY AUTOINCREMENT, [id] VARCHAR UNIQUE, [pa] VARCHAR, [ti] VARCHAR, [cat] VARCHAR, [addr] VARCHAR, [ph] VARCHAR, [dis] VARCHAR, [img] VARCHAR, [ad] INTEGER)");
		sqLiteDatabase
				.execSQL("CREATE TABLE MERCHANT_BRO([_id] INTEGER PRIMARY KEY AUTOINCREMENT, [id] VARCHAR UNIQUE, [pa] VARCHAR, [ti] VARCHAR, [cat] VARCHAR, [addr] VARCHAR, [ph] VARCHAR, [dis] VARCHAR, [img] VARCHAR, [ad] INTEGER)");
		sqLiteDatabase
				.execSQL("CREATE TABLE NEWS_FAV([_id] INTEGER PRIMARY KEY AUTOINCREMENT, [id] VARCHAR UNIQUE, [pa] VARCHAR, [ti] VARCHAR, [ex] VARCHAR, [pv] INTEGER, [ar] VARCHAR, [img] VARCHAR, [c] BLOB)");
		sqLiteDatabase
				.execSQL("CREATE TABLE NEWS_BRO([_id] INTEGER PRIMARY KEY AUTOINCREMENT, [id] VARCHAR UNIQUE, [pa] VARCHAR, [ti] VARCHAR, [ex] VARCHAR, [pv] INTEGER, [ar] VARCHAR, [img] VARCHAR, [c] BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		// From version 1 to 2 the loop runs once, with i = 2.
		for (int i = oldVersion + 1; i <= newVersion; i++) {
			switch (i) {
			case 2:
				// Drops the two old cache tables and the category and search tables, then calls
				// onCreate; rows in the dropped tables are not kept.
				sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MERCHANT_CACHE");
				sqLiteDatabase.execSQL("DROP TABLE IF EXISTS NEWS_CACHE");
				sqLiteDatabase.execSQL("DROP TABLE IF EXISTS MERCHANT_CATEGORY");
				sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SEARCH_HISTORY");
				onCreate(sqLiteDatabase);
				break;
			default:
				break;
			}
		}
	}
}
