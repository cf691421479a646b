/*
 * Started service that refreshes the local ORMLite tables from the admin panel: onStartCommand
 * creates the DataManager and API service, then enqueues four independent requests whose replies
 * may arrive in any order. Each reply goes through SyncCallback, which calls store only for a
 * successful reply with a body; store clears the matching table and writes the new rows. The
 * category reply also clears all menus and only then enqueues one menu request per category, so
 * every menu reply lands after that clear.
 */
package com.valbelor.waiter.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valbelor.waiter.datamanger.CategoryDataManager;
import com.valbelor.waiter.datamanger.DataManager;
import com.valbelor.waiter.datamanger.FeaturedMenuDataManager;
import com.valbelor.waiter.datamanger.MenuDataManager;
import com.valbelor.waiter.datamanger.SliderDataManager;
import com.valbelor.waiter.datamanger.TaxAndCurrencyDataManager;
import com.valbelor.waiter.httpConnect.ApiClient;
import com.valbelor.waiter.httpConnect.ApiInterface;
import com.valbelor.waiter.models.Category;
import com.valbelor.waiter.models.CategoryData;
import com.valbelor.waiter.models.CategoryResponse;
import com.valbelor.waiter.models.FeaturedMenuData;
import com.valbelor.waiter.models.Menu;
import com.valbelor.waiter.models.MenuResponse;
import com.valbelor.waiter.models.SliderResponse;
import com.valbelor.waiter.models.TaxAndCurrency;
import com.valbelor.waiter.models.TaxAndCurrencyResponse;
import com.valbelor.waiter.utilities.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the categories with their menus, the tax and currency rows, the slider and the featured
 * menus from the admin panel, and replaces the stored rows with each reply.
 */
public class FoodKiwiService extends Service {

    private static final String TAG = FoodKiwiService.class.getSimpleName();

    /**
     * Both are set in onStartCommand before any request is enqueued; the callbacks read them when
     * their replies arrive.
     */
    private DataManager dataManager;
    private ApiInterface apiService;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dataManager = new DataManager(getApplicationContext());
        apiService = ApiClient.getClient().create(ApiInterface.class);
        getCategoryList();
        getTaxAndCurrencyData();
        getSliderData();
        getFeaturedData();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void getCategoryList() {
        apiService.getCategoryList(Utils.ACCESS_KEY).enqueue(new SyncCallback<CategoryResponse>() {
            @Override
            void store(CategoryResponse body) {
                CategoryDataManager categoryDataManager = dataManager.getCategoryDataManager();
                // Menus are cleared along with the categories, so menus of a category that is no
                // longer served do not remain; the per-category requests below refill them.
                categoryDataManager.deleteAllData();
                dataManager.getMenuDataManager().deleteAllData();
                // If data is null, the loop throws after both tables were cleared; SyncCallback
                // logs the error and the tables stay empty.
                for (Category category : body.getData()) {
                    categoryDataManager.createOrUpdate(category.getCategory());
                    getMenuDataByCategory(category.getCategory());
                }
            }
        });
    }

    private void getMenuDataByCategory(final CategoryData categoryData) {
        // Computed once and captured by the callback, so the menus are tagged with the id the
        // request was made with.
        final String categoryId = String.valueOf(categoryData.getCategory_id());
        apiService.getMenuDataByCategory(Utils.ACCESS_KEY, categoryId).enqueue(new SyncCallback<MenuResponse>() {
            @Override
            void store(MenuResponse body) {
                MenuDataManager menuDataManager = dataManager.getMenuDataManager();
                menuDataManager.deleteAllData(categoryData);
                for (Menu menu : body.getData()) {
                    // Every menu of the reply gets the requested category id as a string, e.g. 7
                    // becomes "7", whatever the reply itself held.
                    menu.getMenu().setCategory_id(categoryId);
                    menuDataManager.createOrUpdate(menu.getMenu());
                }
            }
        });
    }

    private void getTaxAndCurrencyData() {
        apiService.getTaxAndCurrencyData(Utils.ACCESS_KEY).enqueue(new SyncCallback<TaxAndCurrencyResponse>() {
            @Override
            void store(TaxAndCurrencyResponse body) {
                TaxAndCurrencyDataManager taxAndCurrencyDataManager = dataManager.getTaxAndCurrencyDataManager();
                taxAndCurrencyDataManager.deleteAllData();
                // create rather than createOrUpdate: each row gets a new generated id, and the
                // clear above keeps rows from piling up across syncs.
                for (TaxAndCurrency taxAndCurrency : body.getData()) {
                    taxAndCurrencyDataManager.create(taxAndCurrency.getTax_n_currency());
                }
            }
        });
    }

    private void getSliderData() {
        // The slider and featured requests send no access key, unlike the other three.
        apiService.getSliderData().enqueue(new SyncCallback<List<SliderResponse>>() {
            @Override
            void store(List<SliderResponse> body) {
                SliderDataManager sliderDataManager = dataManager.getSliderDataManager();
                // Clearing before createOrUpdateAll means that slides left out of the new reply
                // are gone afterwards.
                sliderDataManager.deleteAllData();
                sliderDataManager.createOrUpdateAll(body);
            }
        });
    }

    private void getFeaturedData() {
        apiService.getFeaturedData().enqueue(new SyncCallback<List<FeaturedMenuData>>() {
            @Override
            void store(List<FeaturedMenuData> body) {
                FeaturedMenuDataManager featuredMenuDataManager = dataManager.getFeaturedMenuDataManager();
                featuredMenuDataManager.deleteAllData();
                featuredMenuDataManager.createOrUpdateAll(body);
            }
        });
    }

    /**
     * Stores a successful reply; a failed request or an error reply leaves the stored rows as they
     * were.
     */
    private abstract static class SyncCallback<T> implements Callback<T> {

        /**
         * Called only with a non-null body from a successful reply. A RuntimeException it throws
         * is caught and logged with the request URL, so one failing table does not stop the other
         * replies from being stored.
         */
        abstract void store(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful() && response.body() != null) {
                try {
                    store(response.body());
                } catch (RuntimeException e) {
                    Log.e(TAG, "Could not store " + call.request().url(), e);
                }
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // A network failure is only logged; nothing is retried.
            Log.e(TAG, "Request failed: " + call.request().url(), t);
        }
    }
}
