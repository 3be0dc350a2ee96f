/*
 * Supplies the two tabs of the store search screen: a store list on page 0 and a category grid on
 * page 1. Tab titles come from string resources and are upper-cased. getItem also stores each
 * fragment it builds on the activity, which lets the activity's filter text watcher reach the
 * store list. The page count, the fragment cases and the title cases are kept in step by hand.
 */
package au.com.selnozo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import au.com.selnozo.fragment.BaseFragment;
import au.com.selnozo.fragment.StoreListFragment;
import au.com.selnozo.fragment.category.CategoryGridFragment;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

import java.util.Locale;

/**
 * Pager adapter for the store search tabs.
 */
public class StoreSearchPagerAdapter extends FragmentPagerAdapter {
    final StoreSearchActivity activity;

    public StoreSearchPagerAdapter(final StoreSearchActivity activity, final FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Return fragment with respect to Position .
     */
    @Override
    public Fragment getItem(final int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                Timber.d("Loading default store list fragment");
                // The field is set only when the pager calls getItem. FragmentPagerAdapter makes
                // that call only when the fragment manager holds no fragment for the page yet.
                activity.storeListFragment = StoreListFragment
                        .newInstance(activity.getString(R.string.ga_screen_store_by_name));
                fragment = activity.storeListFragment;
                break;
            case 1:
                Timber.d("Loading default category grid fragment");
                activity.categoryFragment = CategoryGridFragment.newInstance();
                fragment = activity.categoryFragment;
                break;
            default:
                // Not reached while getCount returns 2. It builds a store list that the activity
                // keeps no reference to.
                fragment = StoreListFragment
                        .newInstance(activity.getString(R.string.ga_screen_store_by_name));
                break;
        }
        return fragment;
    }

    /**
     * Get the number of pages .
     * @return the number of pages.
     */
    @Override
    public int getCount() {
        // Must match the cases in getItem() and getPageTitle().
        return 2;
    }

    /**
     * Return the tab title accordingly .
     */
    @Override
    public CharSequence getPageTitle(final int position) {
        // Titles are upper-cased with the default locale, so the capitals follow the device
        // language.
        Locale l = Locale.getDefault();
        Timber.d("Loading tab title for tab index "+position);
        String title;
        switch (position) {
            case 0:
                Timber.d("Setting tab title for "+position+" to "+activity.getString(R.string.store_search_section1).toUpperCase(l));
                title = activity.getString(R.string.store_search_section1).toUpperCase(l);
                break;
            case 1:
                Timber.d("Setting tab title for "+position+" to "+activity.getString(R.string.store_search_section2).toUpperCase(l));
                title = activity.getString(R.string.store_search_section2).toUpperCase(l);
                break;
            default:
                title = null;
        }
        return title;
    }
}
