/*
 * Opens StoreActivity for the offer fragment's store, passing it as the "STORE" extra. Before
 * that, it logs and tracks an open event labelled with the store name. fragment.store must be
 * non-null.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.StoreActivity;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

class StoreClickListener implements View.OnClickListener {
    final OfferFragment fragment;

    StoreClickListener(OfferFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {

        Timber.d("Clicked " + fragment.store.getName());

        fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, fragment.store.getName());

        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), StoreActivity.class);
        intent.putExtra("STORE", fragment.store);
        fragment.startActivity(intent);
    }
}
