/*
 * Shows one menu item, which is looked up again in the local database by the id passed in the
 * intent. The start method is the entry point and puts only that id into the intent. If no stored
 * item matches, onCreate ends the activity before any layout is set. Otherwise it fills the name,
 * price, description and image. It also wires a button that writes the item to the cart through a
 * short-lived DBHelper.
 */
package com.valbelor.waiter.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.valbelor.waiter.R;
import com.valbelor.waiter.datamanger.DataManager;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.models.MenuData;
import com.valbelor.waiter.models.TaxAndCurrencyData;
import com.valbelor.waiter.utilities.DBHelper;

/**
 * One menu item, looked up by its id among the stored menus, with a way to put it into the cart.
 */
public class ActivityMenuDetail extends AppCompatActivity {

    private static final String EXTRA_MENU_ID = "menu_id";

    /**
     * Only the id travels in the intent; onCreate reads the full item back from the database, so
     * the item must be stored before this is called.
     */
    public static void start(Context context, MenuData menuData) {
        context.startActivity(new Intent(context, ActivityMenuDetail.class)
                .putExtra(EXTRA_MENU_ID, menuData.getMenu_id()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataManager dataManager = new DataManager(this);
        // A missing extra reads as 0, and the lookup returns null when no row has that id.
        final MenuData menuData = dataManager.getMenuDataManager().get(getIntent().getLongExtra(EXTRA_MENU_ID, 0));
        if (menuData == null) {
            // The activity finishes before setContentView, so nothing is ever drawn for an unknown
            // id.
            finish();
            return;
        }
        setContentView(R.layout.activity_menu_detail);
        setTitle(menuData.getMenu_name());
        // The currency value is put in front of the price when there is one; for example, "$" and
        // 4.50 give "$4.50". Without currency data the price is shown alone.
        TaxAndCurrencyData currency = dataManager.getTaxAndCurrencyDataManager().getCurrencyData();
        ((TextView) findViewById(R.id.detail_name)).setText(menuData.getMenu_name());
        ((TextView) findViewById(R.id.detail_price)).setText((currency == null ? "" : currency.getValue()) + menuData.getPrice());
        ((TextView) findViewById(R.id.detail_description)).setText(menuData.getMenu_description());
        Picasso.with(this).load(Cons.BASE_IMAGE_URL1 + menuData.getMenu_image()).into((ImageView) findViewById(R.id.detail_image));
        findViewById(R.id.add_to_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click opens its own helper and closes it right after the write.
                DBHelper dbHelper = new DBHelper(ActivityMenuDetail.this);
                dbHelper.addToCart(menuData.getMenu_id(), menuData.getMenu_name(), menuData.getPrice());
                dbHelper.close();
                Toast.makeText(ActivityMenuDetail.this, menuData.getMenu_name() + " added to cart", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
