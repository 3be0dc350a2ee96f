/*
 * Handles a click on the centre address: it logs a navigation event, then starts navigation to the
 * address read from the fragment's centre field at click time.
 */
package au.com.selnozo.fragment.centre;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.colonial.cfsgam.elizabeth.R;

class AddressClickListener implements View.OnClickListener {

	final CentreInfoFragment fragment;

	AddressClickListener(CentreInfoFragment fragment) {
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
		// Restricting the intent to the Maps package skips the app chooser and any other handler.
		mapIntent.setPackage("com.google.android.apps.maps");
		fragment.startActivity(mapIntent);
	}
}
