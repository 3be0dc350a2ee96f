/*
 * Shows the centre's contact details: onCreateView takes the centre from the application, records
 * a screen view, inflates the contact layout and hands the centre's contact to its ContactsLayout.
 */
package au.com.selnozo.fragment.centre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ContactsLayout;
import au.com.selnozo.fragment.BaseFragment;
import au.com.selnozo.model.Centre;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

public class ContactFragment extends BaseFragment {

	private Centre centre;

	public static ContactFragment newInstance() {
		return new ContactFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Timber.d("Creating view");
		// Requires the application to be a CentreApplication; the centre is only needed while
		// building the view.
		centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
		getAnalytics().trackScreenView(getString(R.string.ga_screen_contact));

		View view = inflater.inflate(R.layout.fragment_contact, container, false);

		ContactsLayout contacts = (ContactsLayout) view.findViewById(R.id.contact_info);
		contacts.setContact(centre.getContact());

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Timber.d("Creating fragment");
	}

	@Override
	public void onDestroyView() {
		// The centre reference is cleared with the view and fetched again by the next
		// onCreateView.
		super.onDestroyView();
		Timber.d("Destroying ivew");
		centre = null;
	}
}
