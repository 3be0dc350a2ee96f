/*
 * Opens navigation to the centre when its navigation button is tapped, after sending a navigation
 * analytics event; the destination is the fragment's current centre address, looked up when the
 * click happens.
 */
package au.com.selnozo.fragment.centre;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.colonial.cfsgam.elizabeth.R;

class CentreNavClickListener implements View.OnClickListener {

	final CentreInfoFragment fragment;

	CentreNavClickListener(CentreInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// track this event
		fragment.getAnalytics().trackEvent(R.string.ga_category_navigation,
				R.string.ga_action_navigate_to_centre,
				"");

		// launch navigation to the centre
		Uri navigation = Uri.parse("google.navigation:q=" + fragment.centre.getLocation().getAddress());
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigation);
		// Only the package com.google.android.apps.maps may handle this intent, so no chooser is
		// shown.
		mapIntent.setPackage("com.google.android.apps.maps");
		fragment.startActivity(mapIntent);
	}
}
