package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.util.LevelComparator;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.MarkerOptions;

import timber.log.Timber;

import java.util.Collections;

/**
 * Store map fragment pinned to a news event.
 */
public class StoreMapFragment2 extends StoreMapFragment {

    /**
     * Creates a new map instance pinned to the provided news event.
     *
     * @param newsEvent the news event
     * @return the store map fragment
     */
    public static StoreMapFragment2 newInstance(final NewsEvent newsEvent) {
        // The event may be null; it is stored as-is in the arguments and logged as null.
        Timber.d("New fragment instance for store " + (newsEvent == null ? null : newsEvent.getHeadline()));
        StoreMapFragment2 fragment = new StoreMapFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsevent", newsEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The news event. */
    private NewsEvent newsEvent;

    /*
     * (non-Javadoc)
     * 
     * @see au.com.selnozo.fragment.map.StoreMapFragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Creating fragment");
        // The event's level is matched by name against the centre's levels first. Car park levels
        // are searched only if none match.
        if (getArguments() != null) {
            newsEvent = (NewsEvent) getArguments().getSerializable("newsevent");
            Timber.d("Setting store to be " + (newsEvent == null ? null : newsEvent.getHeadline()));
            if (newsEvent != null) {
                boolean chosen = false;
                for (Level level : centre.getLevels()) {
                    if (newsEvent.getLocation().getLevels().contains(level.getName())) {
                        chosen = true;
                        Timber.d("Selected floor = " + level);
                        currentLevel = level;
                        break;
                    }
                }
                if (!chosen) {
                    // The first matching car park level becomes currentLevel, and a clone of it
                    // is added to levels, re-sorted by LevelComparator.
                    carParkSearch:
                    for (CarPark carPark : centre.getCarParks()) {
                        for (Level level : carPark.getLevels()) {
                            if (newsEvent.getLocation().getLevels().contains(level.getName())) {
                                Timber.d("Selected floor = " + level);
                                currentLevel = level;
                                levels.add(level.clone());
                                Collections.sort(levels, new LevelComparator());
                                break carParkSearch;
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onLevelChanged(final String levelName) {
        Timber.d("Doing level change");
        // Without an event (newInstance allows a null one), only the markers below are drawn.
        if (newsEvent != null && newsEvent.getLocation().getLevels().contains(levelName)) {
            LatLng location = new LatLng(newsEvent.getLocation().getLatitude(), newsEvent.getLocation().getLongitude());
            MarkerOptions markerOptions = new MarkerOptions().position(location);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(28.0f));
            map.addMarker(markerOptions);
            // The pin is zoomed 0.25 past zoomThresholdDefault: the default of 19.25 gives 19.5. The
            // update is also kept in pendingCameraUpdate.
            pendingCameraUpdate = CameraUpdateFactory.newLatLngZoom(location, (float) (zoomThresholdDefault + 0.25));
            map.animateCamera(pendingCameraUpdate);
        }
        // Store and amenity markers are added on every level change, whether or not the event is
        // on that level.
        addStoreMarkers();
        addAmenityMarkers();
    }
}
