/*
 * Lists a start store's levels in a dialog so the user can say which level they start from.
 * NavigateClickListener creates it with the navigation fragment and calls setLevels before show;
 * LevelPickerClickListener handles the tap.
 */
package au.com.selnozo.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.colonial.cfsgam.elizabeth.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class LevelPickerDialogFragment extends DialogFragment {

    final NavigationFragment fragment;
    List<String> levelNames;

    /**
     * The framework's constructor, for a dialog rebuilt after a rotation or a restore. The planner
     * is rebuilt then without its start, so the rebuilt dialog closes at once (see onCreate).
     */
    public LevelPickerDialogFragment() {
        this(null);
    }

    public LevelPickerDialogFragment(NavigationFragment navigationFragment) {
        this.fragment = navigationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning off showsDialog before dismiss keeps the framework from calling onCreateDialog,
        // which would read the null fragment and the unset level list.
        if (fragment == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * Must be called before the dialog is built, because onCreateDialog reads the list without a
     * null check.
     */
    public void setLevels(List<String> levelNames) {
        this.levelNames = levelNames;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String[] levels = levelNames.toArray(new String[levelNames.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // The title wraps the start store's name between two string resources.
        builder.setTitle(this.getResources().getString(R.string.pick_store_level1) + " " + this.fragment.startLocation.getName() + " " + this.getResources().getString(R.string.pick_store_level2))
                .setItems(levels, new LevelPickerClickListener(this));
        return builder.create();
    }

}
