/*
 * Opens the detail screen for a tapped offer tile on the home screen, after logging an analytics
 * event with its headline.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.OfferActivity;
import au.com.selnozo.model.Offer;

import timber.log.Timber;

import com.colonial.cfsgam.elizabeth.R;

class OfferClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    OfferClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // HomeFragment stores the Offer as each tile's tag, so the tag is the only link from the
        // tapped view to its item.
        Offer offer = (Offer) v.getTag();
        Timber.d("Clicked " + offer.getHeadline());
        // Log the analytics event
        fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, offer.getHeadline());
        // Launch the offer view
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), OfferActivity.class);
        // The same "offer" key is used by StoreItemClickListener when it opens this activity.
        intent.putExtra("offer", offer);
        fragment.startActivity(intent);
    }
}
