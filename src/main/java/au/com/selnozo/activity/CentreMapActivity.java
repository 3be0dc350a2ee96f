package au.com.selnozo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import au.com.selnozo.fragment.map.CentreInfoFragment;
import au.com.selnozo.fragment.map.SearchResultsMapFragment;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

import java.util.List;

/**
 * The centre map with the indoor location. Shows the search results passed under "search_results"
 * when there are any, otherwise the whole centre with the saved car park.
 */
public class CentreMapActivity extends CentreActivity {

    // Search results to show on the map, null for the plain centre map
    private List<Object> searchResults;

    /**
     * The saved car park is shown on the plain centre map only, not over search results.
     */
    public boolean isShowSavedCarPark() {
        return searchResults == null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Doing CentreMapActivity create");
        setContentView(R.layout.activity_frame);
        configureActionBar();

        // The map's blue dot follows the indoor location
        setTrackLocation(true);

        searchResults = (List<Object>) getIntent().getSerializableExtra("search_results");

        // After a restore, the saved map fragment is kept in R.id.fragment.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (searchResults != null) {
                fragment = SearchResultsMapFragment.newInstance(searchResults);
            } else {
                fragment = CentreInfoFragment.newInstance();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        }
    }
}
