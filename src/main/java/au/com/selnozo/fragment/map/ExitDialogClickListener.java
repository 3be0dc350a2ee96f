package au.com.selnozo.fragment.map;

import android.content.DialogInterface;

/**
 * Dialog click listener that goes back from the navigation screen.
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final NavigationFragment navigationFragment;

    ExitDialogClickListener(NavigationFragment navigationFragment) {
        this.navigationFragment = navigationFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every dialog button leaves the screen, because which is not checked.
        navigationFragment.getActivity().onBackPressed();
    }
}
