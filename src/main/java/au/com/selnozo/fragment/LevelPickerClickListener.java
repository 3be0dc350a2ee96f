/*
 * Takes the level the user taps in the level picker as the start level. It looks up the matching
 * destination level and starts navigation through the navigation fragment's callback.
 */
package au.com.selnozo.fragment;

import android.content.DialogInterface;

class LevelPickerClickListener implements DialogInterface.OnClickListener {

    final LevelPickerDialogFragment dialogFragment;

    LevelPickerClickListener(LevelPickerDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item in the items array, built from levelNames in the
        // same order, so it selects that name directly.
        this.dialogFragment.fragment.startLevel = dialogFragment.levelNames.get(which);
        this.dialogFragment.fragment.destinationLevel = this.dialogFragment.fragment.destination.getLevelIfExists(this.dialogFragment.fragment.startLevel);
        this.dialogFragment.fragment.callback.onNavigate(this.dialogFragment.fragment.startLevel, this.dialogFragment.fragment.destinationLevel, this.dialogFragment.fragment.startLocation, this.dialogFragment.fragment.destination, this.dialogFragment.fragment.isStoreDestination);
    }
}
