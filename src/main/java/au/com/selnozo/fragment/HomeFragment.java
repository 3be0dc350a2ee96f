/*
 * Builds the home screen from the centre and category list held by the application. onCreateView
 * inflates the layout, reads both, hooks up swipe-to-refresh and then runs one setup helper per
 * section, each filling its own row of tiles. The offers and news sections are hidden when they
 * have nothing to show. The package's listener classes hold a reference to the fragment and read
 * its package-private fields, and after a refresh the refresh methods rerun the matching helpers.
 * onStart may show a no-internet snackbar at most once per calendar day, and onDestroyView drops
 * the view and data references.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.CustomSwipeToRefreshLayout;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.CategoryType;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.StartDateComparator;
import au.com.selnozo.util.Util;
import com.colonial.cfsgam.elizabeth.R;
import com.octo.android.robospice.persistence.DurationInMillis;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * No arguments are set; all data is read from the application in onCreateView.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    private LinearLayout myCentreTiles;
    private LinearLayout categoryTiles;
    private LinearLayout gettingHereTiles;
    private LinearLayout centreInfoTiles;
    private LinearLayout offerTiles;
    private LinearLayout newsEventTiles;
    private List<CategoryType> categories;
    /**
     * Package-private so the refresh listener can read its id; set in onCreateView and set back to
     * null in onDestroyView, so it is only valid while the view exists.
     */
    Centre centre;

    /**
     * Both filled by loadPreferences during onCreateView.
     */
    private PreferencesStore preferencesStore;
    private Preferences preferences;
    private boolean hasCarPark = false;

    /**
     * Package-private, set in onCreateView; onDestroyView stops its spinner but leaves the field
     * set.
     */
    SwipeRefreshLayout refreshLayout;

    /**
     * Helper to check if the current day's no internet warning has been shown
     *
     * @return True if no internet message should be shown
     */
    private boolean shouldShowNoInternetMessage() {
        // With no stored time the lookup below returns its default of 0, so the first check ever
        // made shows the message.
        boolean shouldShow = true;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        long lastShownTime = preferences.getLong("date_no_internet_msg_shown", 0);
        if (lastShownTime != 0) {
            Date lastNoInternetMessageDate = new Date();
            lastNoInternetMessageDate.setTime(lastShownTime);
            // Current date
            Calendar calendar = Calendar.getInstance();
            Calendar midnight = Calendar.getInstance();
            // clear() zeroes the time-of-day fields; without it set() would keep the current hour,
            // minute and second, and the cutoff would be now rather than midnight.
            midnight.clear();
            midnight.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // True only if the last display was before today's midnight: last shown yesterday at
            // 23:00 and checked today at 08:00 gives true, while last shown today at 07:00 gives
            // false.
            shouldShow = lastNoInternetMessageDate.before(midnight.getTime());
        }
        return shouldShow;
    }

    /**
     * Save the time the no internet warning was shown
     */
    private void saveNoInternetMessageTime() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Same key that shouldShowNoInternetMessage reads; apply() writes in the background, and
        // the stored value is the moment the snackbar was shown.
        preferences.edit().putLong("date_no_internet_msg_shown", new Date().getTime()).apply();
    }

    /**
     * Helper to check network state
     *
     * @return True if currently connected
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads the stored preferences into the fields and reports whether a car park name is saved; a
     * null name means no car park.
     */
    private boolean loadPreferences() {
        preferencesStore = new PreferencesStore(getActivity().getApplicationContext());
        preferences = preferencesStore.getPreferences();

        if (preferences.getCarParkName() != null) {
            hasCarPark = true;
        } else {
            hasCarPark = false;
        }

        return hasCarPark;
    }

    private void showNoInternetSnackbar(View view) {
        if (!isNetworkAvailable()) {
            // Both checks must pass: the device is offline and the message has not been shown yet
            // today.
            if (shouldShowNoInternetMessage()) {
                // LENGTH_INDEFINITE keeps it on screen until its action, handled by
                // SnackbarDismissListener, dismisses it.
                Snackbar snackbar = Snackbar.make(view, getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
                // snackbar_text is the message view inside the design library's Snackbar layout;
                // its text colour is set to white.
                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.setAction(getString(R.string.got_it), new SnackbarDismissListener(this, snackbar));
                snackbar.show();
                // Saved when shown, not when dismissed, so later onStart calls on the same day
                // skip the message.
                saveNoInternetMessageTime();
            }
        }
    }

    /**
     * Add tiles for directions, map, store card and favourites
     * @param view Containing view
     */
    private void setupMyCentreTiles(View view) {
        Timber.d("Setting up centre info tiles");
        myCentreTiles = (LinearLayout) view.findViewById(R.id.mycentre_tiles);
        // Cleared first so a rebuild replaces the tiles rather than adding a second set.
        myCentreTiles.removeAllViews();

        Context context = getActivity().getApplicationContext();
        // Each listener gets the key TileClickListener acts on: the first three tiles pass their
        // own drawable id, while the favourites tile passes the navigation item id
        // R.id.nav_favourites.
        Util.addSmallImageTile(context, myCentreTiles, R.drawable.get_directions, new TileClickListener(this, R.drawable.get_directions));
        Util.addSmallImageTile(context, myCentreTiles, R.drawable.map, new TileClickListener(this, R.drawable.map));
        Util.addSmallImageTile(context, myCentreTiles, R.drawable.app_tile_store_card, new TileClickListener(this, R.drawable.app_tile_store_card));
        Util.addSmallImageTile(context, myCentreTiles, R.drawable.app_tile_favourites, new TileClickListener(this, R.id.nav_favourites));
    }

    private void setupNewsEventTiles(View view) {
        // Copied into a new list so the trimming and sorting below do not change the centre's own
        // lists; events are placed before news.
        List<NewsEvent> list = new ArrayList<NewsEvent>();
        list.addAll(centre.getEvents());
        list.addAll(centre.getNews());
        // Trimming happens before sorting and keeps the first ten in that order, so with 12 events
        // and 3 news items the list holds ten events and no news.
        if (list.size() > 10) {
            list = list.subList(0, 10);
        }

        // An empty list hides the whole section without touching the tiles already in the row.
        if (list.size() > 0) {
            newsEventTiles = (LinearLayout) view.findViewById(R.id.newsevents_tiles);
            newsEventTiles.removeAllViews();

            // StartDateComparator decides the final left-to-right tile order.
            Collections.sort(list, new StartDateComparator());
            for (NewsEvent current : list) {
                // Inflated with a null parent; addView below attaches each card to the row.
                CardView tileView = (CardView) ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hometile_layout, null);
                TextView tileTextView = (TextView) (tileView.findViewById(R.id.tile_text));
                ImageView tileIconView = (ImageView) (tileView.findViewById(R.id.tile_icon));

                // Load the image
                ImageViewRequestListener imageRequestListener = new ImageViewRequestListener(this, current.getImages().getLogo(), ImageType.NEWS_EVENT, getActivity().getApplicationContext(), tileIconView);
                // The logo value is both the image to load and the cache key in the spice manager
                // call below; ALWAYS_EXPIRED makes any cached copy count as stale, so the image is
                // requested each time, and the listener above receives it for tileIconView.
                ImageRequest imageRequest = new ImageRequest(current.getImages().getLogo(), ((CentreApplication) getActivity().getApplicationContext()).getImageRequestQueue(), getActivity().getApplicationContext(), ImageType.NEWS_EVENT);
                ((ContainerActivity) getActivity()).getImageSpiceManager().execute(imageRequest, current.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, imageRequestListener);
                tileTextView.setText(current.getHeadline());
                // NewsEventClickListener reads this tag to find which item was tapped.
                tileView.setTag(current);
                tileView.setOnClickListener(new NewsEventClickListener(this));
                newsEventTiles.addView(tileView);

            }

            // Setup the news and event link
            view.findViewById(R.id.acitivty_home_newsevents).setOnClickListener(new NewsEventLinkClickListener(this));

            // Set visible again in case an earlier call with no items hid the section.
            view.findViewById(R.id.newsevent_section).setVisibility(View.VISIBLE);

        } else {
            view.findViewById(R.id.newsevent_section).setVisibility(View.GONE);
        }

    }

    /**
     * Add tiles for the first 10 offers, sorted by start date
     *
     * @param view Containing view
     */
    private void setupOfferTiles(View view) {
        // This is the centre's own list, and subList returns a view of it, so the sort below
        // reorders the centre's offers in place.
        List<Offer> list = centre.getOffers();
        // The ten kept are the first ten in the centre's order; sorting happens afterwards and
        // only among them.
        if (list.size() > 10) {
            list = list.subList(0, 10);
        }

        // With no offers the section is hidden and the existing tiles are left as they are.
        if (list.size() > 0) {
            offerTiles = (LinearLayout) view.findViewById(R.id.offer_tiles);
            offerTiles.removeAllViews();

            Collections.sort(list, new StartDateComparator());
            for (Offer current : list) {
                CardView tileView = (CardView) ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hometile_layout, null);
                TextView tileTextView = (TextView) (tileView.findViewById(R.id.tile_text));
                ImageView tileIconView = (ImageView) (tileView.findViewById(R.id.tile_icon));

                // Load the image
                ImageViewRequestListener imageRequestListener = new ImageViewRequestListener(this, current.getImages().getLogo(), ImageType.OFFER, getActivity().getApplicationContext(), tileIconView);
                // Same image loading as the news tiles but with ImageType.OFFER; the logo doubles
                // as cache key and ALWAYS_EXPIRED forces a fresh request.
                ImageRequest imageRequest = new ImageRequest(current.getImages().getLogo(), ((CentreApplication) getActivity().getApplicationContext()).getImageRequestQueue(), getActivity().getApplicationContext(), ImageType.OFFER);
                ((ContainerActivity) getActivity()).getImageSpiceManager().execute(imageRequest, current.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, imageRequestListener);
                tileTextView.setText(current.getHeadline());
                // OfferClickListener reads this tag to open the tapped offer.
                tileView.setTag(current);
                tileView.setOnClickListener(new OfferClickListener(this));
                offerTiles.addView(tileView);

            }

            // Setup the offer link
            view.findViewById(R.id.acitivty_home_offers).setOnClickListener(new OfferLinkClickListener(this));

            // Set visible again in case an earlier call with no offers hid the section.
            view.findViewById(R.id.offers_section).setVisibility(View.VISIBLE);

        } else {
            view.findViewById(R.id.offers_section).setVisibility(View.GONE);
        }

    }

    /**
     * Helper to settings up the opening hours tile
     *
     * @param view Containing view
     */
    private void setupOpeningHours(View view) {

        // OpeningHoursUtil works out today's open times from the centre's opening hours.
        OpeningHoursUtil openingHoursUtil = new OpeningHoursUtil(centre.getOpeningHours());

        String currentHours = openingHoursUtil.getCurrentDayOpenTimes();
        Timber.d("Setting today's open hours: " + currentHours);
        // Update the text in the header if available
        TextView headerText = (TextView) view.findViewById(R.id.header_text);
        // Skipped when the layout has no header text view, since findViewById then returns null.
        if (headerText != null) {
            headerText.setText(currentHours);
        }

        // Hide the caret
        view.findViewById(R.id.caret).setVisibility(View.GONE);
    }

    /**
     * Helper for laying out category tiles
     *
     * @param view Containing view
     */
    private void setupCategoryTiles(View view) {
        Timber.d("Setting up category tiles");
        Context context = getActivity().getApplicationContext();
        // Setup the store link
        view.findViewById(R.id.acitivty_home_stores).setOnClickListener(new StoreLinkClickListener(this));
        // Unlike the other rows this one is not cleared first; it is built only from onCreateView,
        // one tile per category in list order.
        categoryTiles = (LinearLayout) view.findViewById(R.id.categories);

        for (CategoryType category : categories) {
            Util.addImageTile(context, categoryTiles, category.getIcon(), new CategoryTileClickListener(this, category));
        }

    }

    /**
     * Helper for bulding centre info tiles
     *
     * @param view Containing view
     */
    private void setupCentreInfoTiles(View view) {
        Timber.d("Setting up centre info tiles");
        centreInfoTiles = (LinearLayout) view.findViewById(R.id.centre_info_tiles);
        // Cleared first because refreshCentreInfoTiles rebuilds this row after a refresh.
        centreInfoTiles.removeAllViews();

        // Setup the information link
        view.findViewById(R.id.acitivty_home_information).setOnClickListener(new CentreInfoLinkClickListener(this));

        Context context = getActivity().getApplicationContext();

        // Trading hours is always added; each later tile appears only when its Util check says the
        // centre does not hide it, so the row holds one to six tiles.
        Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_trading_hours, new TileClickListener(this, R.id.nav_trading_hours));

        if (!Util.hideContact(centre)) {
            Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_contact, new TileClickListener(this, R.id.nav_contact));
        }
        if (!Util.hideSocial(centre)) {
            Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_social, new TileClickListener(this, R.id.nav_social));
        }
        if (!Util.hideGiftcards(centre)) {
            Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_giftcard, new TileClickListener(this, R.id.nav_giftcards));
        }
        if (!Util.hideVIP(centre)) {
            Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_vip, new TileClickListener(this, R.id.nav_vip));
        }
        if (!Util.hideTermsAndConditions(centre)) {
            Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_tscs, new TileClickListener(this, R.id.nav_tandc));
        }

    }

    /**
     * Helper for building the getting here tiles
     *
     * @param view Containing view
     */
    private void setupGettingHereTiles(View view) {
        Timber.d("Setting up getting here tiles");
        gettingHereTiles = (LinearLayout) view.findViewById(R.id.gettinghere_tiles);
        // Cleared first because refreshGettingHereTiles rebuilds this row after a refresh.
        gettingHereTiles.removeAllViews();
        Context context = getActivity().getApplicationContext();
        // Setup the transportation link
        view.findViewById(R.id.acitivty_home_transportation).setOnClickListener(new GettingHereClickListener(this));

        // Each transport tile depends on its own Util check; if all four are hidden the row stays
        // empty while the section and its link remain.
        if (!Util.hideCarparks(centre)) {
            Util.addImageTile(context, gettingHereTiles, R.drawable.app_tile_parking, new TileClickListener(this, R.id.nav_parking));
        }
        if (!Util.hideBus(centre)) {
            Util.addImageTile(context, gettingHereTiles, R.drawable.app_tile_bus, new TileClickListener(this, R.id.nav_bus));
        }
        if (!Util.hideShuttle(centre)) {
            Util.addImageTile(context, gettingHereTiles, R.drawable.app_tile_shuttle, new TileClickListener(this, R.id.nav_shuttle));
        }
        if (!Util.hideTrains(centre)) {
            Util.addImageTile(context, gettingHereTiles, R.drawable.app_tile_trains, new TileClickListener(this, R.id.nav_train));
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Create view");
        // Logged on every view creation, not once per fragment.
        getAnalytics().trackScreenView(getString(R.string.ga_screen_home));
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Both must be read before the setup helpers below, which dereference centre and
        // categories.
        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        categories = ((CentreApplication) getActivity().getApplicationContext()).getCategories();

        // The layout's refresh view is a CustomSwipeToRefreshLayout, held through its
        // SwipeRefreshLayout type.
        refreshLayout = (CustomSwipeToRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new CentreRefreshListener(this));

        if(loadPreferences()) {
            hasCarPark = true;
        } else {
            hasCarPark = false;
        }

        // Each helper fills its own views, so their order does not change the result; all of them
        // need centre, set above.
        setupOpeningHours(view);
        setupMyCentreTiles(view);
        setupCategoryTiles(view);
        setupCentreInfoTiles(view);
        setupGettingHereTiles(view);
        setupOfferTiles(view);
        setupNewsEventTiles(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Create fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("Destroying view");
        // Clear view and data references
        categoryTiles = null;
        centre = null;
        gettingHereTiles = null;
        centreInfoTiles = null;
        newsEventTiles = null;
        offerTiles = null;

        if (refreshLayout != null) {
            // Stops any refresh spinner still running when the view goes away.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looked up through the activity because the snackbar needs a view to attach to; by
        // onStart the fragment's view is already in the activity's hierarchy.
        showNoInternetSnackbar(getActivity().findViewById(R.id.swipe_refresh_layout));
    }


    /*
     * Called with the swipe layout once a refresh has reloaded the centre: each rebuilds the rows
     * that come from the centre's data.
     */
    void refreshCentreInfoTiles(View view) {
        setupCentreInfoTiles(view);
    }

    void refreshOfferTiles(View view) {
        // When the refreshed centre has no offers the section is hidden rather than its old tiles
        // cleared.
        setupOfferTiles(view);
    }

    void refreshOpeningHours(View view) {
        // Rebuilds only the header text and hides the caret again.
        setupOpeningHours(view);
    }

    void refreshGettingHereTiles(View view) {
        setupGettingHereTiles(view);
    }

    void refreshNewsEventTiles(View view) {
        // As with offers, an empty result hides the section and leaves the old tiles in place.
        setupNewsEventTiles(view);
    }
}
