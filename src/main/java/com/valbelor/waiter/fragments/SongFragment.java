/*
 * Shows a vertical list of menus through SongAdapter. The menus come from getMenus, which reads
 * all stored featured menus. Subclasses override getMenus to show another set in the same list, as
 * the category pages do.
 */
package com.valbelor.waiter.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbelor.waiter.R;
import com.valbelor.waiter.adapters.SongAdapter;
import com.valbelor.waiter.datamanger.DataManager;
import com.valbelor.waiter.models.FeaturedMenuData;

import java.util.List;

/**
 * The Home page: the stored featured menus.
 */
public class SongFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // directly.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_song, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getMenus runs during onCreateView, so a subclass can already read its arguments there.
        recyclerView.setAdapter(new SongAdapter(getActivity(), getMenus(new DataManager(getActivity()))));
        return recyclerView;
    }

    /**
     * Package-private so that subclasses in this package can override it. It runs once per view
     * creation with a fresh DataManager.
     */
    List<FeaturedMenuData> getMenus(DataManager dataManager) {
        return dataManager.getFeaturedMenuDataManager().getAll();
    }
}
