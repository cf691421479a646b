/*
 * Shows the cart in a plain text list. When the screen is created, it reads every row from
 * DBHelper once and formats each row as one line. Nothing refreshes the list while the screen
 * stays open, so rows added elsewhere appear only when the screen is opened again.
 */
package com.valbelor.waiter.activities;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valbelor.waiter.R;
import com.valbelor.waiter.utilities.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cart's rows: name, quantity and price.
 */
public class ActivityCart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        DBHelper dbHelper = new DBHelper(this);
        List<String> rows = new ArrayList<>();
        for (ContentValues row : dbHelper.getAllData()) {
            // Each line is the name, two spaces, "x" and the quantity, two spaces, then the price
            // as stored; for example, name Soup, quantity 2 and price 4.50 give "Soup  x2  4.50".
            rows.add(row.getAsString("menu_name") + "  x" + row.getAsInteger("quantity") + "  " + row.getAsString("price"));
        }
        // The list holds only the formatted strings, so the helper can be closed before the
        // adapter is set.
        dbHelper.close();
        ListView cartList = (ListView) findViewById(R.id.cart_list);
        cartList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
