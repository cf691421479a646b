/*
 * An ItemTouchHelper callback that adds the row's adapter position to each swipe and passes it to
 * one listener given at construction. The drag and swipe direction flags go straight to
 * SimpleCallback.
 */
package com.valbelor.waiter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Hands a swipe of a row to the listener, with the row's position; rows are never moved.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    private final RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read at the moment of the swipe, so the listener gets the row's current
        // place in the adapter, ready for removing that row.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }
}
