/*
 * Opens NavigationActivity with the offer's store as the "destination_extra" extra, after tracking
 * an open event labelled with the store name plus "-directions".
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NavigationActivity;

import com.colonial.cfsgam.elizabeth.R;

class DirectionsClickListener implements View.OnClickListener {

    final OfferFragment fragment;

    DirectionsClickListener(OfferFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {

        fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, fragment.store.getName() + "-directions");
        // The intent is built from the application context; fragment.store must be non-null, since
        // its name forms the label.
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), NavigationActivity.class);
        intent.putExtra("destination_extra", fragment.store);
        fragment.startActivity(intent);
    }
}
