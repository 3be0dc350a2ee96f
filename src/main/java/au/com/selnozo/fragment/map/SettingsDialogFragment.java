package au.com.selnozo.fragment.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.Preferences;

import com.colonial.cfsgam.elizabeth.R;

/**
 * Base for settings dialogs. A subclass supplies a layout and fills it in setupContent. Save
 * stores the shared preferences object; Cancel stores nothing.
 */
public abstract class SettingsDialogFragment extends DialogFragment {

    SettingsListener listener;

    private PreferencesStore preferencesStore;

    private Preferences preferences;

    // Dialog title
    private String title;

    // Resource id of layout displayed inside the dialog
    private int layoutResId;

    /**
     * Subclasses still need a public no-argument constructor that passes their layout id, as
     * NavigationSettingsFragment does, so the fragment can be recreated.
     */
    protected SettingsDialogFragment(int resId) {
        layoutResId = resId;
    }

    /**
     * Save the preferences for the object and update the preference store
     */
    final void savePreferences() {
        // Needs onAttach to have run first, since the store and preferences are created there.
        preferencesStore.savePreferences(preferences);
    }

    /**
     * Get preferences object
     *
     * @return Preferences object
     */
    public Preferences getPreferences() {
        // This is the same object that Save stores, so subclasses change it in place. It is null
        // before onAttach.
        return preferences;
    }

    /**
     * Attach method, invoked before the dialog is created to access the activity
     *
     * @param activity The activity that this fragment is attached to
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Store for updating the preferences
        preferencesStore = new PreferencesStore(activity.getApplicationContext());
        // Loaded once per attach. Edits made in the dialog live only in this object until Save.
        preferences = preferencesStore.getPreferences();

        // Set default values for dialog
        if (title == null) {
            title = getString(R.string.settings);
        }

        // Initialise listener from args if one was passed
        if (getArguments() != null) {
            // Only a non-null listener from the arguments replaces one set earlier through
            // setListener.
            SettingsListener listener = (SettingsListener) getArguments().getSerializable("listener");

            if (listener != null) {
                setListener(listener);
            }
        }
    }

    /**
     * Define the content to display in the dialog view
     *
     * @param view View for the layout inflated
     */
    public abstract void setupContent(View view);

    /**
     * Set the settings listener for the dialog
     *
     * @param listener Settings listener
     */
    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Set title of the settings dialog
     *
     * @param title Title shown in the dialog
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds the settings dialog around the inflated layout
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated without a parent, so any layout_ attributes on the layout's root view are
        // ignored.
        View view = inflater.inflate(layoutResId, null);

        // Setup the content in the dialog view
        setupContent(view);

        // Add the view to the dialog
        builder.setView(view);

        // Add action buttons
        builder.setTitle(title).setPositiveButton(R.string.save, new SaveDialogListener(this))
                .setNegativeButton(R.string.cancel, new CancelDialogListener(this));

        // The title is read while building, so setTitle takes effect only if called from
        // setupContent or earlier.
        return builder.create();
    }
}
