package au.com.selnozo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.ContentListFragment;
import au.com.selnozo.fragment.OfferFragment;
import au.com.selnozo.fragment.ViewStoreMapListener;
import au.com.selnozo.fragment.map.StoreMapFragment;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.StartDateComparator;

import com.colonial.cfsgam.elizabeth.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The offer passed as "offer", in R.id.fragment, where its store on the centre map can take its
 * place until back is pressed. Without an offer, the centre's offers by start date as a list
 * whose rows open them.
 */
public class OfferActivity extends CentreActivity implements ViewStoreMapListener {

    @Override
    public void onViewStoreMap(final Store store) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, StoreMapFragment.newInstance(store)).addToBackStack(null).commit();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        configureActionBar();

        Offer offer = (Offer) getIntent().getSerializableExtra("offer");
        if (offer == null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.nav_item_offers);
        }
        // After a restore the saved fragment is kept in R.id.fragment.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (offer != null) {
                // OfferFragment has no newInstance; it reads the offer from its arguments.
                fragment = new OfferFragment();
                Bundle args = new Bundle();
                args.putSerializable("offer", offer);
                fragment.setArguments(args);
            } else {
                ArrayList<Offer> offers = new ArrayList<Offer>(((CentreApplication) getApplication()).getCentre().getOffers());
                Collections.sort(offers, new StartDateComparator());
                fragment = ContentListFragment.newInstance(offers);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        }
    }
}
