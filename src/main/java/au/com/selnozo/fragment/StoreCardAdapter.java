/*
 * Builds one list row per stored store card, showing the store name and starting a download of the
 * store's logo. Each row's ImageView goes to a StoreCardImageListener, which sets a scaled bitmap
 * when the request succeeds.
 */
package au.com.selnozo.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;

import com.colonial.cfsgam.elizabeth.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;

public class StoreCardAdapter extends ArrayAdapter<Store> {
    final StoreCardListFragment fragment;

    private final Activity activity;
    /**
     * The same list that is handed to the superclass; getView indexes it by position.
     */
    private final ArrayList<Store> stores;

    public StoreCardAdapter(StoreCardListFragment fragment, Activity activity, ArrayList stores) {
        super(activity, R.layout.storecard_list, stores);

        this.fragment = fragment;
        this.activity = activity;
        this.stores = stores;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a new row and starts its own logo request for that row.
        View rowView = activity.getLayoutInflater().inflate(R.layout.storecard_list, null, true);
        StoreCardViewHolder holder = new StoreCardViewHolder(fragment);
        holder.logoView = (ImageView) rowView.findViewById(R.id.store_logo);

        holder.nameView = (TextView) rowView.findViewById(R.id.store_name);
        // String.valueOf turns a null name into the text "null" rather than throwing.
        holder.nameView.setText(String.valueOf(stores.get(position).getName()));

        // The listener holds this row's logo view weakly. The request is keyed by the logo URL and
        // uses ALWAYS_EXPIRED, so a cached copy counts as stale.
        StoreCardImageListener listener = new StoreCardImageListener(fragment, holder.logoView, stores.get(position).getImages().getLogo(), ImageType.RETAILER, fragment.getActivity().getApplicationContext());
        ImageRequest logoRequest = new ImageRequest(stores.get(position).getImages().getLogo(), ((CentreApplication)fragment.getActivity().getApplicationContext()).getImageRequestQueue(), fragment.getActivity().getApplicationContext(), ImageType.RETAILER);
        ((CentreActivity) fragment.getActivity()).getImageSpiceManager().execute(logoRequest, stores.get(position).getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, listener);

        return rowView;
    }
}
