/*
 * Reuses the Home page's list for a single category. It only changes where the menus come from:
 * the stored menus of the category passed in the fragment's arguments.
 */
package com.valbelor.waiter.fragments;

import com.valbelor.waiter.datamanger.DataManager;
import com.valbelor.waiter.models.CategoryData;
import com.valbelor.waiter.models.FeaturedMenuData;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's page: its stored menus, shown as the Home page shows the featured ones.
 */
public class FragmentCardMenu extends SongFragment {

    @Override
    List<FeaturedMenuData> getMenus(DataManager dataManager) {
        // The arguments must carry the category under "category_data" before the view is created.
        CategoryData categoryData = (CategoryData) getArguments().getSerializable("category_data");
        // Copying into a list of FeaturedMenuData lets the category's menus go to the same adapter
        // that the featured page uses.
        return new ArrayList<FeaturedMenuData>(dataManager.getMenuDataManager().getMenuDataByCategory(categoryData));
    }
}
