package au.com.selnozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import au.com.selnozo.fragment.StoreListFragment;
import au.com.selnozo.fragment.StoreSelectListener;
import au.com.selnozo.fragment.category.CategoryTileFragment;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

/**
 * Displays a list of stores to select.
 */
public class StoreSearchActivity extends CentreActivity implements StoreSelectListener, OnTabSelectedListener {

    // Tab adapter for pager
    private StoreSearchPagerAdapter pagerAdapter;

    //View pager
    ViewPager viewPager;

    // Fragments in this activity
    StoreListFragment storeListFragment;
    /**
     * Both fragment fields are assigned by StoreSearchPagerAdapter when it creates each page, and
     * stay null until then.
     */
    CategoryTileFragment categoryFragment;

    // Filter box
    private EditText filterField;

    /**
     * User can select the Category Grid or the Stores tab.
     * TODO - replace hardcoded values with tab index
     */
    @Override
    public void onTabSelected(final Tab tab) {
        // Page 0 is the store list. The filter box is shown only there, since
        // StoreFilterTextWatcher filters only while page 0 is current.
        viewPager.setCurrentItem(tab.getPosition());
        // filterField is null until setupToolbar has run.
        if(filterField != null) {
            if (tab.getPosition() == 0) {
                Timber.d("Seleted tab for store list, showing filter bar and map action item");
                filterField.setVisibility(View.VISIBLE);
            } else {
                Timber.d("Seleted tab for category grid, hiding filter bar and map action item");
                filterField.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Not used; required by the tab listener interface.
     */
    @Override
    public void onTabUnselected(final Tab tab) { }

    /**
     * Not used; required by the tab listener interface.
     */
    @Override
    public void onTabReselected(final Tab tab) { }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayUseLogoEnabled(false);
        actionbar.setIcon(R.drawable.blank);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(R.layout.actionbar_filter);

        // The text filter field
        View customNav = getSupportActionBar().getCustomView();
        filterField =  (EditText)customNav.findViewById(R.id.filter_field);
        // These params replace any set by actionbar_filter: full width, wrap height and a 50 pixel
        // right margin.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,50,0);
        filterField.setLayoutParams(params);
        filterField.addTextChangedListener(new StoreFilterTextWatcher(this));
    }

    /**
     * User selected a store so create an intent to view the store page.
     * @param store the selected store
     */
    @Override
    public void onStoreSelected(final Store store) {
        Timber.d(store.getName()+" clicked");
        getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, store.getName());
        Intent intent = new Intent(getApplicationContext(), StoreActivity.class);
        // The store is passed under "STORE", the same key CentreSearchItemClickListener uses for
        // StoreActivity.
        intent.putExtra("STORE", store);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back always leaves directly, whichever tab is showing.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Doing StoreSearchActivity create");
        setContentView(R.layout.activity_store_search);

        // The toolbar is set up before the tabs are wired, so filterField exists before the first
        // tab selection arrives.
        setupToolbar();

        // Tab adapter to switch between Stores and Categories
        pagerAdapter = new StoreSearchPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        // Tab layout with View pager for the stores and the category grid
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // This listener takes over tab selection, so onTabSelected(tab) moves the pager itself.
        tabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                Timber.d("Home pressed from StoreSearchActivity");
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

}
