/*
 * Hosts the store card screens in one fragment container, starting with the store card list. Back
 * and the action bar home button follow one rule: from the list they leave the activity, and from
 * any other fragment they replace it with a new list. Both play a slide-out animation. Fragments
 * are swapped with replace on R.id.fragment without addToBackStack, so these transactions leave
 * nothing on the back stack to pop.
 */
package au.com.selnozo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import au.com.selnozo.fragment.StoreCardListFragment;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

public class StoreCardActivity extends CentreActivity {

    public void setActionBarTitle(final String title) {
        final ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle(title);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayUseLogoEnabled(true);
        actionbar.setLogo(R.drawable.blank);
    }

    @Override
    public void onBackPressed() {
        // Only the list counts as the top level, so any other fragment returns to a fresh list
        // instead of a previous state.
        if(getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof StoreCardListFragment) {
            super.onBackPressed();
        } else {
            StoreCardListFragment fragment = StoreCardListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        super.setupToolbar();

        final ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        // A null title leaves the title area empty. configureActionBar, which runs next, sets up
        // the toolbar again and turns title display off, so its settings override the ones made
        // here.
        setActionBarTitle(null);

        configureActionBar();

        // Runs only on a fresh start; after a restore the fragment manager brings back the
        // fragment that was showing.
        if (savedInstanceState == null) {
            StoreCardListFragment fragment = StoreCardListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                Timber.d("User pressed home from StoreCard activity");
                if(getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof StoreCardListFragment) {
                    finish();
                } else {
                    StoreCardListFragment fragment = StoreCardListFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
                }
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
