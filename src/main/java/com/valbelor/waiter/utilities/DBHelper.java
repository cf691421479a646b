/*
 * SQLiteOpenHelper for the cart database: the helper opens or creates cart.db on first use, and
 * onCreate makes the cart table keyed by menu_id. addToCart keeps one row per item and counts up
 * its quantity, getAllData copies every row into ContentValues, and deleteAllData empties the
 * table. DBHelper instances for the same Context share the file.
 */
package com.valbelor.waiter.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart: one row per menu item with its quantity. The database lives where the Context keeps
 * its databases; each call opens it again if it was closed, so the calls work in any order.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cart.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CART = "cart";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // menu_id as primary key is what makes the insert in addToCart collide for an item already
        // in the cart; price is stored as the text given.
        db.execSQL("CREATE TABLE " + TABLE_CART + " (menu_id INTEGER PRIMARY KEY, menu_name TEXT, quantity INTEGER, price TEXT)");
    }

    // There is only one version of the database so far.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Creates the database file and the cart table when they do not exist yet. */
    public void createDataBase() throws IOException {
        getWritableDatabase();
    }

    public SQLiteDatabase openDataBase() {
        return getWritableDatabase();
    }

    public boolean isPreviousDataExist() {
        // True when the cart holds at least one row, including rows left from an earlier session.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_CART) > 0;
    }

    /** Puts one more of the item into the cart. */
    public void addToCart(long menuId, String menuName, String price) {
        SQLiteDatabase db = getWritableDatabase();
        // Order matters: for an item already in the cart this UPDATE adds one and the insert below
        // is ignored on the key conflict; for a new item the UPDATE matches nothing and the insert
        // adds it with quantity 1. Adding item 101 twice leaves one row with quantity 2.
        db.execSQL("UPDATE " + TABLE_CART + " SET quantity = quantity + 1 WHERE menu_id = ?", new Object[]{menuId});
        ContentValues values = new ContentValues();
        values.put("menu_id", menuId);
        values.put("menu_name", menuName);
        values.put("quantity", 1);
        values.put("price", price);
        db.insertWithOnConflict(TABLE_CART, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public List<ContentValues> getAllData() {
        List<ContentValues> rows = new ArrayList<>();
        // try-with-resources closes the cursor; the query sets no ordering, so rows come back in
        // whatever order SQLite gives.
        try (Cursor cursor = getReadableDatabase().query(TABLE_CART, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    public void deleteAllData() {
        getWritableDatabase().delete(TABLE_CART, null, null);
    }
}
