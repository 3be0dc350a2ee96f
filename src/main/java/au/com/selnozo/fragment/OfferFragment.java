/*
 * Shows one offer: its logo, headline, description, date range and contact, plus the tile and
 * buttons of the centre store whose name matches the offer's retailer. onCreate reads the offer
 * from the "offer" argument, with saved state as a fallback, and finds that store. onCreateView
 * fills the views and starts logo downloads, whose listeners write into logoView and tileIconView.
 * The options menu toggles the favourite flag, which is mirrored into the centre's offer list, and
 * opens a share chooser. showShareDialog builds shareIntent and lists its targets, and
 * ShareItemClickListener2 calls prepareShareIntent before launching it.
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
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import timber.log.Timber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class OfferFragment extends BaseFragment {

    private Offer offer;
    /**
     * Centre store matched to offer.getRetailer() in onCreate; it is null when no name matches. It
     * is package-private because the click listeners read it.
     */
    Store store;
    /**
     * Set in onCreateView before the logo requests run; OfferLogoListener and RetailerLogoListener
     * write the downloaded bitmaps into these views.
     */
    ImageView logoView;
    ImageView tileIconView;
    private Centre centre;
    /**
     * Kept from onCreateOptionsMenu so that the favourite toggle can update its icon later.
     */
    private MenuItem favouriteItem;
    /**
     * Set by the share menu action just before showShareDialog; prepareShareIntent attaches it as
     * EXTRA_STREAM.
     */
    private Uri shareImageUri;
    private ArrayList<Uri> imageUris;
    /**
     * Path handed to Util.getImgUri when the share image URI is built.
     */
    private String imagePath = "imgs/offer";
    ViewStoreMapListener listener;
    /**
     * Created fresh by each showShareDialog and completed by prepareShareIntent once a target is
     * chosen.
     */
    Intent shareIntent;
    /**
     * Adapter of the latest share dialog; ShareItemClickListener2 reads the tapped entry from it.
     */
    AppShareAdapter shareAdapter = null;

    /**
     * Formats the start and end as "dd MMM yyyy" in English, so month abbreviations don't follow
     * the device locale. The two dates are joined by " - " after a leading space. This needs a
     * non-null offer with both times set.
     */
    private String formatDateRange() {
        String range = " ";
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        long startMillis = offer.getStartTime().getTime();
        long endMillis = offer.getEndTime().getTime();

        range += sdf.format(startMillis) + " - " + sdf.format(endMillis);

        return range;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getAnalytics().trackScreenView(getString(R.string.ga_screen_offer));
        View rootView = inflater.inflate(R.layout.fragment_offer, container, false);

        // The offer can still be null here when onCreate had no arguments, so the value saved
        // under "offer" is tried.
        if (offer == null) {
            if (savedInstanceState != null) {
                offer = (Offer)savedInstanceState.getSerializable("offer");
            }
        }

        // Without an offer, the inflated layout is returned unfilled.
        if (offer != null) {

            logoView = (ImageView)rootView.findViewById(R.id.offer_logo);
            tileIconView = (ImageView)rootView.findViewById(R.id.tile_icon);
            // The offer logo is requested with ALWAYS_EXPIRED, so a cached copy counts as stale.
            // The bitmap lands in logoView through OfferLogoListener, which checks the view for
            // null.
            BaseImageRequestListener offerListener = new OfferLogoListener(this, offer.getImages().getLogo(), ImageType.RETAILER, getActivity().getApplicationContext());

            ImageRequest imageRequest = new ImageRequest(offer.getImages().getLogo(), ((CentreApplication)getActivity().getApplicationContext()).getImageRequestQueue(), getActivity().getApplicationContext(), ImageType.OFFER);
            ((CentreActivity)getActivity()).getImageSpiceManager().execute(imageRequest, offer.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, offerListener);
            // An offer whose retailer is no centre store shows without that store's tile and
            // buttons.
            if (store != null) {
                // The store logo follows the same pattern and fills tileIconView through
                // RetailerLogoListener.
                RetailerLogoListener storeListener = new RetailerLogoListener(this, store.getImages().getLogo(), ImageType.RETAILER, getActivity().getApplicationContext());
                ImageRequest storeLogoRequest = new ImageRequest(store.getImages().getLogo(), ((CentreApplication)getActivity().getApplicationContext()).getImageRequestQueue(), getActivity().getApplicationContext(), ImageType.RETAILER);
                ((CentreActivity)getActivity()).getImageSpiceManager().execute(storeLogoRequest, store.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, storeListener);
                Util.setTextViewValue(rootView, R.id.tile_text, store.getName());
            } else {
                // Hides the store tile and the row holding the map button. The button listeners
                // below are still attached in both branches.
                rootView.findViewById(R.id.card_body).setVisibility(View.GONE);
                ((View) rootView.findViewById(R.id.store_map_btn).getParent()).setVisibility(View.GONE);
            }

            Util.setTextViewValue(rootView, R.id.offer_headline, offer.getHeadline());
            Util.setWebViewValue(rootView, R.id.offer_description, offer.getDescription());
            // Each button listener gets this fragment and reads store only when clicked.
            rootView.findViewById(R.id.store_map_btn).setOnClickListener(new MapClickListener(this, store));
            rootView.findViewById(R.id.store_nav_btn).setOnClickListener(new DirectionsClickListener(this));
            rootView.findViewById(R.id.store_carpark_btn).setOnClickListener(new CarParkClickListener(this));

            // The header shows the date range.
            Util.setTextViewValue(rootView, R.id.header_text, formatDateRange());

            // Tapping the store tile opens StoreActivity for this store.
            rootView.findViewById(R.id.card_body).setOnClickListener(new StoreClickListener(this));


            // ContactsLayout renders the offer's contact details.
            ContactsLayout contacts = (ContactsLayout)rootView.findViewById(R.id.contact_info);
            contacts.setContact(offer.getContact());
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ViewStoreMapListener; otherwise this rethrows with a
        // readable message. MapClickListener calls the stored listener.
        try {
            listener = (ViewStoreMapListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement ViewStoreMapListener.");
        }
    }

    public void prepareShareIntent(ComponentName name){
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, offer.getHeadline());
        shareIntent.putExtra(Intent.EXTRA_TITLE, offer.getHeadline());

        if (TextUtils.equals(name.getPackageName(), "com.facebook.katana")) {
            shareIntent.setComponent(name);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage(getShareWebsite(offer.getContact()), null, centre, true));
        } else {
            shareIntent.setType("*/*");
            shareIntent.setComponent(name);

            String tagName = offer.getHeadline();

            String msg = "Check out the " + tagName + " offer at " + getShareMessage(getShareWebsite(offer.getContact()), null, centre, false);
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    shareImageUri);
        }
    }

    public void showShareDialog(){
        // A fresh intent is built before querying, because the listed targets are exactly the
        // activities that resolve it.
        shareIntent = createShareIntent();
        final Dialog dialog = createShareDialog();
        ListView listView = (ListView)dialog.findViewById(R.id.listView1);

        final PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> launchList = pm.queryIntentActivities(shareIntent, 0);
        // Targets are sorted by their display label for the dialog list.
        Collections.sort(launchList, new ResolveInfo.DisplayNameComparator(pm));
        shareAdapter = new AppShareAdapter(getContext(), pm, launchList);
        listView.setAdapter(shareAdapter);

        // The item listener needs the dialog so it can cancel the dialog after launching.
        listView.setOnItemClickListener(new ShareItemClickListener2(this, dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // centre is read here for use in the share messages.
        centre = ((CentreApplication)getActivity().getApplicationContext()).getCentre();
        setHasOptionsMenu(true);

        // Without arguments, neither offer nor store is set here, and onCreateView then relies on
        // saved state.
        if (getArguments() != null) {
            offer = (Offer)getArguments().getSerializable("offer");

            if (offer == null) {
                if (savedInstanceState != null) {
                    offer = (Offer)savedInstanceState.getSerializable("offer");
                }
            }

            // A linear, case-sensitive name search; the first match wins, and store stays null if
            // no store matches.
            for (Store st : ((CentreApplication)getActivity().getApplicationContext()).getCentre().getStores()) {
                if (st.getName().equals(offer.getRetailer())) {
                    store = st;
                    break;
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Timber.d("onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.offer, menu);
        Timber.d("Setting favourite menu item");
        favouriteItem = menu.findItem(R.id.action_favourite);

        if (offer != null) {
            // Skipped when no offer is loaded, which leaves the icon as inflated.
            setFavouriteIcon(offer.isFavourited(), favouriteItem);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_favourite) {

            // Flips the flag and updates the icon through toggleFavourite. It then copies the new
            // value to every centre offer with the same content id, so the centre's list agrees
            // with this offer.
            boolean favourite = !offer.isFavourited();
            toggleFavourite(offer,favourite, favouriteItem);

            CentreApplication app = (CentreApplication)getActivity().getApplicationContext();
            
            for (Offer off : app.getCentre().getOffers()) {
                if (off.getContent().getId().equals(offer.getContent().getId())) {
                    off.setFavourited(favourite);
                }
            }
        } else if (id == R.id.share_offer) {
            // shareImageUri must be set before showShareDialog, because prepareShareIntent
            // attaches it once a target is picked.
            shareImageUri = Util.getImgUri(getActivity().getApplicationContext(), this.imagePath, offer.getImages().getLogo());
            showShareDialog();
        } else {

            // Unhandled items go to the superclass, and handled ones return true below.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is no longer referenced.
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (offer == null) {
            if (savedInstanceState != null) {
                offer = (Offer)savedInstanceState.getSerializable("offer");
            }
        }

        if (offer != null) {
            // Rebuilt with a single URI parsed from offer.getImage().
            imageUris = new ArrayList<Uri>();
            imageUris.add(Uri.parse(offer.getImage()));

            setFavouriteIcon(offer.isFavourited(), favouriteItem);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that the restore paths in onCreate, onCreateView and onActivityCreated read.
        outState.putSerializable("offer", offer);
    }
}
