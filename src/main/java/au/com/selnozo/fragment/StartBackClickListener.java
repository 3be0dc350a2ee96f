/*
 * Closes start editing and returns the start row to read-only, keeping whatever start location was
 * chosen before.
 */
package au.com.selnozo.fragment;

import android.view.View;

class StartBackClickListener implements View.OnClickListener {

    final NavigationFragment fragment;

    StartBackClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setStartEditing(false);
    }

}
