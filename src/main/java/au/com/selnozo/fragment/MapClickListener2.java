/*
 * Logs an analytics event labelled with the event headline plus "-map", then asks the host
 * activity, through the fragment's ViewStoreMapListener2, to show the fragment's current event on
 * the map.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.model.NewsEvent;

import com.colonial.cfsgam.elizabeth.R;

class MapClickListener2 implements View.OnClickListener {
    final NewsEventFragment2 fragment;
    private NewsEvent event;

    public MapClickListener2(NewsEventFragment2 fragment, NewsEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, event.getHeadline() + "-map");
        fragment.listener.showOnMap(fragment.event);
    }
}
