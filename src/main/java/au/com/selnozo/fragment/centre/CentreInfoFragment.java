/*
 * Builds the centre info screen from the application's centre: a tile grid, call and navigation
 * buttons, a tappable address, an expandable opening-hours panel and contact details. onCreateView
 * assigns centre first, since buildTileList and the listener classes in this package read that
 * field. Those listeners keep the fragment and call getAnalytics and startActivity through it.
 * onDestroyView clears the fields once the view is gone.
 */
package au.com.selnozo.fragment.centre;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ContactsLayout;
import au.com.selnozo.android.ExpandableHeightGridView;
import au.com.selnozo.android.OpenHoursExpander;
import au.com.selnozo.android.TileAdapter;
import au.com.selnozo.fragment.BaseFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.TileObject;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A fragment showing info on a centre
 */
public class CentreInfoFragment extends BaseFragment {

	private ExpandableHeightGridView tileGrid;
	private TileAdapter tileAdapter;
	/**
	 * Package-visible so the listener classes can read it at click time; null before onCreateView
	 * and after onDestroyView.
	 */
	Centre centre;
	private OpenHoursExpander openHoursExpander;

	/**
	 * Android recreates fragments through a public no-argument constructor, so this must stay.
	 */
	public CentreInfoFragment() {
	}

	public static CentreInfoFragment newInstance() {
		return new CentreInfoFragment();
	}

	/**
	 * Tile clicks go to TileClickListener, which passes the adapter's row id to the navigation
	 * drawer. buildTileList reads centre, so this must run after centre is set.
	 */
	private void setUpTileGrid(View rootView) {
		Timber.d("Setting up centre info content tiles");
		tileGrid = (ExpandableHeightGridView) rootView.findViewById(R.id.tile_grid);
		tileGrid.setExpanded(true);
		tileAdapter = new TileAdapter(this.getActivity().getApplicationContext(), buildTileList(getResources()));
		tileGrid.setOnItemClickListener(new TileClickListener(this));
		tileGrid.setAdapter(tileAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		Timber.d("Create view");
		// The cast fails unless the application is a CentreApplication; centre is set here, before
		// setUpTileGrid needs it.
		centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
		getAnalytics().trackScreenView(getString(R.string.ga_screen_centre_info));

		View view = inflater.inflate(R.layout.fragment_centreinfo, container, false);

		setUpTileGrid(view);

		// set onclick to call centre
		view.findViewById(R.id.centre_call_btn).setOnClickListener(new PhoneClickListener(this, centre.getContact().getPhone()));
		// The phone number is captured when the call listener is built, while the navigation and
		// address listeners look up the address on each click.
		view.findViewById(R.id.centre_nav).setOnClickListener(new CentreNavClickListener(this));

		// set address and click to open in google maps for navigation
		Util.setTextViewValue(view, R.id.centre_info_address, centre.getLocation().getAddress());
		view.findViewById(R.id.centre_info_address).setOnClickListener(new AddressClickListener(this));

		// The opening-hours text goes into the expander's content layout and the current day's
		// times into its header, so the collapsed panel still shows today's hours.
		openHoursExpander = (OpenHoursExpander) view.findViewById(R.id.open_hours_expander);

		//Centre's opening hours
		OpeningHoursUtil openingHoursUtil = new OpeningHoursUtil(centre.getOpeningHours());

		//Set open hours text
		Map<String, String> openHoursMap = openingHoursUtil.getFormattedOpenHours();
		// A key missing from the map yields null for setTextViewValue.
		Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_day_today, openHoursMap.get("today_name"));
		Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_today, openHoursMap.get("today_times"));
		Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_days, openHoursMap.get("week_days_name"));
		Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_times, openHoursMap.get("week_times"));

		//Set the current day's open times in the header
		String openTimes = openingHoursUtil.getCurrentDayOpenTimes();
		Util.setTextViewValue(openHoursExpander.getHeaderLayout(), R.id.header_text, openTimes);

		ContactsLayout contacts = (ContactsLayout)view.findViewById(R.id.contact_info);
		contacts.setContact(centre.getContact());

		return view;
	}

	/**
	 * Trading hours always comes first; each of the other five tiles is added only when its
	 * Util.hide check returns false, so the list holds one to six tiles, e.g. four when only
	 * social and VIP are hidden. Every icon uses the same 406 and 280 arguments.
	 */
	public List<TileObject> buildTileList(Resources resources) {
		Timber.d("Building centre info tile object list");
		List<TileObject> list = new ArrayList<TileObject>();

		// add trading hours tile
		TileObject item = new TileObject();
		item.setId(R.id.nav_trading_hours);
		item.setText(resources.getString(R.string.nav_item_tradinghours));
		item.setIcon(Util.decodeSampledBitmapFromResource(resources, R.drawable.app_tile_trading_hours, 406, 280));
		list.add(item);

		if (!Util.hideContact(centre)) {
			item = new TileObject();
			item.setId(R.id.nav_contact);
			item.setText(resources.getString(R.string.nav_item_contact));
			item.setIcon(Util.decodeSampledBitmapFromResource(resources, R.drawable.app_tile_contact, 406, 280));
			list.add(item);
		}

		if (!Util.hideSocial(centre)) {
			item = new TileObject();
			item.setId(R.id.nav_social);
			item.setText(resources.getString(R.string.nav_item_social));
			item.setIcon(Util.decodeSampledBitmapFromResource(resources, R.drawable.app_tile_social, 406, 280));
			list.add(item);
		}

		if (!Util.hideGiftcards(centre)) {
			item = new TileObject();
			item.setId(R.id.nav_giftcards);
			item.setText(resources.getString(R.string.nav_item_giftcards));
			item.setIcon(Util.decodeSampledBitmapFromResource(resources, R.drawable.app_tile_giftcard, 406, 280));
			list.add(item);
		}

		if (!Util.hideVIP(centre)) {
			item = new TileObject();
			item.setId(R.id.nav_vip);
			item.setText(resources.getString(R.string.nav_item_vip));
			item.setIcon(Util.decodeSampledBitmapFromResource(resources, R.drawable.app_tile_vip, 406, 280));
			list.add(item);
		}

		if (!Util.hideTermsAndConditions(centre)) {
			item = new TileObject();
			item.setId(R.id.nav_tandc);
			item.setText(resources.getString(R.string.nav_item_tandc));
			item.setIcon(Util.decodeSampledBitmapFromResource(resources, R.drawable.app_tile_tscs, 406, 280));
			list.add(item);
		}

		Timber.d("Built " + list.size() + " tiles");
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Timber.d("Doing create");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Timber.d("Destroying view");

		// Dropping these references lets the views, adapter and centre be collected while the
		// fragment instance may outlive its view.
		centre = null;
		openHoursExpander = null;
		tileAdapter = null;
		tileGrid = null;
	}
}
