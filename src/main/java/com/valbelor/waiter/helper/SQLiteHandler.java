/*
 * A plain SQLiteOpenHelper over its own database file with a single table of payment methods. Each
 * method is keyed by a text id and holds a name and a merchant key. Clearing all rows and then
 * adding each method again replaces the stored list.
 */
package com.valbelor.waiter.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the payment methods that the backend offers.
 */
public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "payment.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_PAYMENT = "payment_methods";

    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The text primary key is what lets an insert with a repeated id replace the old row.
        db.execSQL("CREATE TABLE " + TABLE_PAYMENT + " (id TEXT PRIMARY KEY, payment_method TEXT, merchant_key TEXT)");
    }

    // There is only one version of the database so far.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteAllPaymentMethods() {
        // Null selection arguments delete every row in the table.
        getWritableDatabase().delete(TABLE_PAYMENT, null, null);
    }

    public void addPaymentMethods(String paymentMethod, String key, String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("payment_method", paymentMethod);
        values.put("merchant_key", key);
        // Adding id "2" twice leaves one row holding the second call's method and key.
        getWritableDatabase().insertWithOnConflict(TABLE_PAYMENT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
