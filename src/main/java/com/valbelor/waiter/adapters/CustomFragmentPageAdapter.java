/*
 * Feeds a ViewPager with one leading page plus one page per category, built on demand from the
 * category list passed in. getCount and getPageTitle both size the pager as categories plus one.
 * getItem maps a page position to the category at position minus one and packs it into the
 * fragment's arguments under category_data, category_id and category_name.
 * FragmentStatePagerAdapter calls getItem whenever it needs to build a page.
 */
package com.valbelor.waiter.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valbelor.waiter.fragments.FragmentCardMenu;
import com.valbelor.waiter.fragments.SongFragment;
import com.valbelor.waiter.models.CategoryData;

import java.util.ArrayList;
import java.util.List;

public class CustomFragmentPageAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = CustomFragmentPageAdapter.class.getSimpleName();
    static FragmentManager fragment;
    public Context context;
    private String tabtitle = "Home";
    private List<Fragment> mFragmentList;
    private static final int FRAGMENT_COUNT = 7;
    List<CategoryData> categoryDataList = new ArrayList<>();
    int i;

    public CustomFragmentPageAdapter(FragmentManager manager, List<CategoryData> categoryDataList) {
        super(manager);
        mFragmentList = new ArrayList<>();
        this.categoryDataList = categoryDataList;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Position 0 is a SongFragment. When categories exist it also receives the first category,
        // so pages 0 and 1 carry the same category arguments; with an empty list its Bundle stays
        // empty.
        if (position == 0) {
            fragment = new SongFragment();
            Bundle args1 = new Bundle();
            if (categoryDataList.size() > 0) {
                args1.putSerializable("category_data", categoryDataList.get(0));
                args1.putString("category_id", "" + categoryDataList.get(0).getCategory_id());
                args1.putString("category_name", categoryDataList.get(0).getCategory_name());
            }
            fragment.setArguments(args1);
        } else if (position > 0) {
            // Scans for i equal to position. For example, with 3 categories, position 2 yields a
            // FragmentCardMenu for categoryDataList.get(1); a negative position falls through and
            // returns null.
            for (i = 1; i <= categoryDataList.size()+1; i++) {
                if (i == position) {
                    fragment = new FragmentCardMenu();
                    Bundle args1 = new Bundle();
                    args1.putSerializable("category_data", categoryDataList.get(i - 1));
                    args1.putString("category_id", "" + categoryDataList.get(i-1).getCategory_id());
                    args1.putString("category_name", categoryDataList.get(i-1).getCategory_name());
                    fragment.setArguments(args1);
                    return fragment;
                }
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The extra page is the leading Home page shown ahead of the categories.
        return categoryDataList.size()+1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        int no_of_categories = categoryDataList.size()+1;

        // Page 0 is titled Home and page n shows the name of category n-1, so with 3 categories
        // page 3 shows the third category's name.
        if (position == 0) {
            title = "Home";
        } else if (position > 0) {
            for (int i = 1; i <= no_of_categories + 1; i++) {
                if (i == position) {
                    return categoryDataList.get(i - 1).getCategory_name();
                }
            }
        }

        return title;
    }
}
