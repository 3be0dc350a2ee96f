/*
 * Shows one car park on the map and lets the user place, save and revisit a car location pin.
 * newInstance packs the car park and screen name, and onCreate reads them back. onCreateView
 * creates preferencesStore and the shared info window view. loadMapData registers the marker, info
 * window, drag and info window click listeners, then moves to the car park. On the save screen,
 * picking a level drops a draggable pin at the level's centre and limits later taps to that
 * level's bounds. The pin, info window view and preferencesStore are package fields that those
 * listener classes read and replace.
 */
package au.com.selnozo.fragment.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Level;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;

import timber.log.Timber;

public class CarParkMapFragment extends BaseCentreMapFragment {

    protected String screenName;
    /**
     * Null until a level is picked on the save screen. onLevelSelected and BoundsMapClickListener
     * remove this marker and put a new one in its place.
     */
    Marker carMarker;
    /**
     * CarInfoWindowAdapter sets its infoImage to the current car icon each time before returning
     * it.
     */
    View infoWindowView;
    protected CarPark carPark;
    /**
     * Created in onCreateView and created again by CarInfoWindowAdapter whenever an info window is
     * built. getCarIcon and InfoWindowClickListener use whichever instance is current.
     */
    PreferencesStore preferencesStore;

    /**
     * The keys "carpark" and "screen" must match the ones onCreate reads back. The CarPark travels
     * as a Serializable.
     */
    public static CarParkMapFragment newInstance(CarPark carPark,
                                                 String screenName) {
        Timber.d("Returing a new fragment instance");
        CarParkMapFragment fragment = new CarParkMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("carpark", carPark);
        args.putString("screen", screenName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the set-location icon while no car park name is saved and the my-car icon once one is.
     * preferencesStore must already exist, so this works only after onCreateView.
     */
    Drawable getCarIcon() {
        return (preferencesStore.getPreferences().getCarParkName() == null) ? getActivity().getApplicationContext().getResources().getDrawable(R.drawable.set_car_location) : getActivity().getApplicationContext().getResources().getDrawable(R.drawable.my_car_location);
    }

    /**
     * Relies on carPark from onCreate. The listeners are registered before the camera moves and
     * before the level picker is built.
     */
    @Override
    public void loadMapData() {
        Timber.d("Setting up car park map");
        registerMapListeners();
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setIndoorEnabled(false);
        moveCameraTo(carPark.getLocation());
        buildLevelPicker();
    }

    /**
     * screenName is already set here because onCreate runs before onCreateView in the fragment
     * lifecycle. The layout is shared with the other map fragments, and its info bar is hidden on
     * this screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Timber.d("Creating view");
        getAnalytics().trackScreenView(screenName);
        View rootView = inflater.inflate(R.layout.fragment_centremap,
                container, false);
        rootView.findViewById(R.id.info_bar).setVisibility(View.GONE);
        // preferencesStore is first set here, and getCarIcon and InfoWindowClickListener read it.
        // The info window view is inflated once and shared by every marker.
        preferencesStore = new PreferencesStore(getActivity()
                .getApplicationContext());
        infoWindowView = getActivity().getLayoutInflater()
                .inflate(R.layout.info_window_layout, null);
        return rootView;
    }

    /**
     * Without arguments, carPark and currentLevel keep their previous values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Timber.d("Creating fragment");
        if (getArguments() != null) {
            carPark = (CarPark) getArguments().getSerializable("carpark");
            screenName = getArguments().getString("screen");
            // start on the first level of the car park
            currentLevel = carPark.getLevels().get(0);
        }
        levels = super.copyLevels(carPark.getLevels());
    }

    /**
     * A new pin is placed only on SaveCarParkActivity when it is not in view-my-spot mode.
     * Elsewhere, picking a level does nothing here.
     */
    @Override
    public void onLevelSelected(Level level) {
        if (getActivity() instanceof SaveCarParkActivity) {
            if (!((SaveCarParkActivity) getActivity()).isViewMySpot()) {
                LatLng southWest = new LatLng(level.getSouthWest().getLat(),
                        level.getSouthWest().getLng());
                LatLng northEast = new LatLng(level.getNorthEast().getLat(),
                        level.getNorthEast().getLng());
                LatLngBounds bounds = new LatLngBounds(southWest, northEast);
                // The pin starts at the middle of the level's corners. For example, south-west
                // (-34.00, 138.00) and north-east (-33.98, 138.02) give (-33.99, 138.01).
                LatLng centrePoint = new LatLng(bounds.getCenter().latitude,
                        bounds.getCenter().longitude);
                // Remove the other marker if it's still existing too
                if (carMarker != null) {
                    carMarker.remove();
                }
                MarkerOptions markerOptions = new MarkerOptions().position(centrePoint);
                markerOptions.draggable(true);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_location_pin));
                carMarker = map.addMarker(markerOptions);
                carMarker.showInfoWindow();
                carMarker.setAnchor(0.5f, 0.5f);
                carMarker.hideInfoWindow();
                // A new listener replaces any earlier one, so map taps are now limited to the
                // bounds of the level just picked.
                map.setOnMapClickListener(new BoundsMapClickListener(this,bounds));
            }
        }
    }

    /**
     * Only Amenity markers are shown or hidden, per item, by isMarkerVisibleAtZoom at the new
     * zoom. Other markers keep their visibility.
     */
    @Override
    public void onCameraMoved(CameraPosition cameraPosition) {
        if (markers != null) {
            Timber.d("Showing amenity markers");
            for (Marker marker : markers.keySet()) {
                Object item = markers.get(marker);
                if (item instanceof Amenity) {
                    marker.setVisible(isMarkerVisibleAtZoom(item,
                            cameraPosition.zoom));
                }
            }
        }
    }

    /**
     * CarMarkerClickListener calls this after it centres on a marker that is not the car.
     */
    public void onMarkerSelected(Marker marker) {
        // no extra handling for a selected marker on the car park map
    }

    /**
     * Each call installs new listener objects bound to this fragment and replaces those already
     * set on the map. The map click listener is set separately by onLevelSelected.
     */
    public void registerMapListeners() {
        map.setOnMarkerClickListener(new CarMarkerClickListener(this));
        map.setInfoWindowAdapter(new CarInfoWindowAdapter(this));
        map.setOnMarkerDragListener(new MarkerDragListener(this));

        map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
    }

    /**
     * The message goes into the snackbar's own text view after creation. The bar is then coloured
     * white on black and pinned to the bottom. SnackbarDismissListener finishes the activity when
     * the bar goes away, and getView must be non-null.
     */
    public void showSavedSnackbar() {
        Snackbar snackbar = Snackbar.make(getView(), null,
                Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        TextView snackbarText = (TextView) view.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        snackbarText.setText("Car park saved");
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        snackbar.setCallback(new SnackbarDismissListener(this));
        snackbar.show();
    }

    /**
     * levelName is not read here. The amenity and store markers are added again for the level now
     * shown.
     */
    @Override
    public void onLevelChanged(String levelName) {
        addAmenityMarkers();
        addStoreMarkers();
    }
}
