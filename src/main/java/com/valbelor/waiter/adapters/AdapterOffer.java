/*
 * A RecyclerView adapter that binds each offer to a grid cell. Cells are inflated in
 * onCreateViewHolder and filled by position in onBindViewHolder, with images loaded asynchronously
 * by Picasso. removeItem and restoreItem change the caller's list and then tell the RecyclerView,
 * so the list and the adapter stay in step.
 */
package com.valbelor.waiter.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valbelor.waiter.R;
import com.valbelor.waiter.entities.SongObject;
import com.valbelor.waiter.httpConnect.Cons;

import java.util.List;

/**
 * Binds the stored offers to grid cells. The list is the caller's own, so removing and restoring
 * here changes it too.
 */
public class AdapterOffer extends RecyclerView.Adapter<AdapterOffer.MyViewHolder> {

    private final Context context;
    private final List<SongObject> offers;

    /**
     * Looks up the cell's views once when it is created, so binding does not search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView offer, percentage, price, date;
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            offer = (TextView) view.findViewById(R.id.offer);
            image = (ImageView) view.findViewById(R.id.image);
            percentage = (TextView) view.findViewById(R.id.percentage);
            price = (TextView) view.findViewById(R.id.price);
            date = (TextView) view.findViewById(R.id.date);
        }
    }

    public AdapterOffer(Context context, List<SongObject> offers) {
        this.context = context;
        this.offers = offers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.offer_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongObject songObject = offers.get(position);
        holder.offer.setText(songObject.title);
        // The stored percentage is plain text without a sign; "20" shows as "20% OFF".
        holder.percentage.setText(songObject.percentage + "% OFF");
        holder.price.setText(songObject.price);
        holder.date.setText(songObject.date);
        // The offer's image name is joined to BASE_IMAGE_URL.
        Picasso.with(context).load(Cons.BASE_IMAGE_URL + songObject.image).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public void removeItem(int position) {
        // The position must lie within the list, otherwise List.remove throws.
        offers.remove(position);
        // The notification must follow the list change so the RecyclerView animates the removal
        // and stays consistent with getItemCount.
        notifyItemRemoved(position);
    }

    /**
     * Passing the removed item with the position it had undoes removeItem; the position may range
     * from 0 to the list's size.
     */
    public void restoreItem(SongObject item, int position) {
        offers.add(position, item);
        notifyItemInserted(position);
    }
}
