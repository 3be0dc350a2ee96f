/*
 * Posted by setUp, so the drawer toggle's indicator is synced on a later pass of the UI thread.
 */
package au.com.selnozo.fragment;

class DrawerSyncRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    DrawerSyncRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
