/*
 * Shows the centre's weekly trading hours: onCreateView takes the centre from the application,
 * records a screen view, and lets OpeningHoursUtil turn the centre's opening hours into four
 * display strings placed into the trading hours layout. The same four keys fill the opening-hours
 * panel on the centre info screen, there inside an expander's content layout.
 */
package au.com.selnozo.fragment.centre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.BaseFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

import java.util.Map;

public class TradingHoursFragment extends BaseFragment {

	private Centre centre;

	public static TradingHoursFragment newInstance() {
		return new TradingHoursFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Timber.d("Creating view");
		centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
		getAnalytics().trackScreenView(getString(R.string.ga_screen_trading_hours));

		View view = inflater.inflate(R.layout.fragment_tradinghours, container, false);

		//Centre's opening hours
		OpeningHoursUtil openingHoursUtil = new OpeningHoursUtil(centre.getOpeningHours());

		//Set open hours text
		Map<String, String> openHoursMap = openingHoursUtil.getFormattedOpenHours();
		// Values are fetched by key; a key absent from the map gives null, which setTextViewValue
		// receives unchanged.
		Util.setTextViewValue(view, R.id.open_hours_day_today, openHoursMap.get("today_name"));
		Util.setTextViewValue(view, R.id.open_hours_today, openHoursMap.get("today_times"));
		Util.setTextViewValue(view, R.id.open_hours_days, openHoursMap.get("week_days_name"));
		Util.setTextViewValue(view, R.id.open_hours_times, openHoursMap.get("week_times"));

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
		// Cleared with the view; nothing else in this class reads it.
		centre = null;
	}

}
