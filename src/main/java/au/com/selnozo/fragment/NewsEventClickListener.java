/*
 * Opens the detail screen for a tapped news or event tile on the home screen, after logging an
 * analytics event with its headline.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NewsEventActivity;
import au.com.selnozo.model.NewsEvent;

import timber.log.Timber;

import com.colonial.cfsgam.elizabeth.R;

class NewsEventClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    NewsEventClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // HomeFragment stores the NewsEvent as each tile's tag, so the tag is the only link from
        // the tapped view to its item; this listener must only be set on such tiles.
        NewsEvent event = (NewsEvent) v.getTag();
        Timber.d("Clicked " + event.getHeadline());
        // Log the analytics event
        fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, event.getHeadline());
        // Launch the news event view
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), NewsEventActivity.class);
        // The same "newsevent" key is used by StoreItemClickListener when it opens this activity.
        intent.putExtra("newsevent", event);
        fragment.startActivity(intent);
    }
}
