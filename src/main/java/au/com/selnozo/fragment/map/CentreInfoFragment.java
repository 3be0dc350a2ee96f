/*
 * Shows the centre map with store and amenity markers and a slide-up info bar for the tapped
 * destination. The fragment handles its own map and marker taps. A marker tap opens the bar and
 * fills it from the NavigableDestination stored for that marker. A map tap slides the bar away.
 * The saved-car marker is handed to CarMarkerClickListener instead. infoBarShowing tracks the bar
 * so the animations run only on a real open or close, and onDestroyView clears the view references
 * and that flag.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;

import timber.log.Timber;

public class CentreInfoFragment extends BaseCentreMapFragment implements
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    protected RelativeLayout infoBar;
    protected TextView infoBarText;
    protected ImageView infoBarNav;
    protected ImageView infoBarStore;
    /**
     * Guards the slide animations, so tapping one marker after another refreshes the bar without
     * replaying slide-up.
     */
    protected boolean infoBarShowing;
    /**
     * Set by showInfoBar from the markers map and cleared in onDestroyView.
     */
    protected NavigableDestination destination;

    /**
     * No inputs are needed, so the arguments bundle stays empty.
     */
    public static CentreInfoFragment newInstance() {
        Timber.d("Returing a new fragment instance");
        CentreInfoFragment fragment = new CentreInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * centre must already be set on the base class. Unlike the car park map, this fragment also
     * registers itself as the map's location source.
     */
    @Override
    public void loadMapData() {
        Timber.d("Setting up centre info map");
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setIndoorEnabled(false);
        map.setOnMapClickListener(this);
        map.setOnMarkerClickListener(this);
        map.setLocationSource(this);
        moveCameraTo(centre.getLocation());
        buildLevelPicker();
    }

    /**
     * The bar starts hidden, matching infoBarShowing false. Taps on the bar, the nav icon and the
     * store icon go to their own listeners, each bound to this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Timber.d("Creating view");
        getAnalytics().trackScreenView(getString(R.string.ga_screen_map));
        View rootView = inflater.inflate(R.layout.fragment_centremap, container, false);
        infoBar = (RelativeLayout) rootView.findViewById(R.id.info_bar);
        infoBar.setVisibility(View.GONE);
        infoBar.setOnClickListener(new CloseInfoBarListener(this));
        infoBarText = (TextView) rootView.findViewById(R.id.info_bar_text);
        infoBarNav = (ImageView) rootView.findViewById(R.id.info_bar_nav);
        infoBarNav.setOnClickListener(new NavigateListener(this));
        infoBarStore = (ImageView) rootView.findViewById(R.id.info_bar_store);
        infoBarStore.setOnClickListener(new ViewDetailsListener(this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Creating fragment");
        setHasOptionsMenu(true);
    }

    /**
     * Picking a level needs no extra handling on this map.
     */
    @Override
    public void onLevelSelected(Level level) {
    }

    /**
     * Uses the same zoom rule as the other maps: only Amenity markers are toggled.
     */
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
     * When the bar is already closed, a map tap does nothing.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Timber.d("Map click event");
        if (infoBarShowing) {
            Timber.d("Closing the info bar");
            Animation slideDown = AnimationUtils.loadAnimation(getActivity()
                    .getApplicationContext(), R.anim.slide_down);
            infoBar.startAnimation(slideDown);
            infoBar.setVisibility(View.GONE);
            infoBarShowing = false;
        }
    }

    /**
     * equalsIgnoreCase returns false for a null title, so untitled markers go to showInfoBar.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The saved car is no destination: its tap opens the saved spot
        if (getString(R.string.car_location).equalsIgnoreCase(marker.getTitle())) {
            // The car listener always returns true, so no bubble opens for the car marker.
            return new CarMarkerClickListener(this).onMarkerClick(marker);
        }
        showInfoBar(marker);
        // return false so that the default action is to open the bubble
        return false;
    }

    /**
     * The markers map must hold a NavigableDestination for this marker, or the cast fails. When
     * the bar is already open, only its contents change.
     */
    public void showInfoBar(Marker marker) {
        Timber.d("Handling marker click event");
        if (!infoBarShowing) {
            Timber.d("Opening info bar for marker");
            infoBar.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_up);
            infoBar.startAnimation(slideUp);
            infoBarShowing = true;
        }
        destination = (NavigableDestination) markers.get(marker);

        getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_marker_click, destination.getName());

        // The store-details icon appears only for Store destinations and is hidden for amenities
        // and other destinations.
        if (destination instanceof Store) {
            infoBarStore.setVisibility(View.VISIBLE);
        } else {
            infoBarStore.setVisibility(View.GONE);
        }
        infoBarText.setText(Util.getDestinationDisplayName(destination));
        Timber.d("Info bar showing for " + infoBarText.getText());
    }

    /**
     * levelName is not read here. Stores are added before amenities.
     */
    @Override
    public void onLevelChanged(String levelName) {
        Timber.d("Add stores and amenity markers");
        addStoreMarkers();
        addAmenityMarkers();
    }

    /**
     * infoBarShowing is reset so that a recreated view, whose bar starts GONE, opens with the
     * slide-up animation again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("Destroying view");
        infoBar = null;
        infoBarText = null;
        infoBarNav = null;
        infoBarStore = null;
        destination = null;
        infoBarShowing = false;
    }
}
