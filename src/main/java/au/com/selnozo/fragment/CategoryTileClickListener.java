/*
 * Click handler for a category tile that tracks the open as an analytics event, logs it and starts
 * CategorySearchActivity with the category under "category_extra".
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.CategorySearchActivity;
import au.com.selnozo.util.CategoryType;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

public class CategoryTileClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    private CategoryType categoryType;

    public CategoryTileClickListener(BaseFragment fragment, CategoryType categoryType) {
        this.fragment = fragment;
        this.categoryType = categoryType;
    }

    @Override
    public void onClick(View v) {
        fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, categoryType.getName());

        Timber.d(categoryType.getName() + " tile clicked");

        // The fragment must be attached, since its activity is the intent's context.
        Intent intent = new Intent(fragment.getActivity(), CategorySearchActivity.class);
        intent.putExtra("category_extra", categoryType);

        fragment.startActivity(intent);
    }
}
