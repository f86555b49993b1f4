/*
 * Keeps the user's favourite merchants in the MERCHANT_FAV table, using the same row layout as the
 * browsing history. insert turns a Merchant into display text: a single address line, a mileage
 * label measured from the app's current location, the first phone number, the cover or an empty
 * string, and an ad flag of 1 or 0. getRecent returns the 20 newest favourites, and deleteById
 * removes one. Each method opens the shared helper's database and works inside one transaction.
 * SQL errors are printed and turned into a 0 result or a short list, and the database is closed
 * again before returning.
 */
package com.calsabex.cypd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.bean.MerchantAddress;
import com.calsabex.cypd.bean.MerchantCache;
import com.calsabex.cypd.util.GeoUtils;
import com.calsabex.cypd.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class MerchantFavStore {

	/**
	 * Static; every getInstance call points it at the YorkDbHelper singleton.
	 */
	private static YorkDbHelper dbHelper = null;
	private static MerchantFavStore instance = null;

	private MerchantFavStore(Context context) {
	}

	/**
	 * The context only reaches the helper; the store object is created on the first call and
	 * reused after that.
	 */
	public static MerchantFavStore getInstance(Context context) {
		dbHelper = YorkDbHelper.getInstance(context);
		if (instance == null)
			instance = new MerchantFavStore(context);
		return instance;
	}

	public void close() {
		dbHelper.close();
	}

	public List<MerchantCache> getRecent() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<MerchantCache> merchants = new ArrayList<MerchantCache>();

		Cursor c = null;
		db.beginTransaction();
		try {
			// Newest favourites come first because _id autoincrements; at most 20 rows are
			// returned, and an empty table yields an empty list.
			c = db.rawQuery(
					"select * from MERCHANT_FAV order by _id desc limit 0,20",
					new String[] {});
			if (c.getCount() != 0) {
				while (c.moveToNext()) {
					MerchantCache merchant = new MerchantCache();
					merchant.setId(c.getString(c.getColumnIndex("id")));
					merchant.setPa(c.getString(c.getColumnIndex("pa")));
					merchant.setTi(c.getString(c.getColumnIndex("ti")));
					merchant.setCat(c.getString(c.getColumnIndex("cat")));
					merchant.setAddr(c.getString(c.getColumnIndex("addr")));
					merchant.setPh(c.getString(c.getColumnIndex("ph")));
					merchant.setDis(c.getString(c.getColumnIndex("dis")));
					merchant.setImg(c.getString(c.getColumnIndex("img")));
					// ad holds the 1 or 0 written by insert.
					merchant.setAd(c.getInt(c.getColumnIndex("ad")));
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

	public int insert(Merchant merchant) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = 0;
		db.beginTransaction();
		try {
			String phone = "";
			String dis = "";
			String address = "";
			// Only the first address counts. A missing or empty addr gives "". When street, city,
			// state and zip are all non-empty they are joined as "S, C, T Z"; otherwise addr is
			// stored unchanged.
			if(merchant.getAddresses() == null
					|| merchant.getAddresses().length <= 0)
				address = "";
			else if(TextUtils.isEmpty(merchant.getAddresses()[0].getAddr()))
				address = "";
			else if(!TextUtils.isEmpty(merchant.getAddresses()[0].getStr())
					&& !TextUtils.isEmpty(merchant.getAddresses()[0].getCit())
					&& !TextUtils.isEmpty(merchant.getAddresses()[0].getSte())
					&& !TextUtils.isEmpty(merchant.getAddresses()[0].getZip()))
				address = merchant.getAddresses()[0].getStr()
					+ ", "
					+ merchant.getAddresses()[0].getCit()
					+ ", "
					+ merchant.getAddresses()[0].getSte()
					+ " "
					+ merchant.getAddresses()[0].getZip();
			else
				address = merchant.getAddresses()[0].getAddr();

			MerchantAddress[] addresses = merchant.getAddresses();
			// With no loc or no current location, dis remains "".
			if (addresses != null && addresses.length > 0
					&& merchant.getAddresses()[0].getLoc() != null) {
				LatLng currentLocation = AppGl.getInstance().getLocation();
				double[] coordinates = merchant.getAddresses()[0].getLoc()
						.getCoordinates();
				if (currentLocation != null) {
					// The stored coordinates are passed as index 1 then index 0, giving latitude
					// before longitude; GeoUtils formats the kilometre result and " mi" is
					// appended.
					double km = GeoUtils.distanceKm(currentLocation.latitude,
							currentLocation.longitude, coordinates[1], coordinates[0]);
					dis = GeoUtils.formatMiles(km) + " mi";
				}
			}

			// The phone is the first entry of the first address's list, and stays "" if that list
			// or entry is missing or empty.
			if (addresses == null || addresses.length <= 0)
				phone = "";
			else if (addresses[0].getPh() != null && addresses[0].getPh().length > 0
					&& !TextUtils.isEmpty(addresses[0].getPh()[0]))
				phone = addresses[0].getPh()[0];

			// id is UNIQUE, so favouriting a merchant twice throws a constraint error; it is
			// caught below, nothing is written and the method returns 0.
			db.execSQL(
					"insert into MERCHANT_FAV (id,pa,ti,cat,addr,ph,dis,img,ad) values (?,?,?,?,?,?,?,?,?)",
					new Object[] { merchant.get_id(), merchant.getPa(),
							merchant.getTi(),
							TextFormatter.formatAddressTitle(merchant.getPa()),
							address, phone, dis,
							TextUtils.isEmpty(merchant.getCover()) ? "" : merchant.getCover(), 
							(merchant.isAd()) ? 1 : 0});

			// commit transaction
			db.setTransactionSuccessful();
			// Set only when execSQL returned normally.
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
	 * Returns 1 even when no favourite has that id.
	 */
	public int deleteById(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = 0;

		db.beginTransaction();
		try {
			db.execSQL("delete from MERCHANT_FAV where id = ?",
					new Object[] { id });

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
