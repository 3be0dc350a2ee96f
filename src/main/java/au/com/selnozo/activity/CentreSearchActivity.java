package au.com.selnozo.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.util.AmenityType;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the whole centre: one list of its stores, offers, news and events, car parks and
 * amenity types, narrowed by the text in the search box. A row opens its item through
 * CentreSearchItemClickListener.
 */
public class CentreSearchActivity extends CentreActivity {

    // The centre searched; CentreSearchItemClickListener reads its amenities
    Centre centre;

    // Every item that can be found, in the order shown
    private List<Object> items;

    // Rows for the current search text
    private CentreSearchAdapter adapter;

    /**
     * Text of a row: the amenity type's name, or the item's own text.
     */
    static String getLabel(final Object item) {
        if (item instanceof AmenityType) {
            return ((AmenityType) item).getName();
        }
        return ((Favourable) item).getText();
    }

    /**
     * Shows the items whose text contains the search text, ignoring case.
     */
    void filter(final String text) {
        Timber.d("Filtering centre search by " + text);
        adapter.clear();
        for (Object item : items) {
            if (getLabel(item).toLowerCase().contains(text.toLowerCase())) {
                adapter.add(item);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Doing CentreSearchActivity create");
        setContentView(R.layout.activity_centre_search);
        configureActionBar();

        centre = ((CentreApplication) getApplicationContext()).getCentre();

        // One row per amenity type the centre has, after the centre's items
        items = new ArrayList<Object>(centre.getFavourables());
        for (Amenity amenity : centre.getFilteredAmenities()) {
            AmenityType amenityType = AmenityType.getAmenityType(amenity.getType());
            if (!items.contains(amenityType)) {
                items.add(amenityType);
            }
        }

        adapter = new CentreSearchAdapter(this);
        ListView list = (ListView) findViewById(R.id.search_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new CentreSearchItemClickListener(this));
        filter("");

        EditText searchField = (EditText) findViewById(R.id.search_field);
        searchField.addTextChangedListener(new CentreSearchTextWatcher(this));
    }
}
