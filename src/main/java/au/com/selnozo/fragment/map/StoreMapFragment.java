/*
 * Shows the centre map focused on one store. onCreate picks the level the store is on, and
 * onLevelChanged drops a pin at the store and zooms to it whenever one of the store's levels is
 * shown. The level is first sought among the centre levels in levels. Failing that, the first
 * matching car park level is added to levels, which is then re-sorted. Map taps are routed to this
 * fragment's empty onMapClick.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.LevelComparator;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.GoogleMap;

import timber.log.Timber;

import java.util.Collections;
import java.util.List;

public class StoreMapFragment extends BaseCentreMapFragment implements GoogleMap.OnMapClickListener {

    /**
     * Null when no store was passed. onCreate and onLevelChanged check for that before using it.
     */
    private Store store;

    /**
     * store may be null, and the log then prints null instead of failing.
     */
    public static StoreMapFragment newInstance(Store store) {
        Timber.d("New fragment instance for store " + ((store != null) ? store.getName() : null));
        StoreMapFragment fragment = new StoreMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("STORE", store);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first camera move targets the centre's location, not the store's. The store zoom comes
     * later from onLevelChanged.
     */
    @Override
    public void loadMapData() {
        Timber.d("Setting up map");
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setIndoorEnabled(false);
        map.setOnMapClickListener(this);
        moveCameraTo(centre.getLocation());
        buildLevelPicker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Timber.d("Create view");
        getAnalytics().trackScreenView(getString(R.string.ga_screen_map));
        View rootView = inflater.inflate(R.layout.fragment_centremap, container, false);
        rootView.findViewById(R.id.info_bar).setVisibility(View.GONE);
        return rootView;
    }

    /**
     * levels must already be non-null here, because the loop reads it and may add to it. If no
     * level matches anywhere, currentLevel keeps its earlier value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Timber.d("Creating fragment");
        if (getArguments() != null) {
            store = (Store) getArguments().getSerializable("STORE");
            Timber.d("Setting store to be " + ((store != null) ? store.getName() : null));
            if (store != null) {
                // levelFound records whether a centre level matched, so the car park levels are searched
                // only when none did.
                boolean levelFound = false;
                // A level matches when its name appears in the store location's level names, and
                // the first match wins.
                for (Level level : levels) {
                    if (store.getLocation().getLevels().contains(level.getName())) {
                        Timber.d("Selected floor = " + level);
                        currentLevel = level;
                        levelFound = true;
                        break;
                    }
                }

                if (!levelFound) {
                    List<CarPark> carParks = centre.getCarParks();
                    // The labelled break leaves both loops at the first matching car park level,
                    // so only one level is added even if several car parks have a match.
                    carParkSearch:
                    for (CarPark carPark : carParks) {
                        for (Level level : carPark.getLevels()) {

                            // a store needs to be in its location levels
                            if (store.getLocation().getLevels().contains(level
                                    .getName())) {
                                Timber.d("Selected floor = " + level);
                                currentLevel = level;
                                levels.add(level.clone());
                                // LevelComparator places the added car park level in order among
                                // the centre levels.
                                Collections.sort(levels,
                                        new LevelComparator());
                                break carParkSearch;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This runs because onCreate calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.map_config, menu);
    }

    @Override
    public void onLevelSelected(Level level) {
    }

    @Override
    public void onCameraMoved(CameraPosition cameraPosition) {
        Timber.d("Handling zoom");
        if (markers != null) {
            Timber.d("Showing amenity markers");
            for (Marker marker : markers.keySet()) {
                Object item = markers.get(marker);
                // only handling amenity marker's here
                if (item instanceof Amenity) {
                    marker.setVisible(isMarkerVisibleAtZoom(item, cameraPosition.zoom));
                }
            }
        }
    }

    /**
     * Taps on the map do nothing on this screen.
     */
    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onLevelChanged(String levelName) {
        Timber.d("Doing level change");
        // The pin is added only when the level now shown is one of the store's levels.
        if (store != null && store.getLocation().getLevels().contains(levelName)) {
            // 0.00001 degrees of latitude, about 1.1 metres north, offsets the pin from the
            // store's point.
            LatLng point = new LatLng(store.getLocation().getLatitude() + 0.00001, store.getLocation().getLongitude());
            MarkerOptions markerOptions = new MarkerOptions().position(point);

            // 28 is a hue on the 0 to 360 scale that defaultMarker takes. Each qualifying level
            // change adds another pin, and none is removed here.
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(28.0F));
            map.addMarker(markerOptions);

            // This zooms a quarter step past the default threshold, so 19.25 becomes 19.5. The
            // update is also kept in pendingCameraUpdate.
            pendingCameraUpdate = CameraUpdateFactory.newLatLngZoom(point, (float) (zoomThresholdDefault + 0.25));
            map.animateCamera(pendingCameraUpdate);
        }
        addStoreMarkers();
        addAmenityMarkers();
    }
}
