/*
 * Puts the destination row into editing, which clears the box, disables navigate and asks for the
 * keyboard.
 */
package au.com.selnozo.fragment;

import android.view.View;

class EndEditClickListener implements View.OnClickListener {

    final NavigationFragment fragment;

    EndEditClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setEndEditing(true);
    }
}
