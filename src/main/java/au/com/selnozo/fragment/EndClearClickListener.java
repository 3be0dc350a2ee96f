/*
 * Empties the destination text box and, when the box takes focus, sets the window to keep the soft
 * keyboard visible.
 */
package au.com.selnozo.fragment;

import android.view.View;
import android.view.WindowManager;

class EndClearClickListener implements View.OnClickListener {

    final NavigationFragment fragment;

    EndClearClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.endTextInput.getText().clear();
        // The input mode changes only if requestFocus succeeds, so a box that cannot take focus
        // leaves the keyboard setting unchanged.
        if (this.fragment.endTextInput.requestFocus()) {
            this.fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
