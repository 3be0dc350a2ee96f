/*
 * Base class for the app's fragments, holding helpers they share: share dialog, intent and message
 * text, favourite toggling, swapping the view in the host's R.id.fragment container for a store
 * screen, a delete confirmation and a styled snackbar. The analytics object is built in onCreate,
 * so helpers that track events need that to have run first. Helpers that call getActivity need the
 * fragment attached, and the navigation helpers need a container with id fragment in the host
 * layout.
 */
package au.com.selnozo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import au.com.selnozo.data.db.CardStore;
import au.com.selnozo.data.db.FavouritesRepository;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Contact;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.analytics.Analytics;
import au.com.selnozo.util.analytics.GoogleAnalytics;

import com.colonial.cfsgam.elizabeth.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public abstract class BaseFragment extends Fragment {
    /**
     * Starts true and is package-private, so other code in this package can change it; isNavigable
     * and isActionAllowed both report it.
     */
    boolean navigable = true;
    /**
     * Null until onCreate(Bundle) runs, so getAnalytics callers must come after that.
     */
    private Analytics analytics;

    /**
     * Builds but does not show the dialog. The title feature is dropped before setContentView,
     * which Android requires, and the transparent window background lets the share_dialog layout
     * draw its own shape. A touch outside the dialog or Back cancels it.
     */
    public Dialog createShareDialog() {
        Dialog dialog = new Dialog(this.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(R.layout.share_dialog);
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * Returns a plain-text ACTION_SEND intent with no extras, so the caller adds the text to
     * share.
     */
    public Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shareIntent.setType("text/plain");
        return shareIntent;
    }

    public boolean isNavigable() {
        return navigable;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    /**
     * The website a shared item's contact gives, or "" for an item without a contact, which
     * getShareMessage then takes as one without a website of its own.
     */
    String getShareWebsite(Contact contact) {
        return contact == null ? "" : contact.getWebsite();
    }

    /**
     * For a centre link with a non-empty URL, the URL is probed with a 3000 ms connect timeout
     * that blocks the calling thread; it is returned bare when reachable and replaced by the
     * centre's website when not. Any other call, including a centre link with an empty URL, takes
     * the else branch. urlString must be non-null.
     */
    public String getShareMessage(String urlString, Store store, Centre centre, boolean isCentreLink) {
        String shareMessage = urlString;
        if (isCentreLink && !urlString.isEmpty()) {
            boolean siteLinkIsReachable = isUrlReachable(urlString, 3000);
            if (!siteLinkIsReachable) {
                shareMessage = centre.getContact().getWebsite();
            }
        } else {
            // Each result here starts with " via ": the URL, else the store's website, else the
            // centre name before " via " and the centre website. Example: urlString "" and a store
            // whose website is "w" give " via w". store.getContact() and centre must be non-null
            // where reached.
            if (!urlString.isEmpty()) {
                shareMessage = " via " + urlString;
            } else {
                if (store != null && !store.getContact().getWebsite().isEmpty()) {
                    shareMessage = " via " + store.getContact().getWebsite();
                } else {
                    shareMessage = centre.getName() + " via " + centre.getContact().getWebsite();
                }
            }
        }

        return shareMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.analytics = new GoogleAnalytics(getResources());
    }

    /**
     * The flag is set on the model before saving, so the saved record carries the new state. A
     * null menuItem is allowed, since setFavouriteIcon then does nothing.
     */
    public void toggleFavourite(Favourable favourite, boolean isFavourite, MenuItem menuItem) {
        if (isFavourite) {
            getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_favourite, favourite.getText());
            Toast.makeText(getActivity().getApplicationContext(), (favourite.getText() + " added to favourites"), Toast.LENGTH_SHORT).show();
        } else {
            getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_unfavourite, favourite.getText());
            Toast.makeText(getActivity().getApplicationContext(), (favourite.getText() + " removed from favourites"), Toast.LENGTH_SHORT).show();
        }

        favourite.setFavourited(isFavourite);
        setFavouriteIcon(isFavourite, menuItem);

        FavouritesRepository database = new FavouritesRepository(getActivity().getApplicationContext());
        database.saveFavourite(favourite);
    }

    /**
     * In a StoreActivity this opens the store's detail screen with the store under "STORE"; in any
     * other host it opens the store card list and item is not used. No back stack entry is added.
     */
    public void showStore(Store item) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (getActivity() instanceof StoreActivity) {
            Fragment fragment = new StoreDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("STORE", item);
            fragment.setArguments(bundle);

            fm.beginTransaction().replace(R.id.fragment, fragment).commit();
        } else {
            Fragment fragment = StoreCardListFragment.newInstance();
            fm.beginTransaction().replace(R.id.fragment, fragment).commit();
        }
    }

    /**
     * Only builds and shows the dialog; CardRemoveClickListener on YES and CancelDeleteListener on
     * NO do the work.
     */
    public void confirmDeleteStoreCard(final Store store, final CardStore cardStore) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Delete Store Card ?");
        builder.setPositiveButton("YES", new CardRemoveClickListener(this, store, cardStore));
        builder.setNegativeButton("NO", new CancelDeleteListener(this, store));

        builder.show();
    }

    public void setFavouriteIcon(boolean isFav, MenuItem menuItem) {
        if (menuItem != null) {
            if (isFav) {
                menuItem.setIcon(R.drawable.ic_favorite_white);
            } else {
                menuItem.setIcon(R.drawable.ic_favorite_border_white);
            }
        }
    }

    /**
     * Any exception, such as a malformed URL or a failed or timed-out connect, gives false. No
     * HTTP status is read, so a server that answers with an error page still counts as reachable.
     */
    public boolean isUrlReachable(String url, int timeout) {
        try {
            URL myUrl = new URL(url);
            URLConnection connection = myUrl.openConnection();
            connection.setConnectTimeout(timeout);
            connection.connect();
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds but does not show the snackbar: white message text on a black, full-width bar at the
     * bottom. getView must be non-null, so call this only once the view exists.
     */
    public Snackbar showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(getView(), null, Snackbar.LENGTH_SHORT);

        View view = snackbar.getView();
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        textView.setText(message);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        view.setLayoutParams(params);

        return snackbar;
    }

    /**
     * Class.toString gives "class " plus the full name, e.g. "class
     * au.com.selnozo.fragment.NavigationDrawerFragment".
     */
    public String getClassName() {
        return this.getClass().toString();
    }

    /**
     * The arguments put the store under "STORE", the key showStore also uses. No back stack entry
     * is added.
     */
    public void showStoreInfo(Store item) {

        Fragment fragment = StoreCardBarcodeFragment.newInstance(item);

        Bundle bundle = new Bundle();
        bundle.putSerializable("STORE", item);

        fragment.setArguments(bundle);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    /**
     * False once a store card removal has begun (navigable is cleared until its snackbar returns
     * to the store), so save and rescan cannot bring the removed card back or leave the screen.
     */
    public boolean isActionAllowed() {
        return isNavigable();
    }
}
