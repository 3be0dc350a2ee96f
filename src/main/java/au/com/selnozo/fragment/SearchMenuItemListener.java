/*
 * Handles expand and collapse of the store search action view: expanding clears focus from the
 * search field, and both callbacks return true so the action view is allowed to change state.
 */
package au.com.selnozo.fragment;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.widget.EditText;

class SearchMenuItemListener implements MenuItemCompat.OnActionExpandListener {

    final StoreSearchFragment fragment;
    final EditText searchText;

    SearchMenuItemListener(StoreSearchFragment fragment, EditText searchText) {
        this.fragment = fragment;
        this.searchText = searchText;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        searchText.clearFocus();

        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }
}
