/*
 * Shows one news or event item (its logo, start date, headline and description) and lets the user
 * share it. The item arrives through newInstance's arguments and is written to saved state.
 * onCreate, onCreateView and onActivityCreated fall back to saved state when nothing else supplied
 * it. Sharing starts from the options menu: onOptionsItemSelected finds the logo's image URI and
 * calls showShareDialog, which lists the apps able to take the share intent.
 * ShareItemClickListener then calls prepareShareIntent for the chosen app and starts it.
 */
package au.com.selnozo.fragment;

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
import au.com.selnozo.model.AppShareAdapter;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import timber.log.Timber;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsEventFragment extends BaseFragment {

    private NewsEvent newsEvent;
    private Centre centre;
    private Uri shareImageUri;
    /**
     * Folder passed to Util.getImgUri when the logo's URI is looked up for sharing.
     */
    private String imageDirectory = "imgs/newsevent";

    ImageView newsIcon;
    /**
     * Created by showShareDialog and completed by prepareShareIntent. ShareItemClickListener
     * starts it, so it must exist before any share item is tapped.
     */
    Intent shareIntent;
    /**
     * Built from the same sorted app list the dialog shows, so a tapped position maps to that app.
     */
    AppShareAdapter shareAdapter = null;

    
    public static NewsEventFragment newInstance(NewsEvent newsEvent) {
        Timber.d("Returing a new fragment instance");
        
        NewsEventFragment newsEventFragment = new NewsEventFragment();
        Bundle args = new Bundle();
        args.putSerializable("newsevent", newsEvent);
        newsEventFragment.setArguments(args);
        return newsEventFragment;
    }

    /**
     * Formats the date as full weekday, full month name, two-digit day and four-digit year, using
     * English names whatever the device locale. A null date gives an empty string, so the date
     * view is left blank.
     */
    private String formatDate(Date date) {
        DateFormat dateFormatter = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.ENGLISH);
        return date != null ? dateFormatter.format(date.getTime()) : "";
    }

    /**
     * The package manager lists the activities that accept shareIntent, sorted by their shown
     * name. The adapter and the later tap both use that one sorted list.
     */
    public void showShareDialog() {

        shareIntent = createShareIntent();
        final Dialog dialog = createShareDialog();

        ListView listView = (ListView) dialog.findViewById(R.id.listView1);
        PackageManager pm = getContext().getPackageManager();
        final List<ResolveInfo> appList = pm.queryIntentActivities(shareIntent, 0);

        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));
        shareAdapter = new AppShareAdapter(getContext(), pm, appList);
        listView.setAdapter(shareAdapter);

        listView.setOnItemClickListener(new ShareItemClickListener(this, dialog));

        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getAnalytics().trackScreenView(getString(R.string.ga_screen_newsevent));

        View view = inflater.inflate(R.layout.fragment_news, container, false);

        // Covers re-creation where neither the arguments nor onCreate supplied the item.
        if (this.newsEvent == null && savedInstanceState != null) {
            newsEvent = (NewsEvent) savedInstanceState.getSerializable("newsevent");
        }

        if (newsEvent != null) {
            newsIcon = (ImageView) view.findViewById(R.id.news_ico);

            // The logo string serves as the image to fetch, the request's cache key and the
            // listener's key. ALWAYS_EXPIRED makes a cached copy count as stale.
            final NewsLogoRequestListener logoListener = new NewsLogoRequestListener(this, newsEvent.getImages().getLogo(), ImageType.NEWS_EVENT, getActivity().getApplicationContext());
            ImageRequest imageRequest = new ImageRequest(newsEvent.getImages().getLogo(), ((CentreApplication) getActivity().getApplicationContext()).getImageRequestQueue(), getActivity().getApplicationContext(), ImageType.NEWS_EVENT);
            ((CentreActivity) this.getActivity()).getImageSpiceManager().execute(imageRequest, newsEvent.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, logoListener);

            // These views are filled only when the item is known; with no item the layout stays as
            // inflated.
            Util.setTextViewValue(view, R.id.news_date, formatDate(newsEvent.getStartTime()));
            Util.setTextViewValue(view, R.id.news_headline, newsEvent.getHeadline());
            Util.setWebViewValue(view, R.id.news_content, newsEvent.getDescription());
        }
       
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        CentreApplication app = (CentreApplication) this.getActivity().getApplicationContext();
        centre = app.getCentre();
        // The share item is in the options menu.
        setHasOptionsMenu(true);
        
        // Saved state is checked here only when arguments exist; a second fallback runs in
        // onActivityCreated(Bundle).
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            newsEvent = (NewsEvent) bundle.getSerializable("newsevent");
            if (null == newsEvent && savedInstanceState != null) {
                newsEvent = (NewsEvent) savedInstanceState.getSerializable("newsevent");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Timber.d("onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.news, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        int menuItemId = menuItem.getItemId();
        // The image URI is looked up before the dialog opens, because prepareShareIntent attaches
        // it as a stream for most targets.
        if (menuItemId == R.id.share_news ) {        	
        	shareImageUri = Util.getImgUri(getActivity().getApplicationContext(), imageDirectory, newsEvent.getImages().getLogo());
        	showShareDialog();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }
    
	public void prepareShareIntent(ComponentName chosenName){
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, newsEvent.getHeadline());
    	shareIntent.putExtra(Intent.EXTRA_TITLE , newsEvent.getHeadline());
    	
    	if( TextUtils.equals(chosenName.getPackageName(),"com.facebook.katana")){
    		shareIntent.setComponent(chosenName);
    		shareIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage(getShareWebsite(newsEvent.getContact()), null, centre, true ));
    	}else{
    		shareIntent.setType("*/*");
    		shareIntent.setComponent(chosenName);
    		shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the "+newsEvent.getHeadline() +" news at "+getShareMessage(getShareWebsite(newsEvent.getContact()), null, centre, false ));
    		shareIntent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
    	}
	}


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fallback for when onCreate read nothing because there were no arguments.
        if (this.newsEvent == null && savedInstanceState != null) {
            this.newsEvent = (NewsEvent) savedInstanceState.getSerializable("newsevent");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the item even when it is null, so the restore paths above still need their null
        // checks.
        outState.putSerializable("newsevent", this.newsEvent);
    }
}
