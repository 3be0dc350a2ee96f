package au.com.selnozo.fragment.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.MarkerOptions;

import d.a.a_2;

/**
 * Map of a single car park. Inside SaveCarParkActivity, when not view-only, picking a level drops
 * a draggable car pin that can be moved by map clicks and saved from its info window.
 */
public class CarParkMapFragment extends BaseCentreMapFragment {

    protected String screenName;
    com.google.android.m4b.maps.model.m carMarker;
    View infoWindowView;
    protected CarPark carPark;
    PreferencesStore preferencesStore2;

    public static CarParkMapFragment newInstance(CarPark carPark,
                                                 String screenName) {
        a_2.a("Returing a new fragment instance");
        CarParkMapFragment fragment = new CarParkMapFragment();
        Bundle args = new Bundle();
        // The keys "carpark" and "screen" must match the reads in the creation method below.
        args.putSerializable("carpark", carPark);
        args.putString("screen", screenName);
        fragment.g(args);
        return fragment;
    }

    /**
     * Shows the set_car_location icon while no car park name is saved, and my_car_location once
     * one is.
     */
    Drawable getCarIcon() {
        return (preferencesStore2.getPreferences().getCarParkName() == null) ? j().getApplicationContext().getResources().getDrawable(R.drawable.set_car_location) : j().getApplicationContext().getResources().getDrawable(R.drawable.my_car_location);
    }

    @Override
    public void loadMapData() {
        a_2.a("Setting up car park map");
        // Unlike the other map screens, this one registers car marker, info window, drag and info
        // window click listeners.
        registerMapListeners();
        map.b(true);
        map.c().a(false);
        map.c().b(false);
        map.a(false);
        moveCameraTo(carPark.getLocation());
        buildLevelPicker();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);
        a_2.a("Creating view");
        getAnalytics().trackScreenView(screenName);
        View rootView = inflater.inflate(R.layout.fragment_centremap,
                container, false);
        rootView.findViewById(R.id.info_bar).setVisibility(View.GONE);
        // preferencesStore2 is first set here, and getCarIcon and InfoWindowClickListener read it.
        // The info window view is inflated once and shared by every marker.
        preferencesStore2 = new PreferencesStore(j()
                .getApplicationContext());
        infoWindowView = j().getLayoutInflater()
                .inflate(R.layout.info_window_layout, null);
        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
        a_2.a("Creating fragment");
        if (h() != null) {
            carPark = (CarPark) h().getSerializable("carpark");
            screenName = h().getString("screen");
            // start on the first level of the car park
            currentLevel = carPark.getLevels().get(0);
        }
        // The picker lists only this car park's levels, copied through copyLevels. currentLevel is
        // set only when arguments exist.
        levels = super.copyLevels(carPark.getLevels());
    }

    @Override
    public void onLevelSelected(Level level) {
        // Pin placement applies only inside SaveCarParkActivity outside view-only mode. Anywhere
        // else, picking a level does nothing here.
        if (j() instanceof SaveCarParkActivity) {
            if (!((SaveCarParkActivity) j()).isViewOnly()) {
                LatLng southWest = new LatLng(level.getSouthWest().getLat(),
                        level.getSouthWest().getLng());
                LatLng northEast = new LatLng(level.getNorthEast().getLat(),
                        level.getNorthEast().getLng());
                // The level's south-west and north-east corners form the bounds that later map
                // clicks are checked against.
                LatLngBounds bounds = new LatLngBounds(southWest, northEast);
                LatLng centrePoint = new LatLng(bounds.c().a,
                        bounds.c().b);
                // Remove the other marker if it's still existing too
                if (carMarker != null) {
                    carMarker.a();
                }
                MarkerOptions markerOptions = new MarkerOptions().a(centrePoint);
                markerOptions.a(true);
                markerOptions.a(com.google.android.m4b.maps.model.b_2
                        .a(R.drawable.car_location_pin));
                carMarker = map.a(markerOptions);
                carMarker.d();
                carMarker.a(0.5f, 0.5f);
                carMarker.e();
                // Each level pick installs a new BoundsMapClickListener, so map clicks are checked
                // against the latest level's bounds.
                map.a(new BoundsMapClickListener(this,bounds));
            }
        }
    }

    @Override
    public void a(CameraPosition cameraPosition) {
        // Only amenity markers change visibility for a new camera position.
        if (markers != null) {
            a_2.a("Showing amenity markers");
            for (com.google.android.m4b.maps.model.m marker : markers.keySet()) {
                Object item = markers.get(marker);
                if (item instanceof Amenity) {
                    marker.a(isMarkerVisibleAtZoom(item,
                            cameraPosition.b));
                }
            }
        }
    }

    public void onMarkerSelected(com.google.android.m4b.maps.model.m marker) {
        // no extra handling for a selected marker on the car park map
    }

    public void registerMapListeners() {
        map.a(new CarMarkerClickListener(this));
        map.a(new CarInfoWindowAdapter(this));
        map.a(new MarkerDragListener(this));

        map.a(new InfoWindowClickListener(this));
    }

    public void showSavedSnackbar() {
        // The text is replaced below, the colours are forced to white on black, and the bar sits
        // at the bottom. Dismissing it finishes the activity through SnackbarDismissListener.
        Snackbar snackbar = Snackbar.a(t(), null,
                Snackbar.LENGTH_SHORT);
        View view = snackbar.a();
        TextView snackbarText = (TextView) view.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(android.support.v4.content.h.b(i(), R.color.white));
        snackbarText.setText("Car park saved");
        view.setBackgroundColor(android.support.v4.content.h.b(i(), R.color.black));
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        snackbar.a(new SnackbarDismissListener(this));
        snackbar.b();
    }

    @Override
    public void onLevelChanged(String levelName) {
        // Only markers are redrawn here. The car pin is placed in onLevelSelected.
        addAmenityMarkers();
        addStoreMarkers();
    }
}
