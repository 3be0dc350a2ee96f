package au.com.selnozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import au.com.selnozo.fragment.StoreSelectListener;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.CategoryType;

import com.colonial.cfsgam.elizabeth.R;

/**
 * The stores of the category passed as "category_extra", in two tabs: A to Z and nearest first.
 * Indoor location is tracked for the nearest tab. A selected store opens its page.
 */
public class CategorySearchActivity extends CentreActivity implements StoreSelectListener {

    /**
     * Read by CategorySearchPagerAdapter, so it is set before the pager gets its adapter.
     */
    CategoryType category;

    @Override
    public void onStoreSelected(final Store store) {
        getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, store.getName());
        Intent intent = new Intent(getApplicationContext(), StoreActivity.class);
        intent.putExtra("STORE", store);
        startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (CategoryType) getIntent().getSerializableExtra("category_extra");
        setContentView(R.layout.activity_store_search);

        configureActionBar();
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(category.getName());

        // Location updates start in onResume.
        setTrackLocation(true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new CategorySearchPagerAdapter(this, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
