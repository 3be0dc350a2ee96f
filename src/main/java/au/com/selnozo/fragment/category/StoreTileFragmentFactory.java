package au.com.selnozo.fragment.category;

import android.os.Bundle;

import au.com.selnozo.util.CategoryType;

/**
 * Makes the list of a category's stores in one order, for the tabs of CategorySearchActivity.
 */
public class StoreTileFragmentFactory {
    public static CategoryTileFragment create(CategoryType category, SortOrder order) {
        CategoryTileFragment fragment = new CategoryTileFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putSerializable("sort_order", order);
        fragment.setArguments(args);
        return fragment;
    }
}
