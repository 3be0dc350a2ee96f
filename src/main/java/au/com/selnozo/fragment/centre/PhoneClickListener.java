/*
 * Opens the dialer prefilled with a phone number fixed at construction and logs a call event
 * labelled with that number.
 */
package au.com.selnozo.fragment.centre;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

class PhoneClickListener implements View.OnClickListener {

	final CentreInfoFragment fragment;
	private String phone;

	public PhoneClickListener(CentreInfoFragment fragment, String phone) {
		this.fragment = fragment;
		this.phone = phone;
		Timber.d("Created listener for phone " + phone);
	}

	@Override
	public void onClick(View view) {
		// trim is called on each use, so phone must be non-null by the time of a click.
		Timber.d("Launching phone " + phone.trim());
		fragment.getAnalytics().trackEvent(R.string.ga_category_event,
				R.string.ga_action_call,
				phone.trim());
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phone.trim()));
		fragment.startActivity(intent);
	}
}
