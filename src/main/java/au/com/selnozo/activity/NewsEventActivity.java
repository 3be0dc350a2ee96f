package au.com.selnozo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.ContentListFragment;
import au.com.selnozo.fragment.NewsEventFragment;
import au.com.selnozo.fragment.NewsEventFragment2;
import au.com.selnozo.fragment.ViewStoreMapListener2;
import au.com.selnozo.fragment.map.StoreMapFragment2;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.util.StartDateComparator;

import com.colonial.cfsgam.elizabeth.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The news item or event passed as "newsevent", in R.id.fragment, where an event on the centre map
 * can take its place until back is pressed. It is an event when the centre's events hold its
 * content id. Without one, the centre's events and news by start date as a list whose rows open
 * them.
 */
public class NewsEventActivity extends CentreActivity implements ViewStoreMapListener2 {

    private static boolean isEvent(final Centre centre, final NewsEvent newsEvent) {
        for (NewsEvent event : centre.getEvents()) {
            if (event.getContent().getId().equals(newsEvent.getContent().getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showOnMap(final NewsEvent event) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, StoreMapFragment2.newInstance(event)).addToBackStack(null).commit();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        configureActionBar();

        Centre centre = ((CentreApplication) getApplication()).getCentre();
        NewsEvent newsEvent = (NewsEvent) getIntent().getSerializableExtra("newsevent");
        if (newsEvent == null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.nav_item_newsevents);
        }
        // After a restore the saved fragment is kept in R.id.fragment.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (newsEvent == null) {
                ArrayList<NewsEvent> items = new ArrayList<NewsEvent>(centre.getEvents());
                items.addAll(centre.getNews());
                Collections.sort(items, new StartDateComparator());
                fragment = ContentListFragment.newInstance(items);
            } else if (isEvent(centre, newsEvent)) {
                fragment = NewsEventFragment2.newInstance(newsEvent);
            } else {
                fragment = NewsEventFragment.newInstance(newsEvent);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        }
    }
}
