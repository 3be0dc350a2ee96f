/*
 * Lets the user pick a start store and a destination in a centre, then hands the route request to
 * the hosting activity. onAttach takes the activity as the NavigationCallback. onCreate loads the
 * centre, any destination given to newInstance and the preferences store. onCreateView builds two
 * autocomplete rows, each with an editing and a read-only state. The listener classes in this
 * package write into its package-private fields and call setStartEditing or setEndEditing, which
 * enable the navigate button only when a start name is showing and a destination is set.
 */
package au.com.selnozo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.android.AutoCompleteAdapter;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.LatLong;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.model.map.SavedCarPark;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavigationFragment extends BaseFragment {

    private PreferencesStore preferencesStore;
    private Button navigateButton;

    AutoCompleteTextView endTextInput;
    AutoCompleteTextView startTextInput;
    NavigationCallback callback;
    Centre centre;

    TextView startReadonlyText;
    TextView endReadonlyText;
    /**
     * Null while the chosen start store spans several levels, so that NavigateClickListener asks
     * the user for one.
     */
    String startLevel;
    String destinationLevel;
    /**
     * Holds stores first, then distinct filtered amenities, then the saved car park if there is
     * one. DestinationItemClickListener indexes it with the end list's item id.
     */
    List<NavigableDestination> destinations;
    NavigableDestination startLocation;
    NavigableDestination destination;
    /**
     * Level names of the whole centre, in the reverse of the order centre.getLevels returns.
     * NavigateClickListener uses its size to decide whether a level must be asked for.
     */
    List<String> levelNames;
    /**
     * Starts true and is cleared when an amenity is chosen as the destination.
     */
    boolean isStoreDestination = true;

    private LinearLayout startEditLayout;
    private LinearLayout startReadonlyLayout;
    private LinearLayout endEditLayout;
    private LinearLayout endReadonlyLayout;
    private Button startEditButton;
    private Button endEditButton;
    private Button startBackButton;
    private Button endBackButton;
    private Button startClearButton;
    private Button endClearButton;

    /**
     * The destination goes into the arguments, which the framework keeps across re-creation.
     * onCreate reads it back under the same key.
     */
    public static NavigationFragment newInstance(NavigableDestination destination) {
        NavigationFragment navigationFragment = new NavigationFragment();
        Bundle args = new Bundle();
        args.putSerializable("destination_extra", destination);
        navigationFragment.setArguments(args);
        return navigationFragment;
    }
    /**
     * Builds a destination for the saved parking spot from preferences. It returns null when no
     * car park name is saved or Util reports the save as expired. The name shown is the
     * R.string.my_car text, not the saved name.
     */
    private SavedCarPark getSavedCarPark() {
        SavedCarPark carPark = null;
        Preferences preferences = preferencesStore.getPreferences();
        if ((preferences.getCarParkName() != null) && !(Util.isSavedCarParkLocationExpired(preferences.getCarParkSaveDate()))) {
            carPark = new SavedCarPark();
            carPark.setLevel(preferences.getCarParkLevel());
            carPark.setLatLng(new LatLong(preferences.getCarParkLat(), preferences.getCarParkLng()));
            carPark.setName(this.getActivity().getApplicationContext().getString(R.string.my_car));
        }
        return carPark;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getAnalytics().trackScreenView(getString(R.string.ga_screen_navigation_start));


        View view = inflater.inflate(R.layout.fragment_navigation_start, container, false);

        levelNames = new ArrayList<String>();
        List<Level> levels = centre.getLevels();
        // Collections.reverse works in place on the list that centre.getLevels returns.
        Collections.reverse(levels);
        for (Level level : levels) {
            levelNames.add(level.getName());
        }

        // The start list holds only stores, in the order of centre.getStores, which
        // StartItemClickListener indexes with the item id.
        destinations = new ArrayList<NavigableDestination>();
        destinations.addAll(centre.getStores());
        List<String> storeNames = new ArrayList<String>();

        for (NavigableDestination destination : destinations) {
            storeNames.add(destination.getName());
        }
        ArrayAdapter<String> arrayAdapter = new AutoCompleteAdapter(this.getActivity(), android.R.layout.simple_dropdown_item_1line, storeNames);

        // navigateButton must be found before setupStartViews, because setStartEditing enables or
        // disables it.
        navigateButton = (Button) view.findViewById(R.id.navigation_start_button);

        setupStartViews(view, arrayAdapter);

        storeNames.clear();
        // destinations keeps the stores added above, so the end list's first entries are the same
        // stores as the start list, followed by amenities and then the car park.
        destinations.addAll(Util.getDistinct(centre.getFilteredAmenities()));
        SavedCarPark carPark = getSavedCarPark();
        if( carPark != null ) {
            destinations.add(carPark);
        }
        for (NavigableDestination destination : destinations) {
            // Names here go through getDestinationDisplayName, and one name is added per entry, so
            // list positions stay aligned with destinations.
            storeNames.add(Util.getDestinationDisplayName(destination));
        }
        ArrayAdapter<String> endAdapter = new AutoCompleteAdapter(this.getActivity(), android.R.layout.simple_dropdown_item_1line, storeNames);
        setupEndViews(view, endAdapter);

        // setup settings button
        Button settingsButton = (Button) view.findViewById(R.id.navigation_settings_button);
        settingsButton.setOnClickListener(new NavigationSettingsClickListener(this));


        // Sets the initial state of navigate. A fragment given a destination through newInstance
        // but with no start picked yet still starts with the button disabled.
        if (StringUtils.isNotBlank(startReadonlyText.getText()) && destination != null) {
            navigateButton.setEnabled(true);
        } else {
            navigateButton.setEnabled(false);
        }
        navigateButton.setOnClickListener(new NavigateClickListener(this));

        return view;
    }


    /**
     * Wires the start row's buttons and autocomplete, then opens the row in editing when no start
     * location is set, as on a new fragment.
     */
    private void setupStartViews(View view, ArrayAdapter<String> arrayAdapter) {
        startEditLayout = (LinearLayout) view.findViewById(R.id.edit_start);
        startTextInput = (AutoCompleteTextView) view.findViewById(R.id.navigation_start_text);
        startReadonlyText = (TextView) view.findViewById(R.id.navigation_start_text_ro);
        startReadonlyLayout = (LinearLayout) view.findViewById(R.id.readonly_start);
        startEditButton = (Button) view.findViewById(R.id.navigation_start_text_edit);
        startEditButton.setOnClickListener(new StartEditClickListener(this));
        startBackButton = (Button) view.findViewById(R.id.navigation_back);
        startBackButton.setOnClickListener(new StartBackClickListener(this));
        startClearButton = (Button) view.findViewById(R.id.navigation_start_text_clear);
        startClearButton.setOnClickListener(new StartClearClickListener(this));

        // Setup auto complete starting location view
        startTextInput.setAdapter(arrayAdapter);
        startTextInput.setHint(getResources().getString(R.string.navigable_poi_hint));
        startTextInput.setOnItemClickListener(new StartItemClickListener(this));

        setStartEditing(startLocation == null);
    }

    /**
     * Editing shows the text box, clears it, disables navigate and asks for the keyboard once the
     * box has focus. Leaving editing shows the read-only row, re-checks whether navigate can be
     * enabled, copies the start name and hides the keyboard.
     */
    void setStartEditing(boolean isEditing) {
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (isEditing) {
            startEditLayout.setVisibility(View.VISIBLE);
            startReadonlyLayout.setVisibility(View.GONE);
            navigateButton.setEnabled(false);
            startTextInput.setText("");
            if (startTextInput.requestFocus()) {
                imm.showSoftInput(startTextInput, 5);
            }
        } else {
            startEditLayout.setVisibility(View.GONE);
            startReadonlyLayout.setVisibility(View.VISIBLE);
            // This check reads the read-only text before startLocation's name is copied in below.
            // StartItemClickListener therefore sets that text itself before calling here.
            if (startReadonlyText == null || StringUtils.isBlank(startReadonlyText.getText()) || destination == null) {
                navigateButton.setEnabled(false);
            } else {
                navigateButton.setEnabled(true);
            }
            if (startLocation != null) {
                startReadonlyText.setText(startLocation.getName());
            }
            imm.hideSoftInputFromWindow(startTextInput.getWindowToken(), 0);
        }
    }

    /**
     * A destination given through newInstance starts the end row read-only with its display name;
     * otherwise the row starts in editing.
     */
    private void setupEndViews(View view, ArrayAdapter<String> arrayAdapter) {
        endEditLayout = (LinearLayout) view.findViewById(R.id.edit_end);
        endReadonlyLayout = (LinearLayout) view.findViewById(R.id.readonly_end);
        endEditButton = (Button) view.findViewById(R.id.navigation_end_text_edit);
        endEditButton.setOnClickListener(new EndEditClickListener(this));
        endBackButton = (Button) view.findViewById(R.id.navigation_end_back);
        endBackButton.setOnClickListener(new EndBackClickListener(this));
        endClearButton = (Button) view.findViewById(R.id.navigation_end_text_clear);
        endClearButton.setOnClickListener(new EndClearClickListener(this));

        endReadonlyText = (TextView) view.findViewById(R.id.navigation_end_text_ro);
        if (destination != null) {
            endReadonlyText.setText(Util.getDestinationDisplayName(destination));
            endEditLayout.setVisibility(View.GONE);
        } else {
            endReadonlyLayout.setVisibility(View.GONE);
        }

        endTextInput = (AutoCompleteTextView) view.findViewById(R.id.navigation_end_text);
        endTextInput.setAdapter(arrayAdapter);
        endTextInput.setHint(getResources().getString(R.string.navigable_poi_destination_hint));
        endTextInput.setOnItemClickListener(new DestinationItemClickListener(this));
    }

    /**
     * Mirrors setStartEditing for the destination row but does not rewrite the read-only text.
     * DestinationItemClickListener sets that text before calling here.
     */
    void setEndEditing(boolean isEditing) {
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (isEditing) {
            endEditLayout.setVisibility(View.VISIBLE);
            endReadonlyLayout.setVisibility(View.GONE);
            navigateButton.setEnabled(false);
            endTextInput.setText("");
            if (endTextInput.requestFocus()) {
                imm.showSoftInput(endTextInput, 5);
            }
        } else {
            endEditLayout.setVisibility(View.GONE);
            endReadonlyLayout.setVisibility(View.VISIBLE);
            if (startReadonlyText == null || StringUtils.isBlank(startReadonlyText.getText()) || destination == null) {
                navigateButton.setEnabled(false);
            } else {
                navigateButton.setEnabled(true);
            }
            imm.hideSoftInputFromWindow(endTextInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement NavigationCallback; otherwise this cast throws
        // ClassCastException on attach.
        callback = (NavigationCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is expected to be a CentreApplication. Its centre is needed in
        // onCreateView, which the fragment lifecycle runs after onCreate.
        CentreApplication app = (CentreApplication) this.getActivity().getApplicationContext();
        centre = app.getCentre();
        // Arguments are absent when the fragment was made without newInstance, which leaves
        // destination null.
        if (this.getArguments() != null) {
            destination = (NavigableDestination) this.getArguments().getSerializable("destination_extra");
        }

        preferencesStore = new PreferencesStore(getActivity().getApplicationContext());
    }
}
