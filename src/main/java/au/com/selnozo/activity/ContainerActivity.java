/*
 * Hosts the navigation drawer and shows whatever the drawer or a home tile asks for. onCreate must
 * set up the drawer fragment from the layout before any selection can arrive.
 * onNavigationItemSelected then either puts a new fragment into R.id.container, optionally on the
 * back stack, or starts another activity. onItemsLoaded hands a loaded list to the centre map as
 * search results.
 */
package au.com.selnozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;

import au.com.selnozo.fragment.FavouritesFragment;
import au.com.selnozo.fragment.HomeFragment;
import au.com.selnozo.fragment.NavigationDrawerCallbacks;
import au.com.selnozo.fragment.NavigationDrawerFragment;
import au.com.selnozo.fragment.ResultCallback;
import au.com.selnozo.fragment.centre.CentreInfoFragment;
import au.com.selnozo.fragment.centre.ContactFragment;
import au.com.selnozo.fragment.centre.GiftCardFragment;
import au.com.selnozo.fragment.centre.SocialFragment;
import au.com.selnozo.fragment.centre.TermsFragment;
import au.com.selnozo.fragment.centre.TradingHoursFragment;
import au.com.selnozo.fragment.centre.VipFragment;
import au.com.selnozo.fragment.directions.BusDirectionsFragment;
import au.com.selnozo.fragment.directions.GettingHereFragment;
import au.com.selnozo.fragment.directions.ShuttleDirectionsFragment;
import au.com.selnozo.fragment.directions.TrainDirectionsFragment;

import com.colonial.cfsgam.elizabeth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the navigation drawer, and the screen of the item picked in it or on a home
 * tile. Drawer ids show their screen in R.id.container; the home tiles for directions, the map and
 * store cards pass their drawable id, which opens that activity.
 */
public class ContainerActivity extends CentreActivity implements NavigationDrawerCallbacks, ResultCallback {

    /**
     * A fragment declared in activity_container, looked up rather than created, so it is null
     * until onCreate has run.
     */
    private NavigationDrawerFragment navigationDrawer;

    public NavigationDrawerFragment getNavigationDrawer() {
        return navigationDrawer;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        configureActionBar();

        // findFragmentById only finds it once setContentView has inflated the layout, so that call
        // must come first. setUp gets the fragment's own id and the DrawerLayout that holds it.
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        navigationDrawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    public void onNavigationItemSelected(int itemId, boolean addToBackStack) {
        // Stays null for ids that start an activity and for unknown ids, so in those cases
        // R.id.container keeps its current screen.
        Fragment fragment = null;
        if (itemId == R.id.nav_home) {
            fragment = HomeFragment.newInstance();
        } else if (itemId == R.id.nav_favourites) {
            fragment = FavouritesFragment.newInstance();
        } else if (itemId == R.id.nav_centreinfo) {
            fragment = CentreInfoFragment.newInstance();
        } else if (itemId == R.id.nav_trading_hours) {
            fragment = TradingHoursFragment.newInstance();
        } else if (itemId == R.id.nav_contact) {
            fragment = ContactFragment.newInstance();
        } else if (itemId == R.id.nav_social) {
            fragment = SocialFragment.newInstance();
        } else if (itemId == R.id.nav_giftcards) {
            fragment = GiftCardFragment.newInstance();
        } else if (itemId == R.id.nav_vip) {
            fragment = VipFragment.newInstance();
        } else if (itemId == R.id.nav_tandc) {
            fragment = TermsFragment.newInstance();
        } else if (itemId == R.id.nav_gettinghere) {
            fragment = GettingHereFragment.newInstance();
        } else if (itemId == R.id.nav_bus) {
            fragment = BusDirectionsFragment.newInstance();
        } else if (itemId == R.id.nav_shuttle) {
            fragment = ShuttleDirectionsFragment.newInstance();
        } else if (itemId == R.id.nav_train) {
            fragment = TrainDirectionsFragment.newInstance();
        } else if (itemId == R.id.nav_offers) {
            // These open with no extras, so OfferActivity and NewsEventActivity show their full
            // lists and SaveCarParkActivity shows the car parks map.
            startActivity(new Intent(this, OfferActivity.class));
        } else if (itemId == R.id.nav_news_events) {
            startActivity(new Intent(this, NewsEventActivity.class));
        } else if (itemId == R.id.nav_parking) {
            startActivity(new Intent(this, SaveCarParkActivity.class));
        } else if (itemId == R.drawable.get_directions) {
            startActivity(new Intent(this, NavigationActivity.class));
        } else if (itemId == R.drawable.map) {
            startActivity(new Intent(this, CentreMapActivity.class));
        } else if (itemId == R.drawable.app_tile_store_card) {
            startActivity(new Intent(this, StoreCardActivity.class));
        }

        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
            // With the back stack, back brings the previous screen back. Without it, the replaced
            // screen is dropped.
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }

    /**
     * Shows the favourites on the centre map.
     */
    @Override
    public void onItemsLoaded(List<Object> list) {
        Intent intent = new Intent(this, CentreMapActivity.class);
        // The list is copied into an ArrayList because the extra must be Serializable and a plain
        // List type is not. Even an empty list is non-null, so CentreMapActivity shows search
        // results and hides the saved car park.
        intent.putExtra("search_results", new ArrayList<Object>(list));
        startActivity(intent);
    }
}
