package au.com.selnozo.fragment;

/**
 * position is a drawer item view id, not a list index.
 */
public interface NavigationDrawerCallbacks {
    public void onNavigationItemSelected(int position, boolean addToBackStack);
}
