/*
 * Central access point for the per-table data managers, each built over a DAO that DataHelper
 * returns for one model class. A shared instance is created by init and fetched with getInstance.
 * The public constructor also allows separate instances, each with its own DataHelper. Each getter
 * creates its manager on the first call and returns that same object afterwards, per DataManager
 * instance.
 */
package com.valbelor.waiter.datamanger;

import android.content.Context;

import com.valbelor.waiter.dbhelper.DataHelper;
import com.valbelor.waiter.models.CategoryData;
import com.valbelor.waiter.models.FeaturedMenuData;
import com.valbelor.waiter.models.MenuData;
import com.valbelor.waiter.models.SliderResponse;
import com.valbelor.waiter.models.TaxAndCurrencyData;

public class DataManager {
    private static DataManager instance;

    private CategoryDataManager categoryDataManager;
    private MenuDataManager menuDataManager;
    private TaxAndCurrencyDataManager taxAndCurrencyDataManager;
    private SliderDataManager sliderDataManager;
    private FeaturedMenuDataManager featuredMenuDataManager;

    private DataHelper dataHelper;

    public DataManager(Context context) {
        dataHelper = new DataHelper(context);
    }

    /**
     * Only the first call creates the instance; later calls ignore their Context.
     */
    public static void init(Context context) {
        if (instance == null)
            instance = new DataManager(context);
    }

    /**
     * Returns null until init has run, so init must be called before anything relies on this.
     */
    public static DataManager getInstance() {
        return instance;
    }

    private DataHelper getDataHelper() {
        return dataHelper;
    }

    /**
     * Delegates table clearing to DataHelper.clearTables; the cached managers stay in place.
     */
    public void clearAllTables() {
        dataHelper.clearTables();
    }

    /**
     * On the first call this builds the manager from the CategoryData DAO; later calls return the
     * cached one.
     */
    public CategoryDataManager getCategoryDataManager() {
        if (categoryDataManager == null) {
            categoryDataManager = new CategoryDataManager(getDataHelper().getDaoByClass(CategoryData.class));
        }
        return categoryDataManager;
    }

    public MenuDataManager getMenuDataManager() {
        if (menuDataManager == null) {
            menuDataManager = new MenuDataManager(getDataHelper().getDaoByClass(MenuData.class));
        }
        return menuDataManager;
    }

    public TaxAndCurrencyDataManager getTaxAndCurrencyDataManager() {
        if (taxAndCurrencyDataManager == null) {
            taxAndCurrencyDataManager = new TaxAndCurrencyDataManager(getDataHelper().getDaoByClass(TaxAndCurrencyData.class));
        }
        return taxAndCurrencyDataManager;
    }


    public SliderDataManager getSliderDataManager() {
        if (sliderDataManager == null) {
            sliderDataManager = new SliderDataManager(getDataHelper().getDaoByClass(SliderResponse.class));
        }
        return sliderDataManager;
    }

    public FeaturedMenuDataManager getFeaturedMenuDataManager() {
        if (featuredMenuDataManager == null) {
            featuredMenuDataManager = new FeaturedMenuDataManager(getDataHelper().getDaoByClass(FeaturedMenuData.class));
        }
        return featuredMenuDataManager;
    }
}
