/*
 * Opens the store search screen from the home screen's stores link, using a slide transition.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.StoreSearchActivity;

import timber.log.Timber;

import com.colonial.cfsgam.elizabeth.R;

class StoreLinkClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    StoreLinkClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Timber.d("Stores link clicked");
        Intent intent = new Intent(fragment.getActivity(), StoreSearchActivity.class);
        fragment.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to this transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
