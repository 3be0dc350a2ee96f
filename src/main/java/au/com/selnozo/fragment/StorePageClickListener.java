/*
 * Handles the store page's map, directions and card buttons by view id. Map and directions log an
 * analytics open event labelled with the store name. Map and card hand off to the fragment, while
 * directions start NavigationActivity with the store.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NavigationActivity;

import com.colonial.cfsgam.elizabeth.R;

/**
 * The store page's map, directions and store card buttons. Directions open navigation to the
 * store, passed as "destination_extra".
 */
class StorePageClickListener implements View.OnClickListener {
    final StoreDetailFragment fragment;

    StorePageClickListener(StoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.store_map_btn) {
            // The label is the store name plus a suffix, so a store named "Cafe" logs "Cafe-map".
            fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, fragment.store.getName() + "-map");
            fragment.showStoreMap();
        } else if (view.getId() == R.id.store_nav_btn) {
            fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, fragment.store.getName() + "-directions");
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), NavigationActivity.class);
            intent.putExtra("destination_extra", fragment.store);
            fragment.startActivity(intent);
        } else {
            // Any other id, in practice store_card_btn, opens the card, and no event is tracked
            // for it.
            fragment.showStoreCard();
        }
    }
}
