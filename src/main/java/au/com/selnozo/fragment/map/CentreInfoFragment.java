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
import com.google.android.m4b.maps.q_2;
import com.google.android.m4b.maps.s_2;
import com.google.android.m4b.maps.w_2;

import d.a.a_2;

/**
 * Centre map that shows a bottom info bar for the tapped store or amenity marker. The bar has a
 * navigate button, plus a details button for stores.
 */
public class CentreInfoFragment extends BaseCentreMapFragment implements
        q_2, s_2 {

    protected RelativeLayout infoBar;
    protected TextView infoBarText;
    protected ImageView infoBarNav;
    protected ImageView infoBarStore;
    protected boolean infoBarShowing;
    protected NavigableDestination destination;

    public static CentreInfoFragment newInstance() {
        a_2.a("Returing a new fragment instance");
        CentreInfoFragment fragment = new CentreInfoFragment();
        // The arguments bundle is empty because this screen takes no inputs.
        Bundle args = new Bundle();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void loadMapData() {
        a_2.a("Setting up centre info map");
        map.b(true);
        map.c().a(false);
        map.c().b(false);
        map.a(false);
        map.a((q_2) this);
        map.a((s_2) this);
        map.a((w_2) this);
        moveCameraTo(centre.getLocation());
        buildLevelPicker();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);
        a_2.a("Creating view");
        getAnalytics().trackScreenView(b(R.string.ga_screen_map));
        View rootView = inflater.inflate(R.layout.fragment_centremap, container, false);
        infoBar = (RelativeLayout) rootView.findViewById(R.id.info_bar);
        // The bar starts hidden, which matches infoBarShowing being false. The bar and both
        // buttons get listeners bound to this fragment.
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
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        a_2.a("Creating fragment");
        d(true);
    }

    @Override
    public void onLevelSelected(Level level) {
    }

    @Override
    public void a(CameraPosition cameraPosition) {
        a_2.a("Handling zoom");
        if (markers != null) {
            a_2.a("Showing amenity markers");
            for (com.google.android.m4b.maps.model.m marker : markers.keySet()) {
                Object item = markers.get(marker);
                // only handling amenity marker's here
                if (item instanceof Amenity) {
                    marker.a(isMarkerVisibleAtZoom(item, cameraPosition.b));
                }
            }
        }
    }

    @Override
    public void a(LatLng latLng) {
        a_2.a("Map click event");
        // A map click matters only while the bar is up. The slide-down animation starts, and the
        // bar is set GONE straight after.
        if (infoBarShowing) {
            a_2.a("Closing the info bar");
            Animation slideDown = AnimationUtils.loadAnimation(j()
                    .getApplicationContext(), R.anim.slide_down);
            infoBar.startAnimation(slideDown);
            infoBar.setVisibility(View.GONE);
            infoBarShowing = false;
        }
    }

    @Override
    public boolean a(com.google.android.m4b.maps.model.m marker) {
        showInfoBar(marker);
        // return false so that the default action is to open the bubble
        return false;
    }

    public void showInfoBar(com.google.android.m4b.maps.model.m marker) {
        a_2.a("Handling marker click event");
        // The slide-up runs only when the bar was hidden. Tapping another marker while it is up
        // just refreshes the contents.
        if (!infoBarShowing) {
            a_2.a("Opening info bar for marker");
            infoBar.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(j().getApplicationContext(), R.anim.slide_up);
            infoBar.startAnimation(slideUp);
            infoBarShowing = true;
        }
        // Every value in markers must be a NavigableDestination, or this cast throws
        // ClassCastException.
        destination = (NavigableDestination) markers.get(marker);

        getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_marker_click, destination.getName());

        // The details button shows only for stores, and other destinations get navigation alone.
        if (destination instanceof Store) {
            infoBarStore.setVisibility(View.VISIBLE);
        } else {
            infoBarStore.setVisibility(View.GONE);
        }
        infoBarText.setText(Util.getDestinationDisplayName(destination));
        a_2.a("Info bar showing for " + infoBarText.getText());
    }

    @Override
    public void onLevelChanged(String levelName) {
        a_2.a("Add stores and amenity markers");
        addStoreMarkers();
        addAmenityMarkers();
    }

    @Override
    public void f() {
        super.f();
        a_2.a("Destroying view");
        // The view references are dropped, and infoBarShowing is reset so the next view starts
        // hidden, matching its GONE bar.
        infoBar = null;
        infoBarText = null;
        infoBarNav = null;
        infoBarStore = null;
        destination = null;
        infoBarShowing = false;
    }
}
