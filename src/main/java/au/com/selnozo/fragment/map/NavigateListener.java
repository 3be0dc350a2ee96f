/*
 * On click, logs a navigate analytics event with the owner's destination name. It then starts
 * NavigationActivity, passing the destination under the "destination_extra" key.
 */
package au.com.selnozo.fragment.map;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NavigationActivity;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

/**
 * Starts navigation to the owner's destination when clicked.
 */
class NavigateListener implements View.OnClickListener {

    /** The owner. */
    final CentreInfoFragment owner;

    /**
     * Instantiates a new navigate listener.
     *
     * @param fragment Caller
     */
    NavigateListener(final CentreInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(final View v) {
        // owner.destination must be set before a click, since its name is read for the analytics
        // label.
        owner.getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_navigate,
                owner.destination.getName());
        Intent intent = new Intent(owner.getActivity().getApplicationContext(), NavigationActivity.class);
        intent.putExtra("destination_extra", owner.destination);
        Timber.d("Navigating to " + owner.destination.getName());
        owner.startActivity(intent);
    }
}
