/*
 * Checks under Robolectric that a menu sync fills the local data managers with the backend's
 * categories, menus, featured items, currency and slides, and that the main screen shows them.
 * Each test calls sync() first. It then either reads the managers through DataManager, or launches
 * MainActivity and waits for its LibraryFragment to lay out the tab pages. The helpers turn
 * manager output into ordered id lists, find categories by name and find a tab's RecyclerView
 * among the library's child fragments. The last test follows a tapped Home item through the detail
 * screen into the cart database and the cart list.
 */
package com.valbelor.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelor.waiter.activities.ActivityCart;
import com.valbelor.waiter.activities.ActivityMenuDetail;
import com.valbelor.waiter.activities.MainActivity;
import com.valbelor.waiter.adapters.SongAdapter;
import com.valbelor.waiter.datamanger.DataManager;
import com.valbelor.waiter.datamanger.MenuDataManager;
import com.valbelor.waiter.fragments.FragmentCardMenu;
import com.valbelor.waiter.fragments.LibraryFragment;
import com.valbelor.waiter.fragments.SongFragment;
import com.valbelor.waiter.models.CategoryData;
import com.valbelor.waiter.models.FeaturedMenuData;
import com.valbelor.waiter.models.MenuData;
import com.valbelor.waiter.utilities.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** The menu sync, the Home and category tabs, the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {

    /**
     * Keeps the manager's order, so comparing List.toString output such as "[201, 202, 203]"
     * checks order as well as membership.
     */
    private static List<Long> ids(List<? extends FeaturedMenuData> menus) {
        List<Long> ids = new ArrayList<>();
        for (FeaturedMenuData menu : menus) {
            ids.add(menu.getMenu_id());
        }
        return ids;
    }

    /**
     * Matches the exact, case-sensitive name by a linear scan. It throws an AssertionError that
     * names the category, so a missing category fails here rather than as a NullPointerException
     * later.
     */
    private static CategoryData category(DataManager data, String name) {
        for (CategoryData category : data.getCategoryDataManager().getAll()) {
            if (category.getCategory_name().equals(name)) {
                return category;
            }
        }
        throw new AssertionError("no category " + name);
    }

    @Test
    public void syncStoresWhatThePanelServes() {
        DataManager data = sync();
        MenuDataManager menus = data.getMenuDataManager();
        // Mains must list exactly menus 201 to 203 in id order, and menu 202 must carry its
        // category id as the string "2". The featured list takes one item each from three id
        // ranges.
        assertEquals("[201, 202, 203]", ids(menus.getMenuDataByCategory(category(data, "Mains"))).toString());
        assertEquals("2", menus.get(202).getCategory_id());
        assertEquals("[101, 201, 301]", ids(data.getFeaturedMenuDataManager().getAll()).toString());
        assertEquals("$", data.getTaxAndCurrencyDataManager().getCurrencyData().getValue());
        assertEquals("Fresh every day", data.getSliderDataManager().get(1).getCaption_text());
    }

    @Test
    public void managerRulesKeepCategoriesApart() {
        DataManager data = sync();
        MenuDataManager menus = data.getMenuDataManager();
        // Deleting the Starters menus must leave all three Mains menus in place, so deleteAllData
        // has to filter by category rather than clear every menu.
        menus.deleteAllData(category(data, "Starters"));
        assertTrue(menus.getMenuDataByCategory(category(data, "Starters")).isEmpty());
        assertEquals(3, menus.getMenuDataByCategory(category(data, "Mains")).size());
    }

    /**
     * Returns the root view of the first child fragment of exactly this class (== excludes
     * subclasses) whose "category_name" argument matches. A null category takes the first fragment
     * of the class. It gives null until that page is attached, which the wait on the Mains page
     * depends on. The root view must be a RecyclerView for the cast to hold.
     */
    private static RecyclerView page(LibraryFragment library, Class<? extends Fragment> type, String category) {
        for (Fragment fragment : library.getChildFragmentManager().getFragments()) {
            if (fragment.getClass() == type && (category == null || category.equals(fragment.getArguments().getString("category_name")))) {
                return (RecyclerView) fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void tabsShowHomeAndEachCategoryWithItsMenus() {
        sync();
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("login", true));
        // The wait looks the fragment up again on every poll; once it has a view, the next line's
        // cast assumes it is a LibraryFragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container_wrapper).getView() != null);
        LibraryFragment library = (LibraryFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container_wrapper);
        TabLayout tabs = library.getView().findViewById(R.id.tabs);
        // Four tabs: Home at index 0, then one tab per category, with Mains at index 2.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("Mains", tabs.getTabAt(2).getText());

        RecyclerView home = page(library, SongFragment.class, null);
        assertEquals("[101, 201, 301]", ids(((SongAdapter) home.getAdapter()).featuredMenuDataList).toString());
        // View holders exist only after layout. "$120" is the synced currency symbol put in front
        // of the first featured item's price.
        waitFor(() -> home.findViewHolderForAdapterPosition(0) != null);
        assertEquals("$120", ((SongAdapter.MyViewHolder) home.findViewHolderForAdapterPosition(0)).price.getText().toString());

        // Selecting tab 2 creates the Mains FragmentCardMenu page only then, so the test waits for
        // it. That page also uses a SongAdapter, filled with the Mains menus.
        tabs.getTabAt(2).select();
        waitFor(() -> page(library, FragmentCardMenu.class, "Mains") != null);
        assertEquals("[201, 202, 203]", ids(((SongAdapter) page(library, FragmentCardMenu.class, "Mains").getAdapter()).featuredMenuDataList).toString());
    }

    @Test
    public void detailShowsTappedItemAndAddsItToCart() {
        sync();
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("login", true));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container_wrapper).getView() != null);
        RecyclerView home = page((LibraryFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container_wrapper), SongFragment.class, null);
        // Position 1 is featured item 201, which the detail screen must show as "Grilled Chicken"
        // at "$350".
        waitFor(() -> home.findViewHolderForAdapterPosition(1) != null);
        ((SongAdapter.MyViewHolder) home.findViewHolderForAdapterPosition(1)).person_photo.performClick();
        // The click only fires an intent. Launching that same intent at the next step passes its
        // extras to ActivityMenuDetail.
        Intent detailIntent = nextStarted(main);
        assertEquals(ActivityMenuDetail.class.getName(), detailIntent.getComponent().getClassName());

        ActivityMenuDetail detail = launch(ActivityMenuDetail.class, detailIntent);
        assertEquals("Grilled Chicken", ((TextView) detail.findViewById(R.id.detail_name)).getText().toString());
        assertEquals("$350", ((TextView) detail.findViewById(R.id.detail_price)).getText().toString());
        // Two taps must merge into one DBHelper row with quantity 2, not two rows.
        detail.findViewById(R.id.add_to_cart).performClick();
        detail.findViewById(R.id.add_to_cart).performClick();
        List<ContentValues> rows = new DBHelper(detail).getAllData();
        assertEquals(1, rows.size());
        assertEquals(Integer.valueOf(2), rows.get(0).getAsInteger("quantity"));

        ActivityCart cart = launch(ActivityCart.class, null);
        // A cart row reads as the name, two spaces, "x" and the quantity, two spaces, then the
        // price without the currency symbol.
        assertEquals("Grilled Chicken  x2  350", ((ListView) cart.findViewById(R.id.cart_list)).getAdapter().getItem(0));
    }
}
