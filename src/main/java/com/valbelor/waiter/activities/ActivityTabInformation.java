/*
 * Hosts three tabs in a ViewPager linked to a TabLayout. TITLES supplies both the number of pages
 * and their tab titles, while getItem maps each position to its fragment. The two must change
 * together.
 */
package com.valbelor.waiter.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.valbelor.waiter.R;
import com.valbelor.waiter.fragments.FragmentInfoContact;
import com.valbelor.waiter.fragments.FragmentInfoProfile;
import com.valbelor.waiter.fragments.FragmentLocation;

/**
 * Info: the profile, contact and location tabs.
 */
public class ActivityTabInformation extends AppCompatActivity {

    /**
     * The order here must match the branches in getItem; position 0 is profile, 1 is contact and 2
     * is location.
     */
    private static final String[] TITLES = {"Profile", "Contact", "Location"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the layout that contains the viewpager and tabs ids.
        setContentView(R.layout.fragment_library);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Setting the limit to the page count keeps all three fragments alive while the user
        // swipes, so none of them is rebuilt.
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 or 1 gives the location page, so a fourth title
                // needs a new branch here.
                return position == 0 ? new FragmentInfoProfile() : position == 1 ? new FragmentInfoContact() : new FragmentLocation();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
