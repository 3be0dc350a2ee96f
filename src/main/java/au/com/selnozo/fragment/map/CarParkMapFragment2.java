/*
 * Shows the centre's car parks on a map. loadMapData sets up the map, wires the click listeners,
 * centres the camera and adds the store and car park markers. For each car park, addCarParkMarkers
 * places a text marker and requests the image of the car park's first level. When an image
 * arrives, CarParkImageListener calls createOverlayOptions, which records the overlay's bounds in
 * carParksByBounds. MapClickListener uses those bounds to map a tapped point back to its car park.
 * Marker clicks are looked up in the shared markers map and handed to the host activity.
 */
package au.com.selnozo.fragment.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ImageRequestQueue;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Level;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.GroundOverlayOptions;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.DurationInMillis;

import timber.log.Timber;

import java.util.HashMap;

/**
 * Map fragment showing the centre's car parks.
 */
public class CarParkMapFragment2 extends BaseCentreMapFragment {

    /**
     * Creates a carpark map fragment
     *
     * @return Fragment
     */
    public static CarParkMapFragment2 newInstance() {

        Timber.d("Returing a new fragment instance");
        return new CarParkMapFragment2();
    }

    /*
     * (non-Javadoc)
     * 
     * @see au.com.selnozo.fragment.map.BaseCentreMapFragment#loadMapData()
     */
    @Override
    public void loadMapData() {
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setIndoorEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        // MapClickListener only finds car parks whose bounds createOverlayOptions has already
        // recorded, so a tap before the overlay images arrive selects nothing.
        map.setOnMapClickListener(new MapClickListener(this)); // Set selection listener
        map.setOnMarkerClickListener(new CarParkMarkerClickListener(this));
        moveCameraTo(centre.getLocation());
        fetchGroundOverlay();
        addStoreMarkers();
        addCarParkMarkers();
    }

    /*
     * (non-Javadoc)
     * 
     * @see au.com.selnozo.fragment.map.BaseCentreMapFragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Timber.d("Creating view");
        // A fresh map is made for each created view, so bounds recorded for an earlier view are
        // dropped. Overlays created later by image callbacks add to this one.
        carParksByBounds = new HashMap<LatLngBounds, CarPark>();
        getAnalytics().trackScreenView(getString(R.string.ga_screen_carpark_map));

        return inflater.inflate(R.layout.fragment_centrecarparksmap, container, false);
    }

    /**
     * Creates the ground overlay for the car park's first level and remembers its bounds.
     *
     * @param bitmap the overlay image
     * @param carPark the car park
     * @return the ground overlay options
     */
    protected GroundOverlayOptions createOverlayOptions(final Bitmap bitmap, final CarPark carPark) {
        Timber.d("Returning ground overlay options for level " + carPark.getName());
        GroundOverlayOptions options = new GroundOverlayOptions();
        // Only the first level positions the overlay, so getLevels must hold at least one entry;
        // get(0) on an empty list throws.
        Level firstLevel = carPark.getLevels().get(0);
        LatLng southWest = new LatLng(firstLevel.getSouthWest().getLat(), firstLevel.getSouthWest().getLng());
        LatLng northEast = new LatLng(firstLevel.getNorthEast().getLat(), firstLevel.getNorthEast().getLng());
        // The first corner passed to LatLngBounds must be the southwest one and the second the
        // northeast one, as the maps library expects.
        LatLngBounds bounds = new LatLngBounds(southWest, northEast);
        options.positionFromBounds(bounds);
        options.image(BitmapDescriptorFactory.fromBitmap(bitmap));
        // The map is keyed by bounds, so a second car park with equal bounds replaces the first
        // one.
        carParksByBounds.put(bounds, carPark);
        return options;
    }

    @Override
    public void onCameraMoved(final CameraPosition cameraPosition) {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Creating fragment");
    }

    /**
     * MapClickListener also calls this, after putting a temporary marker for the tapped car park
     * into markers. The host activity must implement CarParkSelectionListener, or the cast below
     * throws.
     */
    public void onMarkerClick(final Marker clickedMarker) {
        Object item = markers.get(clickedMarker);
        if (item instanceof CarPark) {
            CarPark carPark = (CarPark) item;
            Timber.d("Clicked on the " + carPark.getName() + " marker");
            // In a SaveCarParkActivity, the car park name is set before the general showCarPark
            // callback runs.
            if (getActivity() instanceof SaveCarParkActivity) {
                ((SaveCarParkActivity) getActivity()).setCarParkName(carPark.getName());
            }
            ((CarParkSelectionListener) getActivity()).showCarPark(carPark, true);
        }
    }

    /**
     * Level changes have no effect on this map, although MapClickListener calls onLevelSelected
     * after every tap.
     */
    @Override
    public void onLevelChanged(final String levelName) {

    }

    @Override
    public void onLevelSelected(final Level level) {

    }

    /**
     * Adds the car park markers.
     */
    public void addCarParkMarkers() {
        Timber.d("Adding carparks as markers to the map");
        // Created lazily so that markers can be used even when nothing has made it yet.
        if (markers == null) {
            markers = new HashMap<Marker, Object>();
        }
        IconGenerator iconGenerator = new IconGenerator(getActivity().getApplicationContext());

        // With no background drawable, each icon is just the car park name in the MarkerText
        // style.
        iconGenerator.setBackground(null);
        iconGenerator.setTextAppearance(R.style.MarkerText);
        Context context = getActivity().getApplicationContext();
        // The application context must be a CentreApplication and the activity a CentreActivity,
        // or these casts throw.
        ImageRequestQueue queue = ((CentreApplication) context).getImageRequestQueue();
        SpiceManager imageSpiceManager = ((CentreActivity) getActivity()).getImageSpiceManager();
        for (CarPark carPark : centre.getCarParks()) {
            Timber.d("Adding a marker for " + carPark.getName());
            Bitmap icon = iconGenerator.makeIcon(carPark.getName());
            LatLng location = new LatLng(carPark.getLocation().getLatitude(), carPark.getLocation().getLongitude());
            MarkerOptions markerOptions = new MarkerOptions().position(location);
            // Anchor (0.5, 0.1) puts the point 50% across and 10% down the icon at the location,
            // so the label is centred and hangs just below it.
            markerOptions.anchor(0.5f, 0.1f);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
            map.addMarker(markerOptions);
            // The first level's image URL is also the cache key. Because the cache entry is
            // ALWAYS_EXPIRED, a cached copy never counts as fresh. The listener adds the overlay
            // only if the fragment is still added when the bitmap returns.
            imageSpiceManager.execute(new ImageRequest(carPark.getLevels().get(0).getImage(), queue,
                    2000, 2000, context, ImageType.MAP), carPark
                    .getLevels().get(0).getImage(), DurationInMillis.ALWAYS_EXPIRED,
                    new CarParkImageListener(this, carPark.getLevels().get(0).getImage(),
                            ImageType.MAP, context, carPark));
        }
    }
}
