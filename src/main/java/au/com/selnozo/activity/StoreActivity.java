package au.com.selnozo.activity;

import android.os.Bundle;

import au.com.selnozo.fragment.StoreDetailFragment;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

/**
 * The page of the store passed as "STORE", in R.id.fragment, where the store's map and store card
 * screens take its place. Back and home return to the store page before the activity is left.
 */
public class StoreActivity extends CentreActivity {

    private Store store;

    public void setActionBarTitle(final String title) {
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    private void showStorePage() {
        StoreDetailFragment fragment = new StoreDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("STORE", store);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof StoreDetailFragment) {
            super.onBackPressed();
        } else {
            showStorePage();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        configureActionBar();

        store = (Store) getIntent().getSerializableExtra("STORE");
        // After a restore the saved fragment is kept in R.id.fragment.
        if (savedInstanceState == null) {
            showStorePage();
        }
    }
}
