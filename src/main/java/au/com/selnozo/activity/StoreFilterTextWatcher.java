package au.com.selnozo.activity;

import android.text.Editable;
import android.text.TextWatcher;

import timber.log.Timber;

class StoreFilterTextWatcher implements TextWatcher {
    final StoreSearchActivity activity;

    StoreFilterTextWatcher(StoreSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Checks for any changes in the text field and calls filter for the store list if we are currently viewing the stores tab.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Timber.d("Text entered into filter box: "+(s!=null?s.toString():""));
        // Filtering happens only on page 0 with a store list present. Text typed while the grid is
        // showing takes effect only after the next change on page 0.
        if (activity.viewPager.getCurrentItem() == 0 && s != null && activity.storeListFragment != null)  {
            // if store tab selected
            Timber.d("Filtering store list");
            activity.storeListFragment.filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {}
}
