/*
 * Logs an analytics event labelled with the headline plus "-directions", then starts
 * NavigationActivity with the fragment's event under the "destination_extra" key. The event is
 * read from the fragment at click time, not kept here.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NavigationActivity;

import com.colonial.cfsgam.elizabeth.R;

class NavigateClickListener2 implements View.OnClickListener {
    final NewsEventFragment2 fragment;

    NavigateClickListener2(NewsEventFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, fragment.event.getHeadline() + "-directions");
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), NavigationActivity.class);
        intent.putExtra("destination_extra", fragment.event);
        fragment.startActivity(intent);
    }
}
