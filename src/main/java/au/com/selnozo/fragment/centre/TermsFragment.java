/*
 * Shows the centre's terms and conditions in the shared HTML layout: a heading set from the terms
 * navigation label and a web view body filled from the centre. A screen view is recorded each time
 * the view is built.
 */
package au.com.selnozo.fragment.centre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.BaseFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

import org.apache.commons.lang3.StringUtils;

public class TermsFragment extends BaseFragment {

	private Centre centre;

	public static TermsFragment newInstance() {
		return new TermsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Timber.d("Creating view");
		centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
		getAnalytics().trackScreenView(getString(R.string.ga_screen_terms_and_conds));

		View view = inflater.inflate(R.layout.fragment_htmllayout, container, false);
		((TextView) view.findViewById(R.id.html_head)).setText(getResources().getString(R.string.nav_item_tandc));
		// show the terms only if the centre has some
		if (StringUtils.isNotBlank(centre.getTermsAndConditions())) {
			// isNotBlank rejects null, empty and whitespace-only text, so terms of "  " leave the
			// body with whatever the layout defines.
			Util.setWebViewValue(view, R.id.html_body, centre.getTermsAndConditions());
		}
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
		Timber.d("Destroying view");
		// The next onCreateView fetches the centre again.
		centre = null;
	}

}
