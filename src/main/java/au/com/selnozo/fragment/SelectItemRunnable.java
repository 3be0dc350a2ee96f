/*
 * Delayed step that selectItem posts: it passes the stored item id and back stack flag to the
 * host's NavigationDrawerCallbacks, read from the fragment when it runs.
 */
package au.com.selnozo.fragment;

class SelectItemRunnable implements Runnable {
    final NavigationDrawerFragment fragment;
    final int itemId;
    final boolean addToBackStack;

    SelectItemRunnable(NavigationDrawerFragment fragment, int itemId, boolean addToBackStack) {
        this.fragment = fragment;
        this.itemId = itemId;
        this.addToBackStack = addToBackStack;
    }

    @Override
    public void run() {
        fragment.callbacks.onNavigationItemSelected(itemId, addToBackStack);
    }
}
