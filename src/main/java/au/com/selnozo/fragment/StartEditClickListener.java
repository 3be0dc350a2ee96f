/*
 * Reopens the start row for editing, which empties the box, disables navigate and asks for the
 * keyboard.
 */
package au.com.selnozo.fragment;

import android.view.View;

class StartEditClickListener implements View.OnClickListener {

    final NavigationFragment fragment;

    StartEditClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setStartEditing(true);
    }
}
