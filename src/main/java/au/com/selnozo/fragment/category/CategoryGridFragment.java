/*
 * Builds the category grid: it inflates fragment_category_grid and adds one image tile for each
 * category the application returns, and each tile's click goes through CategoryTileClickListener
 * with this fragment and its category.
 */
package au.com.selnozo.fragment.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.CategoryTileClickListener;
import au.com.selnozo.util.CategoryType;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;

/**
 * A tile for each store category, as on the home screen; a tile opens CategorySearchActivity for
 * its category.
 */
public class CategoryGridFragment extends CategoryTileFragment {

    /**
     * No arguments are set, so the inherited onCreate leaves the category and the sort order null.
     */
    public static CategoryGridFragment newInstance() {
        return new CategoryGridFragment();
    }

    /**
     * Replaces the parent's view without calling it, so the inherited list view stays null and
     * setUserVisibleHint never reloads the stores.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_grid, container, false);
        LinearLayout tiles = (LinearLayout) view.findViewById(R.id.category_grid);
        Context context = getActivity().getApplicationContext();

        // Tiles follow the order of the application's category list, and an empty list leaves the
        // grid empty.
        for (CategoryType category : ((CentreApplication) context).getCategories()) {
            Util.addImageTile(context, tiles, category.getIcon(), new CategoryTileClickListener(this, category));
        }
        return view;
    }
}
