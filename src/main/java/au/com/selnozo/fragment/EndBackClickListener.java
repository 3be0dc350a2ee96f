/*
 * Returns the destination row to its read-only view through setEndEditing(false), keeping the
 * destination already chosen.
 */
package au.com.selnozo.fragment;

import android.view.View;

class EndBackClickListener implements View.OnClickListener {

    final NavigationFragment fragment;

    EndBackClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setEndEditing(false);
    }
}
