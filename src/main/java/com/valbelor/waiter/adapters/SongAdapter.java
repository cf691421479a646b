/*
 * Shows featured menu items as RecyclerView cards with a name, a currency-prefixed price and an
 * image, and opens the menu detail screen when an image is tapped. The currency prefix is read
 * once in the constructor from stored tax and currency rows, then reused by every onBindViewHolder
 * call. The list is kept by reference, so the item count and bound rows follow whatever the
 * caller's list holds when RecyclerView asks.
 */
package com.valbelor.waiter.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.waiter.R;
import com.valbelor.waiter.activities.ActivityMenuDetail;
import com.valbelor.waiter.datamanger.DataManager;
import com.valbelor.waiter.datamanger.TaxAndCurrencyDataManager;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.models.FeaturedMenuData;
import com.valbelor.waiter.models.MenuData;
import com.valbelor.waiter.models.TaxAndCurrencyData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.MyViewHolder> {

    public List<FeaturedMenuData> featuredMenuDataList = new ArrayList<>();
    private Context context;
    String currency = "";

    /**
     * Caches the row's views so binding does not repeat findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, genre, price, offer_number;
        public ImageView person_photo;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.person_name);
            genre = (TextView) view.findViewById(R.id.person_age);
            price = (TextView) view.findViewById(R.id.price);
            person_photo = (ImageView) view.findViewById(R.id.person_photo);
        }
    }

    public SongAdapter(Context context, List<FeaturedMenuData> featuredMenuDataList) {
        this.context = context;
        this.featuredMenuDataList = featuredMenuDataList;

        // Builds its own DataManager, which opens a new DataHelper, rather than using the instance
        // from DataManager.getInstance.
        DataManager dataManager = new DataManager(context);
        TaxAndCurrencyDataManager taxAndCurrencyDataManager = dataManager.getTaxAndCurrencyDataManager();
        if (taxAndCurrencyDataManager != null) {
            List<TaxAndCurrencyData> taxAndCurrencyDataList = taxAndCurrencyDataManager.getAll();
            if (taxAndCurrencyDataList != null && taxAndCurrencyDataList.size() > 0) {
                // Every row is checked, and each row whose variable equals currency (ignoring
                // case) overwrites the prefix, so the last match wins; with no match the prefix
                // stays empty.
                for (int i = 0; i < taxAndCurrencyDataList.size(); i++) {
                    TaxAndCurrencyData taxAndCurrencyData = taxAndCurrencyDataList.get(i);
                    if (taxAndCurrencyData.getVariable().equalsIgnoreCase("tax")) {
                    }
                    if (taxAndCurrencyData.getVariable().equalsIgnoreCase("currency")) {
                        currency = taxAndCurrencyData.getValue();
                    }
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.song_list_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final FeaturedMenuData featuredMenuData = featuredMenuDataList.get(position);
        holder.title.setText(featuredMenuData.getMenu_name());
        // Plain concatenation: currency $ and a price of 12.5 show as $12.5, and without a
        // currency row only the price shows.
        holder.price.setText(currency + featuredMenuData.getPrice());
        // Picasso loads BASE_IMAGE_URL1 joined with the item's image name and scales it to 900 by
        // 500 pixels before display.
        Picasso.with(context).load(Cons.BASE_IMAGE_URL1 + featuredMenuData.getMenu_image()).resize(900, 500).into(holder.person_photo);

        holder.person_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives a MenuData carrying only the featured item's id and
                // name.
                MenuData menuData = new MenuData();
                menuData.setMenu_id(featuredMenuData.getMenu_id());
                menuData.setMenu_name(featuredMenuData.getMenu_name());
                ActivityMenuDetail.start(context, menuData);
            }
        });

    }

    @Override
    public int getItemCount() {
        return featuredMenuDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
