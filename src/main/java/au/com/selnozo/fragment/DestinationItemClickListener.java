/*
 * Applies a destination picked from the end autocomplete list to the navigation fragment. It looks
 * the item up in the fragment's destinations list, records the choice in analytics and hides the
 * keyboard. It then shows the name read-only and leaves end editing, which may enable the navigate
 * button.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;

class DestinationItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationFragment fragment;

    DestinationItemClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
             // The item id is used as an index into destinations, whose order
             // NavigationFragment.onCreateView fixes: stores, then distinct amenities, then any
             // saved car park. An id outside int range makes parseInt throw.
             int index = Integer.parseInt(id + "");
         this.fragment.destination = this.fragment.destinations.get(index);

         this.fragment.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_choose_destination, fragment.destination.getName());
         ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.endTextInput.getWindowToken(), 0);

         this.fragment.endReadonlyText.setText(Util.getDestinationDisplayName(fragment.destination));

         // Only amenities clear isStoreDestination, and that flag is passed on to onNavigate.
         if (this.fragment.destination instanceof Amenity) {
             this.fragment.isStoreDestination = false;
         }
             this.fragment.setEndEditing(false);
    }

}
