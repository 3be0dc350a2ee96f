/*
 * Opens the news and events screen from the home screen's section link with no item extra, using a
 * slide transition.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NewsEventActivity;

import timber.log.Timber;

import com.colonial.cfsgam.elizabeth.R;

class NewsEventLinkClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    NewsEventLinkClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Timber.d("NewsEvent link clicked");
        Intent intent = new Intent(fragment.getActivity(), NewsEventActivity.class);
        fragment.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to this transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
