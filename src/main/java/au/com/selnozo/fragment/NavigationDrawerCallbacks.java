package au.com.selnozo.fragment;

/**
 * itemId is the view id of the drawer item picked.
 */
public interface NavigationDrawerCallbacks {
    public void onNavigationItemSelected(int itemId, boolean addToBackStack);
}
