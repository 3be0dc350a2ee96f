package au.com.selnozo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import au.com.selnozo.fragment.category.CategoryGridFragment;
import au.com.selnozo.fragment.category.CategoryTileFragment;
import au.com.selnozo.fragment.category.SortOrder;
import au.com.selnozo.fragment.category.StoreTileFragmentFactory;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

import java.util.Locale;

/**
 * Pager adapter for the category search tabs.
 */
public class CategorySearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * The category is read from the activity on each call and must be non-null before any page or
     * log line uses it.
     */
    final CategorySearchActivity activity;

    public CategorySearchPagerAdapter(final CategorySearchActivity activity, final FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Return fragment with respect to Position .
     */
    @Override
    public Fragment getItem(final int position) {
        CategoryTileFragment fragment;
        // Page 0 sorts alphabetically and page 1 by nearest; the default case is reached only if
        // getCount() grows beyond 2.
        switch (position) {
            case 0:
                Timber.d("Returning new instance of store tile fragment sorted by alphabetic order for category "
                        + activity.category.getName());
                fragment = StoreTileFragmentFactory
                        .create(activity.category, SortOrder.ALPHABETIC);
                break;
            case 1:
                Timber.d("Returning new instance of store tile fragment sorted by nearest for category "
                        + activity.category.getName());

                fragment = StoreTileFragmentFactory
                        .create(activity.category, SortOrder.NEAREST);
                break;
            default:
                Timber.d("Default fragment returned for "+activity.category.getName());
                // The fallback is a category grid, not a store tile.
                fragment = CategoryGridFragment.newInstance();
                break;
        }
        return fragment;
    }

    /**
     * Get the number of pages .
     *
     * @return the number of pages.
     */
    @Override
    public int getCount() {
        // Must match the cases in getItem() and getPageTitle(); a third page would get a grid and a null title.
        return 2;
    }

    /**
     * Return the tab title accordingly .
     */
    @Override
    public CharSequence getPageTitle(final int position) {
        Locale l = Locale.getDefault();
        Timber.d("Returning title for tab position "+position);
        String title;
        switch (position) {
            case 0:
                Timber.d("Returning title: "+activity.getString(R.string.category_search_section1).toUpperCase(l));
                // Titles are upper-cased with the device default locale.
                title = activity.getString(R.string.category_search_section1).toUpperCase(l);
                break;
            case 1:
                Timber.d("Returning title: "+activity.getString(R.string.category_search_section2).toUpperCase(l));
                title = activity.getString(R.string.category_search_section2).toUpperCase(l);
                break;
            default:
                title = null;
        }
        return title;
    }
}
