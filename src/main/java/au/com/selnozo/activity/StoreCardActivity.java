package au.com.selnozo.activity;

import android.os.Bundle;
import android.support.v7.a.a_2;
import android.view.MenuItem;

import au.com.selnozo.fragment.StoreCardListFragment;

import com.colonial.cfsgam.elizabeth.R;

/**
 * Back and home both return to StoreCardListFragment in R.id.fragment before the activity is left.
 */
public class StoreCardActivity extends CentreActivity {

    public void setActionBarTitle(final String title) {
        final a_2 actionbar = g();
        actionbar.d(true);
        actionbar.b(true);
        actionbar.a(title);
        actionbar.c(true);
        actionbar.a(true);
        actionbar.c(R.drawable.blank);
    }

    @Override
    public void onBackPressed() {
        // Only leave when the list is already showing; any other screen is replaced with a fresh
        // list instead.
        if(f().a(R.id.fragment) instanceof StoreCardListFragment) {
            super.onBackPressed();
        } else {
            StoreCardListFragment fragment = StoreCardListFragment.newInstance();
            f().a().b(R.id.fragment, fragment).b();
        }
        // The slide transition runs on both paths, including when the activity stays open.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        super.setupToolbar();

        final a_2 actionbar = g();
        actionbar.c(true);
        setActionBarTitle(null);

        configureActionBar();

        // Only a fresh create adds the list; after a restore, the saved fragment is kept in
        // R.id.fragment.
        if (savedInstanceState == null) {
            StoreCardListFragment fragment = StoreCardListFragment.newInstance();
            f().a().b(R.id.fragment, fragment).b();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                d.a.a_2.a("User pressed home from StoreCard activity");
                // Same rule as onBackPressed: finish only from the list, otherwise swap back to
                // it.
                if(f().a(R.id.fragment) instanceof StoreCardListFragment) {
                    finish();
                } else {
                    StoreCardListFragment fragment = StoreCardListFragment.newInstance();
                    f().a().b(R.id.fragment, fragment).b();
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
