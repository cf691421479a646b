/*
 * Builds a ViewPager with a TabLayout whose pages come from CustomFragmentPageAdapter. The adapter
 * gets every stored category, read once when the view is created. Categories stored later appear
 * only when the view is created again.
 */
package com.valbelor.waiter.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbelor.waiter.R;
import com.valbelor.waiter.adapters.CustomFragmentPageAdapter;
import com.valbelor.waiter.datamanger.DataManager;

/**
 * Home and Menu: a tab for the featured menus, then one per stored category.
 */
public class LibraryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages live inside this fragment, so they
        // follow its lifecycle.
        viewPager.setAdapter(new CustomFragmentPageAdapter(getChildFragmentManager(),
                new DataManager(getActivity()).getCategoryDataManager().getAll()));
        ((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return rootView;
    }
}
