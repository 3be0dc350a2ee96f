/*
 * Takes the store picked in the start autocomplete as the start location and decides whether its
 * level is already known. It then shows the store's name read-only and leaves start editing.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;


import com.colonial.cfsgam.elizabeth.R;

class StartItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationFragment fragment;

    StartItemClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The item id indexes centre.getStores(), the same list and order the start list's names
        // were built from.
        fragment.startLocation = this.fragment.centre.getStores().get(Integer.parseInt(id + ""));
        fragment.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_choose_start, fragment.startLocation.getName());

        // A store on more than one level leaves startLevel null so that NavigateClickListener
        // opens the level picker. For example, a store on two levels gets null, while a store on a
        // single level gets that store's own level.
        if (this.fragment.centre.getStores().get(Integer.parseInt(id + "")).getLocation().getLevels().size() > 1) {
             fragment.startLevel = null;
        } else {
             fragment.startLevel = fragment.startLocation.getLevel();
        }
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.endTextInput.getWindowToken(), 0);
         // The text must be set before setStartEditing(false), whose enable check reads it.
         fragment.startReadonlyText.setText(fragment.startLocation.getName());
         fragment.setStartEditing(false);
    }
}
