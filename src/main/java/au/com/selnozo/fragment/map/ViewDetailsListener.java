/*
 * Opens the detail screen for a CentreInfoFragment's destination. It logs an info analytics event,
 * then starts StoreActivity for a Store or NewsEventActivity for a NewsEvent. The destination is
 * passed under the extra key that each activity's branch uses.
 */
package au.com.selnozo.fragment.map;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NewsEventActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

/**
 * The Class ViewDetailsListener.
 */
class ViewDetailsListener implements View.OnClickListener {

    /** The owner. */
    final CentreInfoFragment owner;

    /**
     * Instantiates a new view details listener.
     *
     * @param fragment Caller
     */
    ViewDetailsListener(final CentreInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The event is logged before the type check, so every click is counted whatever the
        // destination type.
        owner.getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_info, owner.destination.getName());
        Intent intent = null;
        // The extra key differs by target: "STORE" for a store and "newsevent" for a news event.
        if (owner.destination instanceof Store) {
            intent = new Intent(owner.getActivity().getApplicationContext(), StoreActivity.class);
            intent.putExtra("STORE", owner.destination);
        } else if (owner.destination instanceof NewsEvent) {
            intent = new Intent(owner.getActivity().getApplicationContext(), NewsEventActivity.class);
            intent.putExtra("newsevent", owner.destination);
        }
        Timber.d("Viewing store " + owner.destination.getName());
        owner.startActivity(intent);
    }
}
