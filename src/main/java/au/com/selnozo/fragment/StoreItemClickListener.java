/*
 * Opens the matching detail screen when a row in a fragment's adapter list is tapped, choosing the
 * activity by the runtime type of the Favourable stored as the row's tag. Any BaseFragment can own
 * it, and whoever builds the rows must set that tag.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.activity.NewsEventActivity;
import au.com.selnozo.activity.OfferActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;

class StoreItemClickListener implements AdapterView.OnItemClickListener {
    final BaseFragment owner;

    StoreItemClickListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Favourable favourable;
        Intent intent;
        // Position and id are ignored; the tag alone decides the target, and a non-null tag that
        // is not a Favourable makes this cast throw.
        favourable = (Favourable) view.getTag();
        // Checks run in the order Store, Offer, NewsEvent, CarPark, and the first match returns; a
        // null tag or one of another type matches none, and the tap does nothing.
        if (favourable instanceof Store) {
            intent = new Intent(owner.getActivity().getApplicationContext(), StoreActivity.class);
            // Stores use the upper-case key "STORE", unlike the lower-case keys of the other three
            // types.
            intent.putExtra("STORE", (Store) favourable);
            owner.startActivity(intent);
            return;
        }

        if (favourable instanceof Offer) {
            intent = new Intent(owner.getActivity().getApplicationContext(), OfferActivity.class);
            intent.putExtra("offer", (Offer) favourable);
            owner.startActivity(intent);
            return;
        }
        if (favourable instanceof NewsEvent) {
            intent = new Intent(owner.getActivity().getApplicationContext(), NewsEventActivity.class);
            intent.putExtra("newsevent", (NewsEvent) favourable);
            owner.startActivity(intent);
            return;
        }
        if (favourable instanceof CarPark) {
            intent = new Intent(owner.getActivity().getApplicationContext(), CarParkActivity.class);
            intent.putExtra("carpark", (CarPark) favourable);
            owner.startActivity(intent);
            return;
        }
    }
}
