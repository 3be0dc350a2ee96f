package au.com.selnozo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.AmenityType;

import timber.log.Timber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Listener for when a search result is selected
 */
class CentreSearchItemClickListener implements AdapterView.OnItemClickListener {
    final CentreSearchActivity activity;

    CentreSearchItemClickListener(CentreSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Triggered when a suggestion is clicked from the drop down.
     *
     * @param parent   : the listview the suggestion is selected from.
     * @param view     : the view of the selection.
     * @param position : the position of the view within the list.
     * @param rowId    : the rows unique identifier.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Dispatch goes by the row view's tag, not by position or rowId; a tag of any other type,
        // or null, does nothing.
        final Object selection = view.getTag();

        Intent intent;

        // Work out what item has been selected and open it in the appropriate activity
        if(selection instanceof Store) {    // Store
            intent = new Intent(activity.getApplicationContext(), StoreActivity.class);
            // Each target gets its own extra key: "STORE", "offer", "newsevent" or "carpark".
            intent.putExtra("STORE", (Store)selection);
            activity.startActivity(intent);
        } else if(selection instanceof Offer) { // Offer
            intent = new Intent(activity.getApplicationContext(), OfferActivity.class);
            intent.putExtra("offer", (Offer)selection);
            activity.startActivity(intent);
        } else if(selection instanceof NewsEvent) { // News event
            intent = new Intent(activity.getApplicationContext(), NewsEventActivity.class);
            intent.putExtra("newsevent", (NewsEvent)selection);
            activity.startActivity(intent);
        } else if(selection instanceof CarPark) { // Car park
            intent = new Intent(activity.getApplicationContext(), CarParkActivity.class);
            intent.putExtra("carpark", (CarPark)selection);
            activity.startActivity(intent);
        } else if(selection instanceof AmenityType) {  // Amenity
            // An amenity row opens the map with every centre amenity of that type, not a single
            // item.
            AmenityType amenityType = (AmenityType)selection;
            Timber.d(amenityType + " clicked from global search page");

            // Add all amenities of selected type to view
            List<Amenity> filteredAmenities = new ArrayList<Amenity>();
            // activity.centre must be non-null here.
            for(Amenity amenity : activity.centre.getAmenities()) {
                if(amenityType.equals(AmenityType.getAmenityType(amenity.getType()))) {
                    Timber.d("Adding "+amenity.getName()+" to search results to view on map");
                    filteredAmenities.add(amenity);
                }
            }
            Timber.d("Loading map with "+filteredAmenities);
            intent = new Intent(activity.getApplicationContext(), CentreMapActivity.class);
            // Even when no amenity matches, an empty list is still sent to the map.
            intent.putExtra("search_results", (Serializable) filteredAmenities);
            activity.startActivity(intent);
        }
    }
}
