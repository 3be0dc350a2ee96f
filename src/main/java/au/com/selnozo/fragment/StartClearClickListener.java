/*
 * Empties the start text box and, when the box takes focus, sets the window to keep the soft
 * keyboard visible.
 */
package au.com.selnozo.fragment;

import android.view.View;
import android.view.WindowManager;

class StartClearClickListener implements View.OnClickListener {

    final NavigationFragment fragment;

    StartClearClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startTextInput.getText().clear();
        // The input mode changes only if requestFocus succeeds, so a box that cannot take focus
        // leaves the keyboard setting unchanged.
        if (fragment.startTextInput.requestFocus()) {
             fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
