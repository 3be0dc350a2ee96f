/*
 * Shows the centre's contact object in a ContactsLayout inside the social layout, after recording
 * the social screen view; the centre comes from the application each time the view is built.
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

public class SocialFragment extends BaseFragment {

	private Centre centre;

	public static SocialFragment newInstance() {
		return new SocialFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Timber.d("Creating view");
		centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
		getAnalytics().trackScreenView(getString(R.string.ga_screen_social));

		View view = inflater.inflate(R.layout.fragment_social, container, false);

		// The layout must contain a ContactsLayout with id contact_info, or the cast or setContact
		// call fails.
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
		super.onDestroyView();
		Timber.d("Destroy view");
		// Cleared with the view so the fragment keeps no centre between view creations.
		centre = null;
	}
}
