package au.com.selnozo.activity;

import au.com.selnozo.fragment.NavigationDrawerCallbacks;
import au.com.selnozo.fragment.NavigationDrawerFragment;

// SHELL: written in full by issue 6.
public class ContainerActivity extends CentreActivity implements NavigationDrawerCallbacks {
    public NavigationDrawerFragment getNavigationDrawer() { return null; }
    @Override
    public void onNavigationItemSelected(int position, boolean addToBackStack) { }
}
