package au.com.selnozo.fragment.category;

import au.com.selnozo.util.CategoryType;

// SHELL: written in full by issue 7.
public class StoreTileFragmentFactory {
    public static CategoryTileFragment create(CategoryType category, SortOrder order) {
        return new CategoryTileFragment();
    }
}
