/*
 * Displays one news event: headline, description, logo, contact details, a date line, and call,
 * map and navigation buttons that appear only when the needed data exists. The event comes from
 * the "newsevent" argument or saved state, and the package's listener classes read its
 * package-private fields when clicks and image loads arrive. The options menu toggles the
 * favourite flag, opens a calendar insert, or starts sharing. Sharing runs in order: the menu
 * resolves imageUri, showShareDialog builds shareIntent and its app list, and
 * ShareTargetClickListener calls configureShareTarget before starting the intent.
 */
package au.com.selnozo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ContactsLayout;
import au.com.selnozo.model.AppShareAdapter;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import timber.log.Timber;

import org.apache.commons.lang3.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;


public class NewsEventFragment2 extends BaseFragment {

    /**
     * Host callback for the map button, set in onAttach and cleared in onDetach.
     */
    ViewStoreMapListener2 listener;
    /**
     * Package-private because the click and image listeners read it; restored under the
     * "newsevent" key from the arguments or saved state.
     */
    NewsEvent event;
    private MenuItem favouriteItem;
    private Centre centre;
    ImageView logoView;
    Intent shareIntent;
    private Uri imageUri;
    private String imageDir = "imgs/newsevent";

    // share listview
    AppShareAdapter shareAdapter = null;

    /**
     * Stores the event under "newsevent", the key that onCreate reads and that onSaveInstanceState
     * writes back.
     */
    public static NewsEventFragment2 newInstance(NewsEvent newsEvent) {
        NewsEventFragment2 fragment = new NewsEventFragment2();
        Bundle args = new Bundle();
        args.putSerializable("newsevent", newsEvent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires non-null start and end times, which the caller checks. Only year, month and day are
     * copied into cleared calendars, so hours are ignored in the comparison. If the end falls on a
     * later day, the result is a range in "dd MMMM yyyy" form with a leading space. Otherwise it
     * is the start day as "EEE dd MMMM", or, when opening hours exist, the hours text for the
     * start's day of the week. Example: 10:00 to 16:00 on the same day gives the single-day form.
     */
    private String buildDateText() {
        Calendar eventStartTime = Calendar.getInstance();
        eventStartTime.setTime(event.getStartTime());
        Calendar eventEndTime = Calendar.getInstance();
        eventEndTime.setTime(event.getEndTime());
        Calendar eventStartDate = Calendar.getInstance();
        eventStartDate.clear();
        eventStartDate.set(eventStartTime.get(Calendar.YEAR), eventStartTime.get(Calendar.MONTH), eventStartTime.get(Calendar.DAY_OF_MONTH));

        Calendar eventEndDate = Calendar.getInstance();
        eventEndDate.clear();
        eventEndDate.set(eventEndTime.get(Calendar.YEAR), eventEndTime.get(Calendar.MONTH), eventEndTime.get(Calendar.DAY_OF_MONTH));

        String text = "";

        if (eventEndDate.after(eventStartDate)) {
            DateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
            text = " " + dateFormatter.format(event.getStartTime().getTime()) + " - " + dateFormatter.format(event.getEndTime().getTime());
        } else {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE dd MMMM", Locale.ENGLISH);
            text = dateFormatter.format(eventStartTime.getTime().getTime());
            if (event.getOpeningHours() != null && event.getOpeningHours().size() > 0) {
                OpeningHoursUtil hoursUtil = new OpeningHoursUtil(event.getOpeningHours());
                text = hoursUtil.getFullDayOpenTimes(eventStartTime.get(Calendar.DAY_OF_WEEK));
            }
        }

        return text;
    }

    /**
     * Rebuilds shareIntent, then lists every activity that can handle it, sorted by display label.
     * A row click goes to ShareTargetClickListener, which relies on shareAdapter and shareIntent
     * being set here first.
     */
    public void showShareDialog() {
        shareIntent = createShareIntent();
        Dialog shareApps = createShareDialog();

        ListView dialogList = (ListView) shareApps.findViewById(R.id.listView1);
        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> appList = pm.queryIntentActivities(shareIntent, 0);
        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));
        shareAdapter = new AppShareAdapter(getContext(), pm, appList);
        dialogList.setAdapter(shareAdapter);
        dialogList.setOnItemClickListener(new ShareTargetClickListener(this, shareApps));

        shareApps.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getAnalytics().trackScreenView(getString(R.string.ga_screen_offer));
        View view = inflater.inflate(R.layout.fragment_event, container, false);

        // When the arguments gave no event, the one from onSaveInstanceState is used; with
        // neither, only the bare layout is returned.
        if (event == null && savedInstanceState != null) {
            event = (NewsEvent) savedInstanceState.getSerializable("newsevent");
        }

        if (event != null) {
            logoView = (ImageView) view.findViewById(R.id.event_logo);

            // The image request and its listener share the logo string as cache key, and
            // ALWAYS_EXPIRED treats any cached copy as expired. The host must be a CentreActivity
            // for the cast below.
            EventLogoListener logoListener = new EventLogoListener(this, event.getImages().getLogo(), ImageType.NEWS_EVENT, getActivity().getApplicationContext());

            ImageRequest imageRequest = new ImageRequest(event.getImages().getLogo(), ((CentreApplication) getActivity().getApplicationContext()).getImageRequestQueue(), getActivity().getApplicationContext(), ImageType.NEWS_EVENT);
            ((CentreActivity) getActivity()).getImageSpiceManager().execute(imageRequest, event.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, logoListener);

            Util.setTextViewValue(view, R.id.event_headline, event.getHeadline());

            Util.setWebViewValue(view, R.id.offer_description, event.getDescription());

            // The call button is wired only when the contact has a non-blank phone; otherwise it
            // is hidden.
            if (event.getContact() != null && StringUtils.isNotBlank(event.getContact().getPhone())) {
                View callButton = view.findViewById(R.id.store_call_btn);
                callButton.setOnClickListener(new CallClickListener(this, event.getContact().getPhone()));
            } else {
                view.findViewById(R.id.store_call_btn).setVisibility(View.GONE);
            }

            // do not show Map/Navigate buttons if we do not have a store level and coordinates
            if (event.getLocation() != null && event.getLocation().getLevels() != null && event.getLocation().getLevels().size() > 0
                    && event.getLocation().getLatitude() != 0 && event.getLocation().getLongitude() != 0) {
                // A latitude or longitude of exactly 0 counts as missing, hiding both buttons.
                // MapClickListener2 hands the event to the host listener; NavigateClickListener2
                // opens NavigationActivity.
                View mapBtn = view.findViewById(R.id.event_map_btn);
                mapBtn.setOnClickListener(new MapClickListener2(this, event));

                View navigateButton = view.findViewById(R.id.event_nav_btn);
                navigateButton.setOnClickListener(new NavigateClickListener2(this));
            } else {
                view.findViewById(R.id.event_nav_btn).setVisibility(View.GONE);
                view.findViewById(R.id.event_map_btn).setVisibility(View.GONE);
            }

            Util.setTextViewValue(view, R.id.valid_from_text, "");

            // The date header needs both times; if either is null the whole dates block is hidden.
            if (event.getStartTime() != null && event.getEndTime() != null) {
                String text = buildDateText();
                Util.setTextViewValue(view, R.id.header_text, text);
            } else {
                view.findViewById(R.id.open_dates_times).setVisibility(View.GONE);
            }

            //contact info
            ContactsLayout contacts = (ContactsLayout) view.findViewById(R.id.contact_info);
            contacts.setContact(event.getContact());

        }

        return view;
    }

    /**
     * The host must implement ViewStoreMapListener2; any other host fails here with a
     * ClassCastException naming that requirement.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ViewStoreMapListener2) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity must implement ViewStoreMapListener.");
        }
    }

    public void configureShareTarget(ComponentName name) {
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, event.getHeadline());
        shareIntent.putExtra(Intent.EXTRA_TITLE, event.getHeadline());

        if(TextUtils.equals(name.getPackageName(), "com.facebook.katana")){
            shareIntent.setComponent(name);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage(getShareWebsite(event.getContact()), null, centre, true));
        } else {
            shareIntent.setType("*/*");
            shareIntent.setComponent(name);

            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the " + event.getHeadline() + " events "+ getShareMessage(getShareWebsite(event.getContact()), null, centre, false));
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();

        setHasOptionsMenu(true);
        if (getArguments() != null) {
            event = (NewsEvent) getArguments().getSerializable("newsevent");
            if (event == null && savedInstanceState != null) {
                event = (NewsEvent) savedInstanceState.getSerializable("newsevent");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Timber.d("onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.event, menu);
        Timber.d("Setting favourite menu item");
        favouriteItem = menu.findItem(R.id.action_favourite);
        if (event != null) {
            setFavouriteIcon(event.isFavourited(), favouriteItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For rest Action Bar items, Fragments will also receive a call to onOptionsItemSelected()
        // and handle the action accordingly.
        boolean handled;
        if (item.getItemId() == R.id.action_favourite) {
            // Passes the flipped flag to toggleFavourite, then copies it onto each event in the
            // centre's cached list with the same content id, so other screens reading that list
            // agree.
            boolean favourite = !event.isFavourited();
            handled = true;
            toggleFavourite(event, favourite, favouriteItem);

            for (NewsEvent evt : ((CentreApplication) getActivity().getApplicationContext()).getCentre().getEvents()) {
                if (evt.getContent().getId().equals(event.getContent().getId())) {
                    evt.setFavourited(favourite);
                }
            }
        } else if (item.getItemId() == R.id.action_calendar) {
            // Opens the calendar insert screen prefilled with headline and description; begin and
            // end times, in epoch milliseconds, are added only when present.
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, event.getHeadline())
                    .putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription());
            if (event.getStartTime() != null) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartTime().getTime());
            }
            if (event.getEndTime() != null) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndTime().getTime());
            }

            startActivity(intent);
            handled = true;

        } else if (item.getItemId() == R.id.share_event) {
            handled = true;
            // imageUri is resolved before the dialog opens because configureShareTarget attaches
            // it as the stream when a target is picked.
            imageUri = Util.getImgUri(getActivity().getApplicationContext(), imageDir, event.getImages().getLogo());
            showShareDialog();

        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Third restore point for the event, as in onCreate and onCreateView; the favourite icon
        // is then refreshed.
        if (event == null && savedInstanceState != null) {
            event = (NewsEvent) savedInstanceState.getSerializable("newsevent");
        }

        if (event != null) {
            setFavouriteIcon(event.isFavourited(), favouriteItem);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the arguments, so every restore path reads it back.
        outState.putSerializable("newsevent", event);
    }
}
