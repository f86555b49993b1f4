/*
 * Keeps a browsing history of merchants in the MERCHANT_BRO table on the shared YorkDbHelper.
 * insert flattens a Merchant into display-ready text: one address line, a distance label from the
 * device's current location, the first phone number, the cover image or an empty string, and an ad
 * flag of 1 or 0. getRecent reads back the newest 20 rows as MerchantCache objects, and deleteById
 * removes one entry. Each method opens the database and runs its statement inside a transaction.
 * It prints and swallows SQL errors, then closes the database before returning.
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

public class MerchantBrowseStore {

	/**
	 * Static, and rebound to the YorkDbHelper singleton on every getInstance call, so the other
	 * methods assume getInstance ran first.
	 */
	private static YorkDbHelper dbHelper = null;
	private static MerchantBrowseStore instance = null;

	private MerchantBrowseStore(Context context) {
	}

	/**
	 * The store is built once; the context is used only to reach the helper.
	 */
	public static MerchantBrowseStore getInstance(Context context) {
		dbHelper = YorkDbHelper.getInstance(context);
		if (instance == null)
			instance = new MerchantBrowseStore(context);
		return instance;
	}

	/**
	 * Closes the helper that every store shares; each method below already closes its own handle.
	 */
	public void close() {
		dbHelper.close();
	}

	public List<MerchantCache> getRecent() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<MerchantCache> merchants = new ArrayList<MerchantCache>();

		Cursor c = null;
		db.beginTransaction();
		try {
			// _id autoincrements on insert, so descending order puts the newest rows first; "limit
			// 0,20" keeps at most 20, and an empty table gives an empty list.
			c = db.rawQuery(
					"select * from MERCHANT_BRO order by _id desc limit 0,20",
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
			// Only the first address is used. The text is empty when there is no address or its
			// addr is empty. Street, city, state and zip are joined as "S, C, T Z" when all four
			// are non-empty; otherwise the raw addr is used. A non-empty addr is required even for
			// the joined form.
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
			// dis stays empty when there is no first address, it has no loc, or the app has no
			// current location.
			if (addresses != null && addresses.length > 0
					&& merchant.getAddresses()[0].getLoc() != null) {
				LatLng currentLocation = AppGl.getInstance().getLocation();
				// Coordinates are read as [longitude, latitude], so coordinates[1] is passed as
				// latitude and coordinates[0] as longitude.
				double[] coordinates = merchant.getAddresses()[0].getLoc()
						.getCoordinates();
				if (currentLocation != null) {
					double km = GeoUtils.distanceKm(currentLocation.latitude,
							currentLocation.longitude, coordinates[1], coordinates[0]);
					dis = GeoUtils.formatMiles(km) + " mi";
				}
			}

			// Takes the first phone of the first address; it stays empty when the array is missing
			// or empty, or its first entry is empty.
			if (addresses == null || addresses.length <= 0)
				phone = "";
			else if (addresses[0].getPh() != null && addresses[0].getPh().length > 0
					&& !TextUtils.isEmpty(addresses[0].getPh()[0]))
				phone = addresses[0].getPh()[0];

			// cat is derived from pa by TextFormatter. id is UNIQUE in the schema, so re-inserting
			// a merchant already in history throws a constraint error; the error is caught below,
			// the transaction rolls back and 0 is returned.
			db.execSQL(
					"insert into MERCHANT_BRO (id,pa,ti,cat,addr,ph,dis,img,ad) values (?,?,?,?,?,?,?,?,?)",
					new Object[] { merchant.get_id(), merchant.getPa(),
							merchant.getTi(),
							TextFormatter.formatAddressTitle(merchant.getPa()),
							address, phone, dis,
							TextUtils.isEmpty(merchant.getCover()) ? "" : merchant.getCover(), 
							(merchant.isAd()) ? 1 : 0});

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
	 * Returns 1 whenever the statement runs without error, even when no row has that id.
	 */
	public int deleteById(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = 0;

		db.beginTransaction();
		try {
			db.execSQL("delete from MERCHANT_BRO where id = ?",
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
