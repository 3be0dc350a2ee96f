/*
 * Sends the tapped drawer row's view id to selectItem, with a back stack entry.
 */
package au.com.selnozo.fragment;

import android.view.View;

class DrawerItemClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectItem(v.getId(), true);
    }
}
