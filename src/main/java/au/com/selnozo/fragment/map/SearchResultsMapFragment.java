package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.util.LevelComparator;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.GoogleMap;

import timber.log.Timber;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment representing a map view displaying search result locations
 */
public class SearchResultsMapFragment extends CentreInfoFragment implements GoogleMap.OnMapClickListener {
    /**
     * Read from the "search_results" argument. Only Store, Amenity and NewsEvent entries are used;
     * any other type is skipped in every loop.
     */
    private List<Object> searchResults;
    /**
     * Holds the markers added for the shown level, mapped to their result. It is cleared on every
     * level change.
     */
    private Map<Marker, Object> pinMarkers;

    /**
     * Set by MapBoundsCallback. Until then, level changes only keep the bounds update pending
     * instead of moving the camera.
     */
    boolean cameraFitted = false;

    private void buildLevelList() {
        // Only car park levels are known here, so a result level with no car park level of the
        // same name gets no entry. With no car parks, the level list is left untouched and
        // unsorted.
        List<CarPark> carParks = centre.getCarParks();

        // Stops a level being added twice when several results share it; for example, two stores
        // on L1 add L1 once.
        Map<String, Boolean> levelsAdded = new HashMap<>();
        Map<String, Level> levelMap = new HashMap<>();

        if (carParks != null) {
            for (CarPark carPark : carParks) {
                for (Level carParkLevel : carPark.getLevels()) {
                    // A later car park with the same level name overwrites the earlier entry, so
                    // the last Level object wins.
                    levelMap.put(carParkLevel.getName(), carParkLevel);
                }
            }

            for (Object searchResult : searchResults) {
                if (searchResult instanceof Store) {
                    for (String level : ((Store) searchResult).getLocation().getLevels()) {
                        if (levelMap.containsKey(level) && !levelsAdded.containsKey(level)) {
                            levels.add(levelMap.get(level));
                            levelsAdded.put(level, true);
                        }
                    }
                } else if (searchResult instanceof Amenity) {
                    for (String level : ((Amenity) searchResult).getLocation().getLevels()) {
                        if (levelMap.containsKey(level) && !levelsAdded.containsKey(level)) {
                            levels.add(levelMap.get(level));
                            levelsAdded.put(level, true);
                        }
                    }
                } else if (searchResult instanceof NewsEvent) {
                    NewsEvent newsEvent = (NewsEvent) searchResult;

                    // News events may lack a location or levels; stores and amenities are read
                    // without these checks.
                    if (newsEvent.getLocation() != null && newsEvent.getLocation().getLevels() != null && newsEvent.getLocation().getLevels().size() > 0) {

                        for (String level : newsEvent.getLocation().getLevels()) {
                            if (levelMap.containsKey(level) && !levelsAdded.containsKey(level)) {
                                levels.add(levelMap.get(level));
                                levelsAdded.put(level, true);
                            }
                        }
                    }
                }
            }

            // Sort the levels from lowest to highest
            Collections.sort(levels, new LevelComparator());
        }
    }

    /**
     * Create a new search results map fragment to display other locations.
     *
     * @return Search results map fragment
     */
    public static SearchResultsMapFragment newInstance(List<Object> searchResults) {
        Timber.i("New instance of fragment with search results: " + searchResults);
        SearchResultsMapFragment fragment = new SearchResultsMapFragment();

        Bundle args = new Bundle();
        // The cast requires a Serializable list implementation such as ArrayList; any other list
        // throws ClassCastException here.
        args.putSerializable("search_results", (Serializable) searchResults);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadMapData() {
        // Move camera to fit bounds of markers
        Timber.i("Camera update to fit bounds of search results");
        super.loadMapData();
        // MapBoundsCallback marks the camera as fitted and applies any bounds update already
        // pending.
        map.setOnMapLoadedCallback(new MapBoundsCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reads the search results and picks the level shown first
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.i("Creating fragment");

        super.onCreate(savedInstanceState);

        // Get the search results from the bundle
        if (getArguments() != null) {
            // Same key that newInstance writes.
            searchResults = (List<Object>) getArguments().getSerializable("search_results");
        }

        // Build the list of levels from search results
        pinMarkers = new HashMap<>();
        // Needs searchResults and the centre data, so it runs after the parent create call and
        // after the argument read.
        buildLevelList();

        // Level of the search results, used when none is on the current level
        String currentLevelName = "";

        boolean foundDefaultLevel = false;
        Timber.i("Looping over search results to find a default level");
        // Stops at the first store or amenity on the current level and keeps that level. Otherwise
        // the name ends as the level of the last result checked; for example, results on L1 then
        // L2 with current level G give L2.
        for (Object searchResult : searchResults) {
            if (searchResult instanceof Store) {
                Store store = (Store) searchResult;

                currentLevelName = store.getLevel();
                if (!store.getLocation().getLevels().contains(currentLevel.getName())) {
                    continue;
                }

                // Found a store on the current level, immediately select and stop further checking
                Timber.i("Using default level " + currentLevel.getName() + " as selected floor");
                foundDefaultLevel = true;
                break;
            } else if (searchResult instanceof Amenity) {
                Amenity amenity = (Amenity) searchResult;

                currentLevelName = amenity.getLevel();
                if (!amenity.getLocation().getLevels().contains(currentLevel.getName())) {
                    continue;
                }

                // Found a store on the current level, immediately select and stop further checking
                Timber.i("Using default level " + currentLevel.getName() + " as selected floor");
                foundDefaultLevel = true;
                break;
            } else if (searchResult instanceof NewsEvent) {
                NewsEvent newsEvent = (NewsEvent) searchResult;

                if (newsEvent.getLocation() == null || newsEvent.getLocation().getLevels() == null || newsEvent.getLocation().getLevels().size() <= 0) {
                    continue;
                }

                currentLevelName = newsEvent.getLevel();

                if (newsEvent.getLocation().getLevels().contains(currentLevel.getName())) {
                    // Found a store on the current level, immediately select and stop further checking
                    Timber.i("Using default level " + currentLevel.getName() + " as selected floor");
                    foundDefaultLevel = true;
                    break;
                }
            }
        }

        // The fallback applies only if the name matches a built level; an unmatched name leaves
        // currentLevel unchanged.
        if (!foundDefaultLevel) {
            // Find the level object and set current level to that
            for (Level level : levels) {
                if (currentLevelName.equals(level.getName())) {
                    currentLevel = level;

                    Timber.i("Using " + currentLevel.getName() + " as selected floor");
                    break;
                }
            }
        }
    }

    @Override
    public void showInfoBar(Marker selectedMarker) {
        Timber.i("Handling marker click event");
        // The slide-up animation runs only when the bar first opens, not when moving between
        // markers.
        if (!infoBarShowing) {
            Timber.i("Opening info bar for marker");

            infoBar.setVisibility(View.VISIBLE);

            // Fade up info bar from bottom of screen
            Animation infoBarAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_up);
            infoBar.startAnimation(infoBarAnimation);

            // Show entire info bar
            infoBarShowing = true;
        }

        // Search result pins are looked up first; any other marker is looked up in markers.
        if (pinMarkers.containsKey(selectedMarker)) {
            // Every looked-up object must be a NavigableDestination, or this cast throws.
            destination = (NavigableDestination) pinMarkers.get(selectedMarker);
        } else {
            destination = (NavigableDestination) markers.get(selectedMarker);
        }

        getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_marker_click, destination.getName());

        // Determine if the info bar should have store info or not
        if (destination instanceof Store) {
            // Stores and news events show the store part of the bar; amenities and other
            // destinations hide it.
            infoBarStore.setVisibility(View.VISIBLE);
        } else if (destination instanceof NewsEvent) {
            infoBarStore.setVisibility(View.VISIBLE);
        } else {
            infoBarStore.setVisibility(View.GONE);
        }

        // Set the text
        infoBarText.setText(Util.getDestinationDisplayName(destination));

        Timber.i("Info bar showing for " + infoBarText.getText());
    }

    @Override
    public void onLevelChanged(String levelName) {
        super.onLevelChanged(levelName);

        // The parent handles the level change first, then the old pin references are dropped
        // before new pins are added.
        pinMarkers.clear();

        Timber.i("Doing level change");

        if (searchResults != null && searchResults.size() > 0) {
            // Add markers for stores on this level, keep a reference between the marker added to the map and the Store object
            LatLngBounds.Builder locationBounds = new LatLngBounds.Builder();
            boolean pinsMapped = false;
            for (Object searchResult : searchResults) {
                if (searchResult instanceof Store) {
                    Store store = (Store) searchResult;

                    // Only pin the result if it is on the level being shown
                    if (store.getLocation().getLevels().contains(levelName)) {
                        Timber.i("Adding pin for " + store.getName());

                        // Add store to the marker
                        LatLng location = new LatLng(store.getLocation().getLatitude() + 0.00001, store.getLocation().getLongitude());

                        locationBounds.include(location);
                        MarkerOptions options = new MarkerOptions().position(location);
                        options.anchor(0.5f, 1.0f); // Anchor correct on the base of the pin

                        // Hue 28 on the 0–360 colour wheel, an orange tone, used for every result
                        // type.
                        options.icon(BitmapDescriptorFactory.defaultMarker(28.0f));

                        Marker marker = (map.addMarker(options));
                        pinMarkers.put(marker, store);
                        pinsMapped = true;
                    }
                } else if (searchResult instanceof Amenity) {
                    Amenity amenity = (Amenity) searchResult;

                    // Only pin the result if it is on the level being shown
                    if (amenity.getLocation().getLevels().contains(levelName)) {
                        Timber.i("Adding pin for " + amenity.getName());

                        // Add amenity to the marker
                        LatLng location =
                                new LatLng(amenity.getLocation().getLatitude() + 0.00001, amenity.getLocation().getLongitude());

                        locationBounds.include(location);
                        MarkerOptions options = new MarkerOptions().position(location);
                        options.anchor(0.5f, 1.0f); // Anchor correct on the base of the pin

                        options.icon(BitmapDescriptorFactory.defaultMarker(28.0f));

                        Marker marker = (map.addMarker(options));
                        pinMarkers.put(marker, amenity);
                        pinsMapped = true;
                    }
                } else if (searchResult instanceof NewsEvent) {
                    NewsEvent newsEvent = (NewsEvent) searchResult;

                    // Unlike stores and amenities, news events without location levels are
                    // skipped.
                    if (newsEvent.getLocation() == null || newsEvent.getLocation().getLevels() == null || newsEvent.getLocation().getLevels().size() <= 0) {
                        continue;
                    }

                    if (newsEvent.getLocation().getLevels().contains(levelName)) {
                        Timber.i("Adding pin for " + newsEvent.getHeadline());

                        // Add news event to the marker
                        LatLng location = new LatLng(newsEvent.getLocation().getLatitude() + 0.00001, newsEvent.getLocation().getLongitude());

                        locationBounds.include(location);
                        MarkerOptions options = new MarkerOptions().position(location);
                        options.anchor(0.5f, 1.0f); // Anchor correct on the base of the pin

                        options.icon(BitmapDescriptorFactory.defaultMarker(28.0f));

                        Marker marker = (map.addMarker(options));
                        pinMarkers.put(marker, newsEvent);
                        pinsMapped = true;
                    }
                }
            }

            // A bounds update is only built when at least one pin was added. The 250 is the
            // padding in pixels around the bounds.
            if (pinsMapped) {
                // Pending camera update
                pendingCameraUpdate = CameraUpdateFactory.newLatLngBounds(locationBounds.build(), 250);

                // Fit search results to temp/default map view on first load - on level change fit the bounds
                if (cameraFitted) {
                    // Before the first MapBoundsCallback the update stays pending, and the
                    // callback applies it.
                    map.animateCamera(pendingCameraUpdate);
                }
            }
        } else {
            // With empty or missing results, no pins are added and the pending update is not
            // replaced.
            Timber.w("Search results passed as an extra are empty");
        }
    }
}
