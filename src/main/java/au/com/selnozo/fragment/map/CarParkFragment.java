package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.CarPark;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.Marker;

import timber.log.Timber;

/**
 * Fragment for the save car park feature, to display the car park location if it has been saved.
 */
public class CarParkFragment extends CarParkMapFragment {

    /**
     * Assigned in onCreate(Bundle) and set to null in onDestroyView(). onCreateView and the clear-car-park listeners
     * dereference it, so they must run between those two points.
     */
    PreferencesStore preferencesProvider;
    private Marker selectedMarker;

    /**
     * Creates a new fragement to display saved car park.
     *
     * @param carpark CarPark object representing the car park
     * @return CarPark fragment
     */
    public static CarParkFragment newInstance(CarPark carpark, String screenName) {
        Timber.i("Returing a new fragment instance");
        CarParkFragment fragment = new CarParkFragment();

        Bundle args = new Bundle();
        args.putSerializable("carpark", carpark);
        // The screen name is stored under "screen", which CarParkMapFragment reads for analytics.
        args.putString("screen", screenName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void loadMapData() {
        Timber.i("Setting up save car park map");

        super.loadMapData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.i("Creating view");
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        rootView.findViewById(R.id.pin_container).setVisibility(View.VISIBLE);

        final RelativeLayout infoBar = (RelativeLayout) rootView.findViewById(R.id.info_bar);
        infoBar.setPadding(50, 30, 50, 30);
        infoBar.setVisibility(View.GONE);
        rootView.findViewById(R.id.info_bar_store).setVisibility(View.GONE);
        rootView.findViewById(R.id.info_bar_nav).setVisibility(View.GONE);

        final CardView parkedBox = (CardView) rootView.findViewById(R.id.carpark_box);

        final TextView infoBarTextView = (TextView) rootView.findViewById(R.id.infoBarText);

        final CardView saveCarParkBox = (CardView) rootView.findViewById(R.id.setcarpark_box);
        final TextView saveCarParkText = (TextView) rootView.findViewById(R.id.setcarpark);

        // A null car park name means no space is saved, so only the save prompt box shows.
        // Otherwise only the parked box shows, with its remove button.
        if (preferencesProvider.getPreferences().getCarParkName() == null) {
            // There is no car park saved at this location
            // Hide the the first view
            parkedBox.setVisibility(View.GONE);
            // Show the second view
            saveCarParkBox.setVisibility(View.VISIBLE);
            saveCarParkText.setText(getString(R.string.save_carpark_text));

        } else {
            // Hide the the second view
            saveCarParkBox.setVisibility(View.GONE);
            parkedBox.setVisibility(View.VISIBLE);
            // Builds, for example, the you_are_parked_1 text followed by " North, level 2" for a
            // saved name of North and a level of 2.
            infoBarTextView.setText(getString(R.string.you_are_parked_1) + " " + preferencesProvider.getPreferences().getCarParkName() +
                    ", level " + preferencesProvider.getPreferences().getCarParkLevel());
        }

        // The remove button sits inside the parked box, so it can only be reached when a car park
        // is saved.
        parkedBox.findViewById(R.id.remove_btn).setOnClickListener(new RemoveCarParkClickListener(this));

        return rootView;
    }

    /**
     * Sets up the preference store when the fragment is created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.i("Creating fragment");
        // Must be set before onCreateView runs, because the info bar reads the saved car park from
        // this store.
        preferencesProvider = new PreferencesStore(getActivity().getApplicationContext());

        selectedMarker = null;
    }

    /**
     * Called when a marker has been selected
     *
     * @param marker Selected marker
     */
    @Override
    public void onMarkerSelected(Marker marker) {
        // The tapped car pin shows its info window, which saves the space or navigates to it
        marker.showInfoWindow();
    }

    /**
     * Called when the camera moves on the map.
     *
     * @param position The values of the position the camera has changed too.
     */
    @Override
    public void onCameraMoved(CameraPosition position) {

        super.onCameraMoved(position);
    }

    /**
     * Called when the level in the save car park screen has changed.
     *
     * @param currentLevelName Name of the selected level.
     */
    @Override
    public void onLevelChanged(String currentLevelName) {

    }

    /**
     * Builds the snackbar shown once the saved car park has been removed
     */
    public Snackbar getRemovalSnackbar() {
        // The message is set afterwards, directly on the snackbar's own text view.
        Snackbar removalSnackbar = Snackbar.make(getView(), null, Snackbar.LENGTH_SHORT);
        View snackbarLayout = removalSnackbar.getView();
        TextView snackbarText = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);

        snackbarText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        snackbarText.setText("Car park space removed");

        snackbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));

        // Full width, pinned to the bottom centre of its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        snackbarLayout.setLayoutParams(params);

        return removalSnackbar;
    }

    /**
     * Releases the fragment's references
     */
    @Override
    public void onDestroyView() {
        // After this the store reference is null, so the clear-car-park dialog listeners must not
        // fire after release.
        super.onDestroyView();

        // Remove reference from fragment to preference store
        preferencesProvider = null;

        // Release the selected marker
        if (selectedMarker != null) {
            selectedMarker.remove();
        }
    }

}
