/*
 * Base for centre map screens. onCreate loads the centre and a private copy of its levels, reads
 * preferences and picks the starting level. onCreateView restores a saved level and camera and,
 * when Play Services is usable, adds a SupportMapFragment whose onMapReady wires the camera,
 * location-button and location-source listeners, registers the region listener and calls the
 * subclass's loadMapData. selectLevel clears the map, restyles the level picker, fetches the
 * level's ground overlay and hands over to either the saved car park pin or onLevelSelected, then
 * onLevelChanged. Indoor fixes choose a level on the first fix or on region entry, feed the map's
 * my-location callback, and can rotate the camera to the fix bearing.
 */
package au.com.selnozo.fragment.map;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.activity.CentreMapActivity;
import au.com.selnozo.activity.CentreSearchActivity;
import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ImageRequestQueue;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.fragment.BaseFragment;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.AmenityType;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.GroundOverlayOptions;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.m4b.maps.GoogleMap.OnMyLocationButtonClickListener;
import com.google.android.m4b.maps.LocationSource;
import com.google.android.m4b.maps.LocationSource.OnLocationChangedListener;
import com.google.maps.android.ui.IconGenerator;
import com.indooratlas.android.sdk.IALocation;
import com.indooratlas.android.sdk.IALocationListener;
import com.indooratlas.android.sdk.IALocationManager;
import com.indooratlas.android.sdk.IALocationRequest;
import com.indooratlas.android.sdk.IARegion;
import com.octo.android.robospice.persistence.DurationInMillis;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for all fragments which display a centre map.
 * Handles the level picker, store and amenity markers and indoor location updates.
 */
public abstract class BaseCentreMapFragment extends BaseFragment implements SettingsListener, OnCameraChangeListener, LocationSource, OnMapReadyCallback, IALocationListener {

    /**
     * Zoom above which stores whose zoom level is neither 1 nor 2 appear; at zoom 19 such a store
     * is hidden while a level-2 store (threshold 18) is shown.
     */
    public static final float zoomThresholdDefault = 19.25f;
    public static final float zoomThresholdLevel2  = 18f;
    /**
     * Amenities appear only when zoom is strictly above 18, so at exactly 18 they are hidden.
     */
    public static final float zoomThresholdAmenity = 18f;

    /**
     * Static, so all instances share it; each onCreate parses it again from the
     * default_centre_zoom string, and a non-integer value makes parseInt throw
     * NumberFormatException. moveCameraTo always zooms to it.
     */
    private static int defaultZoom;
    protected LinearLayout levelPicker;
    protected Centre centre;
    protected LayoutInflater layoutInflater;
    /**
     * Copy made by copyLevels; buildLevelPicker reverses it in place, so after the picker is built
     * its order is the reverse of the centre's list.
     */
    protected List<Level> levels;
    /**
     * Links each marker on the map to the Store or Amenity it shows; onCameraChange reads the
     * values to recompute store visibility. addStoreMarkers and addAmenityMarkers create it on
     * first use.
     */
    protected Map<Marker, Object> markers;
    /**
     * Name of the level last matched by indoor positioning, set by selectLevelForRegion and
     * selectLevelByElevation.
     */
    protected String locatedLevelName;
    /**
     * The level whose overlay and markers are shown. It starts as the default level and can be
     * replaced by the saved car park level, saved instance state, a located level or a picker tap.
     */
    protected Level currentLevel;
    protected Map<LatLngBounds, CarPark> carParksByBounds;
    private Preferences preferences;
    protected LocationManager locationManager;
    /**
     * Last indoor fix as an Android Location; while it is null, the next fix is treated as the
     * first and picks a level.
     */
    protected Location lastLocation;
    /**
     * Callback the map hands over in activate; every indoor fix is passed to it so the map's
     * location dot follows the fix.
     */
    protected OnLocationChangedListener locationCallback;
    protected GoogleMap map;
    // needed for indoor location
    private IALocationManager indoorLocationManager;
    // camera update applied once the map is ready
    protected CameraUpdate pendingCameraUpdate;
    /**
     * Given to the map in onMapReady to handle taps on the my-location button.
     */
    OnMyLocationButtonClickListener locateButtonListener = new LocateButtonListener(this);
    // listen region event from indoor location service
    private IARegion.Listener regionListener = new RegionListener(this);
    /**
     * When true, every location fix rotates the camera to the fix bearing; read from preferences
     * in onCreate and updated by onSettingsSaved.
     */
    private boolean orientateMap;
    private PreferencesStore preferencesStore;

    /**
     * Returns null for null input, otherwise a new list of Level.clone() results in the same
     * order. Reordering the returned list therefore leaves the source list as it was; for example,
     * [G, L1] yields a separate two-element list of clones.
     */
    public static List<Level> copyLevels(List<Level> source) {
        List<Level> list = null;

        if (source != null){
            list = new ArrayList<Level>();
            for (Level level : source) {
                list.add(level.clone());
            }
        }

        return list;
    }

    /**
     * Matches the region id against each level's floor plan id. On a match it records the level
     * name and calls selectLevel only if the name differs from the current level, so re-entering
     * the same floor does not clear and reload the map. Non-floor-plan regions and a null id
     * change nothing.
     */
    private void selectLevelForRegion(IARegion region) {
        // only floor plan regions are handled
        if (region.getType() == IARegion.TYPE_FLOOR_PLAN) {
            String floorId = region.getId();
            // The loop does not stop at a match, so if two levels share a floor plan id each is
            // checked in turn and the last match is the one left selected.
            for (Level level : levels) {
                if (floorId != null && floorId.equals(level.getIaFloorPlanId())) {
                    locatedLevelName = level.getName();
                    if (!locatedLevelName.equals(currentLevel.getName())) {
                        selectLevel(level.getName());
                    }
                }
            }
        }
    }

    /**
     * Keeps the camera's target, zoom and tilt and replaces only the bearing with the last fix's
     * bearing, animating the change. It needs map and lastLocation set; onLocationChanged assigns
     * lastLocation just before calling it.
     */
    private void rotateCameraToBearing() {
        float currentZoom = map.getCameraPosition().zoom;
        float currentTilt = map.getCameraPosition().tilt;
        LatLng latLng = map.getCameraPosition().target;
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(
                        new CameraPosition(latLng, currentZoom, currentTilt, lastLocation.getBearing())
                );
        map.animateCamera(cameraUpdate);
    }

    /**
     * Counterpart of selectLevelForRegion that compares the fix's numeric floor with each level's
     * elevation. A floor of 1 selects the level with elevation 1, and a floor that matches no
     * elevation leaves the level unchanged.
     */
    private void selectLevelByElevation(int floor) {
        for (Level level : levels) {
            if (floor == level.getElevation()) {
                locatedLevelName = level.getName();
                if (!locatedLevelName.equals(currentLevel.getName())) {
                    selectLevel(level.getName());
                }
            }
        }
    }

    /**
     * Returns the level whose name equals the saved car park level under an exact, case-sensitive
     * comparison, or null when none matches. addSavedCarParkMarker, by contrast, compares ignoring
     * case.
     */
    public Level findCarParkLevel() {
        String levelName = this.preferences.getCarParkLevel();
        for (Level level : levels) {
            if (level.getName().equals(levelName)) {
                return level;
            }
        }

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Creating view");

        // centre is null only after an earlier onDestroyView, so a recreated view reloads the
        // centre and takes a fresh copy of the levels.
        if(centre == null){
            centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
            levels = copyLevels(centre.getLevels());
        }

        // With a saved car park, the view opens on that car park's level; an unknown level name
        // gives null, which the default below replaces.
        if(this.preferences.getCarParkName() != null){
            currentLevel = findCarParkLevel();
        }

        // Also restores a level after onDestroyView has nulled currentLevel.
        if(currentLevel == null) {
            currentLevel = findDefaultLevel();
        }

        this.layoutInflater = inflater;

        // Initialise map layout
        int playStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());

        // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) when the services can
        // be used; any other value is an error status.
        if (playStatus != 0){

            // Google Play Services is not available
            Timber.w("No google play services: " + playStatus);

            getAnalytics().trackEvent(R.string.ga_category_view,
                    R.string.ga_action_open,
                    R.string.ga_label_play_services_not_installed_dialog);


            // The dialog offers the fix for that status, with request code 1. No map fragment is
            // added on this path, so onMapReady and loadMapData do not run for this view.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(playStatus, getActivity(), 1);
            dialog.show();
        }else{
            // Google play services is available
            Timber.i("Google play services is enabled");

            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // Saved state can only adjust pendingCameraUpdate and currentLevel here, because the
            // map does not exist yet; the camera update waits for onMapReady.
            if(savedInstanceState != null) {

                // Camera state
                CameraPosition cameraPosition = savedInstanceState.getParcelable("location");

                if (cameraPosition != null){
                    Timber.d("Restoring camera state");
                    // Only the target and zoom are carried over; the saved bearing and tilt are
                    // not restored.
                    pendingCameraUpdate = CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom);
                }

                // Level
                String levelName = savedInstanceState.getString("selected_level");

                // A missing selected_level key gives null, which equals no level name, so the
                // level chosen above stays.
                for(Level level : levels){
                    if(level.getName().equals(levelName)){
                        Timber.d("Selecting floor from savedInstanceState " + level.getName());
                        this.currentLevel = level;
                        break;
                    }
                }
            }

            // Map
            // Obtain the MapFragment and get notified when the map is ready to be used.
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
            // The map goes in as a child fragment inside nav_map. commit is asynchronous, and
            // getMapAsync later calls onMapReady on this fragment once the map is usable.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.nav_map, mapFragment);
            fragmentTransaction.commit();
            mapFragment.getMapAsync(this);
        }

        // The view returned comes from BaseFragment; this method only adds the map fragment and
        // sets state.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract void loadMapData();

    /**
     * Also adds the saved car park marker as a side effect. The overlay stretches the bitmap over
     * the bounds given by the level's south-west and north-east corners, fully opaque
     * (transparency 0).
     */
    protected GroundOverlayOptions createGroundOverlayOptions(Bitmap bitmap, Level level) {

        addCarParkMarker();
        Timber.d("Returning ground overlay options for level " + level);

        GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
        LatLng southWest = new LatLng(level.getSouthWest().getLat(), level.getSouthWest().getLng());
        LatLng northEast = new LatLng(level.getNorthEast().getLat(), level.getNorthEast().getLng());
        LatLngBounds bounds = new LatLngBounds(southWest, northEast);

        groundOverlayOptions.positionFromBounds(bounds);
        groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap));
        groundOverlayOptions.transparency(0f);

        return groundOverlayOptions;
    }

    /**
     * Requests the current level's image at 2000 by 2000 through the activity's image spice
     * manager. The image value doubles as the cache key, and ALWAYS_EXPIRED treats any cached
     * entry as expired, so the image is fetched again. OverlayImageListener receives the result.
     * The host activity must be a CentreActivity.
     */
    public void fetchGroundOverlay(){

        Timber.d("Fetching ground overlay for current floor " + currentLevel.getName());
        Context context = getActivity().getApplicationContext();
        CentreApplication application = (CentreApplication) context;
        ImageRequestQueue imageRequestQueue = application.getImageRequestQueue();

        ((CentreActivity) getActivity()).getImageSpiceManager().execute(
                new ImageRequest(
                        currentLevel.getImage(),
                        imageRequestQueue,
                        2000, 2000, context, ImageType.MAP),
                currentLevel.getImage(),
                DurationInMillis.ALWAYS_EXPIRED,
                new OverlayImageListener(this, currentLevel.getImage(), ImageType.MAP, context)
        );
    }

    /**
     * Returns the level named by the default_floor resource. The fallback takes the first entry of
     * this fragment's own levels. An empty list throws IndexOutOfBoundsException.
     */
    public Level findDefaultLevel(){
        String levelName = getString(R.string.default_floor);

        for(Level level : levels){
            if(level.getName().equals(levelName)){
                return level;
            }
        }
        return levels.get(0); // default fallback
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Doing BaseCentreMapFragment create");

        defaultZoom = Integer.parseInt(getResources().getString(R.string.default_centre_zoom));

        Timber.d("Default zoom: " + defaultZoom);

        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();

        // A private copy, so in-place changes such as the reversal in buildLevelPicker stay inside
        // this fragment.
        levels = copyLevels(centre.getLevels());

        carParksByBounds = new HashMap<LatLngBounds, CarPark>();

        // Preferences are read once here; onCreateView uses them to open on the car park level.
        preferences = new PreferencesStore(getActivity().getApplicationContext()).getPreferences();

        // Chosen before any view exists so that onCreateView has a level to start from and may
        // replace it.
        currentLevel = findDefaultLevel();

        // The host activity must be a CentreActivity; its manager drives activate, deactivate and
        // region events.
        indoorLocationManager = ((CentreActivity) getActivity()).getLocationManager();

        orientateMap = preferences.isOrientateMap();
    }

    @Override
    public void onSettingsSaved(DialogFragment dialog) {
        // Only the orientation flag is taken from the saved settings; it applies from the next
        // location fix.
        MapSettingsFragment fragment = (MapSettingsFragment) dialog;
        Preferences savedPreferences = fragment.getPreferences();
        orientateMap = savedPreferences.isOrientateMap();
        dialog.dismiss();
    }

    /**
     * Adds the map menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.map, menu);
    }

    /**
     * Adds one marker for each store on the current level, with the store name as its icon text
     * and visibility set from the camera's current zoom. It needs map and layoutInflater, so it
     * only works after onMapReady and onCreateView. The marker layout is inflated without a
     * parent, which is why InflateParams is suppressed.
     */
    @SuppressLint("InflateParams")
    public void addStoreMarkers() {
        Timber.d("Adding stores as markers to the map on floor " + currentLevel.getName());

        if(markers == null)
            markers = new HashMap<Marker, Object>();

        // Marker icons are generated from the store name
        IconGenerator iconGenerator = new IconGenerator(getActivity().getApplicationContext());
        iconGenerator.setContentView(layoutInflater.inflate(R.layout.marker_store, null));
        iconGenerator.setBackground(null);
        iconGenerator.setTextAppearance(R.style.MarkerText);

        for(Store store : this.centre.getStores()){
            if(store.getLocation().getLevels().contains(currentLevel.getName())){

                Timber.d("Adding a marker for " + store.getName());

                Bitmap icon = iconGenerator.makeIcon(store.getName());
                LatLng storeLatLong = new LatLng(store.getLocation().getLatitude(), store.getLocation().getLongitude());

                MarkerOptions opts = new MarkerOptions().position(storeLatLong);
                // Centres the icon on the store position instead of the default bottom-centre
                // anchor.
                opts.anchor(0.5f, 0.5f);
                opts.icon(BitmapDescriptorFactory.fromBitmap(icon));
                Marker marker = map.addMarker(opts);
                marker.setVisible( isMarkerVisibleAtZoom(store, map.getCameraPosition().zoom) );
                markers.put(marker, store);
            }
        }
    }

    /**
     * Works like addStoreMarkers but for the centre's filtered amenities, with a 50 by 50 sampled
     * icon chosen by amenity type; the markers share the same markers map as the stores.
     */
    public void addAmenityMarkers() {
        Timber.d("Adding amenities as markers to the map on floor " + currentLevel.getName());

        if(markers == null)
            markers = new HashMap<Marker, Object>();

        for(Amenity amenity : this.centre.getFilteredAmenities()){
            if(amenity.getLocation().getLevels().contains(currentLevel.getName())){

                Timber.d("Adding a marker for " + amenity.getName());

                LatLng location = new LatLng(amenity.getLocation().getLatitude(), amenity.getLocation().getLongitude());

                MarkerOptions opts = new MarkerOptions().position(location);

                 opts.icon(BitmapDescriptorFactory.fromBitmap(
                        Util.decodeSampledBitmapFromResource(getResources(), AmenityType.getAmenityType(amenity.getType()).getIcon(), 50, 50)
                ));

                Marker marker = map.addMarker(opts);
                marker.setVisible(isMarkerVisibleAtZoom(amenity, map.getCameraPosition().zoom));
                markers.put(marker, amenity);
            }
        }
    }

    /**
     * Stores with zoom level 1 always show, level 2 above 18, and any other level above 19.25.
     * Amenities show above 18, and anything else is hidden. Comparisons are strict: a level-2
     * store is hidden at zoom 18 and shown at 18.5.
     */
    public boolean isMarkerVisibleAtZoom(Object marker, float zoom){
        if(marker instanceof Store){
            Store store = (Store) marker;
            if(store.getZoomLevel() == 1){
                return true;
            }else if(store.getZoomLevel() == 2){
                return zoom > zoomThresholdLevel2;
            }else{
                return zoom > zoomThresholdDefault;
            }
        }else if(marker instanceof Amenity){
            return zoom > zoomThresholdAmenity;
        }else{
            // other marker types are hidden
            return false;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.action_search:
                openSearch();
                handled = true;
                break;

            case R.id.action_configure:
                Timber.d("Launching configure dialog");
                showConfigureDialog();
                handled = true;
                break;

            default:
                // Items this class does not handle go to the superclass, and its result is
                // returned.
                handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }

    public void showConfigureDialog() {
        MapSettingsFragment dialog = MapSettingsFragment.newInstance(this);
        dialog.show(getFragmentManager(), MapSettingsFragment.class.toString());
    }

    public void openSearch(){
        Timber.d("opening search");
        startActivity(new Intent(getActivity().getApplicationContext(), CentreSearchActivity.class));
        // The slide animation applies to the incoming search screen; 0 gives this screen no exit
        // animation.
        getActivity().overridePendingTransition(R.anim.slide_over_right, 0);
    }

    /**
     * Acts only in a CentreMapActivity that asks to show the saved car park. It reads preferences
     * fresh and adds the car marker unless no car park name is saved or the save has expired. It
     * then shows the showcar button, whose tap goes to MarkerInfoListener with that marker. The
     * marker is added whatever the current level is.
     */
    public void addCarParkMarker() {
        if(getActivity() instanceof CentreMapActivity
            && ((CentreMapActivity) getActivity()).isShowSavedCarPark()){
            PreferencesStore preferencesStore = new PreferencesStore(getActivity().getApplicationContext());
            Preferences prefs = preferencesStore.getPreferences();
            if(prefs.getCarParkName() != null && Util.isSavedCarParkLocationExpired(prefs.getCarParkSaveDate()) == false){
                LatLng savedLocation = new LatLng(prefs.getCarParkLat(), prefs.getCarParkLng());
                MarkerOptions options = new MarkerOptions().position(savedLocation);
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_location));
                options.title(getString(R.string.car_location));
                Marker carMarker = map.addMarker(options);
                ImageView showCarButton = (ImageView) getActivity().findViewById(R.id.showcar);
                showCarButton.setVisibility(View.VISIBLE);
                showCarButton.setOnClickListener(new MarkerInfoListener(this, carMarker));
            }
        }
    }

    /**
     * In a SaveCarParkActivity viewing the saved spot, adds a centred pin at the saved position
     * only when the current level's name matches the saved level ignoring case.
     */
    public void addSavedCarParkMarker(){

        if (getActivity() instanceof SaveCarParkActivity
                && ((SaveCarParkActivity) getActivity()).isViewMySpot()) {
                preferencesStore = new PreferencesStore(getActivity().getApplicationContext());
                Preferences prefs = preferencesStore.getPreferences();
                Marker carParkLocationMarker;

                if(currentLevel.getName().equalsIgnoreCase(prefs.getCarParkLevel())) {
                    LatLng savedLocation = new LatLng(prefs.getCarParkLat(), prefs.getCarParkLng());
                    MarkerOptions options = new MarkerOptions().position(savedLocation);
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_location_pin));
                    carParkLocationMarker = map.addMarker(options);
                    carParkLocationMarker.setAnchor(0.5f, 0.5f);
                    carParkLocationMarker.hideInfoWindow();
                }

        }

    }

    /**
     * Order matters here. The pending camera update is applied before the camera-change listener
     * is attached, this fragment becomes the map's location source, and loadMapData runs last,
     * with map set.
     */
    @Override
    public void onMapReady(GoogleMap map) {

        Timber.d("Map is ready for use");
        this.map = map;
        if (pendingCameraUpdate != null){
            this.map.moveCamera(pendingCameraUpdate);
        }

        this.map.setOnCameraChangeListener(this);
        this.map.setOnMyLocationButtonClickListener(locateButtonListener);

        this.map.setLocationSource(this);

        indoorLocationManager.registerRegionListener(regionListener);

        loadMapData();

    }

    /**
     * Only store markers are re-evaluated on camera moves; amenity markers keep the visibility set
     * when they were added.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        Timber.d("Camera changed");

        if(markers != null){
            for(Marker marker : markers.keySet()){
                Object item = markers.get(marker);
                if(item instanceof Store){
                    marker.setVisible( isMarkerVisibleAtZoom(item, cameraPosition.zoom) );
                }
            }

        }

        onCameraMoved(cameraPosition);
    }

    public abstract void onCameraMoved(CameraPosition position);

    // Keeps the location callback and starts indoor location updates
    @Override
    public void activate(OnLocationChangedListener callback){
        // The callback is kept even when there is no indoor manager, but then no fixes are
        // requested.
        this.locationCallback = callback;
        if (indoorLocationManager != null){
            // start location updates
            indoorLocationManager.requestLocationUpdates(IALocationRequest.create(), this);
        }
    }


    @Override
    public void deactivate() {
        indoorLocationManager.removeLocationUpdates(this);
    }

    /**
     * Move the map to a specific location
     * @param location Target location
     */
    public void moveCameraTo(au.com.selnozo.model.Location location) {

        double lat = location.getLatitude();
        double longitude = location.getLongitude();

        LatLng latLng = new LatLng(lat, longitude);
        Timber.d("Camera update: " + latLng.latitude + ", " + latLng.longitude);
        // Always uses defaultZoom, whatever the current zoom is.
        CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom);
        map.moveCamera(camera);
    }

    public abstract void onLevelSelected(Level level);

    /**
     * Called by CarMarkerClickListener for a tapped marker other than the saved car, once the map
     * has moved to it. Nothing happens by default.
     */
    public void onMarkerSelected(Marker marker) {
    }

    /**
     * Clears every map feature and restyles the picker so that only the TextView whose text equals
     * the name looks selected. For the matching level it sets currentLevel, requests its overlay,
     * and then either adds the saved car park pin or calls onLevelSelected. onLevelChanged runs
     * even when no level matches. levelPicker must already be set.
     */
    public void selectLevel(String newLevelName){
        Timber.d( "Selecting floor: " +  newLevelName);

        int levelCount = this.levelPicker.getChildCount();

        // Clear the overlays for the current floor
        if(map != null){
            // Clear map features (points, polygons, and so on) of the previous map.
            Timber.d("Clearing map features");
            // Removes the previous level's overlay and markers before the new level's ones arrive.
            map.clear();
        }

        // Go through all of the floors and update the TextViews based on which is selected
        for(int i = 0; i < levelCount; i++){
            // Every child is cast to TextView, as buildLevelPicker adds only level options.
            TextView textView = (TextView) levelPicker.getChildAt(i);

            if(textView.getText().equals(newLevelName)){
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.floor_select);
            }else{
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.action_button);
            }
        }

        for(Level level : levels){
            if(level.getName().equals(newLevelName)){

                Timber.d("Setting new selected floor and requesting overlay");

                currentLevel = level;
                // The overlay arrives asynchronously through OverlayImageListener, so the steps
                // below run before the image is drawn.
                fetchGroundOverlay();

                if(getActivity() instanceof SaveCarParkActivity
                        && ((SaveCarParkActivity) getActivity()).isViewMySpot()) {
                    addSavedCarParkMarker();
                }else{
                    this.onLevelSelected(level);
                }
            }
        }

        this.onLevelChanged(newLevelName);
    }

    /**
     * Needs the activity layout containing centre_level_picker to exist. Single-floor centres hide
     * the picker wrapper; otherwise one option per level is added, so levels [G, L1, L2] list L2,
     * L1, G from top to bottom. Ends by selecting currentLevel, which clears the map and loads its
     * overlay.
     */
    public void buildLevelPicker() {

        Timber.d("Building level picker");

        // Set up level picker
        // The level picker is a LinearLayout containing TextViews
        // that are dynamically generated based on the floors available

        if(levelPicker == null){
            levelPicker = (LinearLayout) getActivity().findViewById(R.id.centre_level_picker);
        }

        // If there is only one floor defined, we don't need to show the picker
        if(levels == null || levels.size() <= 1) {
            // Don't show level picker for single floor centres
            getActivity().findViewById(R.id.level_picker_wrap).setVisibility(View.GONE);
        } else {
            // Go through all available floors and generate the picker indexes
            // in reverse order of the level list

            Collections.reverse(levels);

            int levelCount = levels.size();

            Timber.d("More than 1 floor, there are " + levelCount + " floors");

            for (Level level : levels) {

                // Create the TextView that will act as the level indexer
                TextView levelOption = (TextView) layoutInflater.inflate(R.layout.level_picker_option, levelPicker, false);
                Timber.d("Building level " + level.getName());
                levelOption.setText(level.getName());

                // Set up a click listener to allow the user to change the selected floor
                levelOption.setOnClickListener(new LevelClickListener(this, level));

                levelPicker.addView(levelOption);
            }
        }

        // Once the indexer has been generated, apply selected styling
        selectLevel(this.currentLevel .getName());
    }

    public abstract void onLevelChanged(String levelName);

    @Override
    public void onDestroyView() {
        Timber.d("Destroying view");

        // Stops indoor fixes before the map is released.
        deactivate();
        // Region entries read them too; onMapReady registers the listener again for a new view.
        indoorLocationManager.unregisterRegionListener(regionListener);

        super.onDestroyView();

        // Releases view and map references; because centre is now null, the next onCreateView
        // reloads the centre and levels.
        layoutInflater = null;
        centre = null;
        levels = null;
        markers = null;
        currentLevel = null;
        locationManager = null;
        map = null;
        levelPicker = null;
    }


    /**
     * Only a fix that arrives while lastLocation is null chooses a level: by floor plan region
     * when the fix carries one, otherwise by its floor number. Later fixes only move the location
     * dot and, if enabled, the camera bearing.
     */
    @Override
    public void onLocationChanged(IALocation location) {
        Timber.d("Latitude: " + location.getLatitude() + "\n" + "Longitude: " + location.getLongitude() + "\n"
                + "Floor(int):" + location.getFloorLevel());

        // initially select the floor
        if (lastLocation == null) {
            IARegion region = location.getRegion();
            if (region != null && region.getType() == IARegion.TYPE_FLOOR_PLAN) {
                selectLevelForRegion(region);
            } else {
                selectLevelByElevation(location.getFloorLevel());
            }
        }

        // Assigned before rotateCameraToBearing, which reads its bearing.
        lastLocation = location.toLocation();
        // locationCallback is set in activate, the same method that requests these fixes.
        locationCallback.onLocationChanged(lastLocation);
        if (orientateMap) {
            rotateCameraToBearing();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Timber.d("Status change: " + provider + "i: " + status + "\n" + String.valueOf(extras));
    }

    /**
     * Entering a floor plan region shows that floor; other regions are ignored.
     */
    public void onEnterRegion(IARegion region) {
        Timber.d("Entering region " + region);
        selectLevelForRegion(region);
    }
}
