/*
 * Keeps search keywords in the SEARCH_HISTORY table, grouped by a type string, so each type has
 * its own history that can be loaded, added to, trimmed or cleared. It follows the favorites
 * store's pattern: a singleton whose static helper is refreshed by each getInstance call. Each
 * method runs one statement in a transaction, closes the database in finally, and reports a caught
 * SQLException as an empty or partial list or a 0 result.
 */
package com.calsabex.cypd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {

    private static SearchHistoryDao instance = null;
    /**
     * Shared by all methods and replaced with the helper returned by the latest getInstance call.
     */
    private static YorkDbHelper dbHelper = null;

    private SearchHistoryDao(Context context) {

    }

    public static SearchHistoryDao getInstance(Context context) {
        dbHelper = YorkDbHelper.getInstance(context);
        if (instance == null) {
            instance = new SearchHistoryDao(context);
        }
        return instance;
    }

    /**
     * Closes the same helper object that getInstance stored and every method here uses.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Returns the keyword column of each row whose type matches. No order is requested, so the
     * result order is not tied to insertion. A caught SQLException returns whatever keywords were
     * read before it.
     */
    public List<String> loadKeywords(String type) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<String> keywords = new ArrayList<>();
        Cursor c = null;
        // 开始事务
        db.beginTransaction();
        try {
            c = db.rawQuery(
                    "select * from SEARCH_HISTORY where type = ?",
                    new String[] {
                            type
                    });
            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                    String keyword = c.getString(c.getColumnIndex("keyword"));
                    keywords.add(keyword);
                }
            }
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
            db.close();
        }
        return keywords;
    }

    /**
     * Writes one row with keyword and type. Whether a repeated keyword adds a second row or fails
     * depends on the table's constraints; a constraint failure is caught and returns 0.
     */
    public int addKeyword(String keyword, String type, String extra) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 开始事务
        db.beginTransaction();
        try {
            db.execSQL(
                    "insert into SEARCH_HISTORY (keyword,type) values (?,?)",
                    new String[] {
                            keyword,
                            type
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
     * Removes rows only where both keyword and type match, so the same keyword under another type
     * stays. Returns 1 whenever no exception is thrown, even when no row matched.
     */
    public int removeKeyword(String keyword, String type) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 开始事务
        db.beginTransaction();
        try {
            db.execSQL(
                    "delete from SEARCH_HISTORY where keyword = ? and type = ?",
                    new String[] {
                            keyword,
                            type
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
     * Deletes the whole history for one type and leaves other types untouched. A result of 1 means
     * the statement ran, not that any rows existed.
     */
    public int clearByType(String type) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 开始事务
        db.beginTransaction();
        try {
            db.execSQL(
                    "delete from SEARCH_HISTORY where type = ?",
                    new String[] {
                            type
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
