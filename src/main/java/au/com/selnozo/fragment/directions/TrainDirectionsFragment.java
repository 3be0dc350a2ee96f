/*
 * Shows the centre's train directions in the shared HTML layout. On each view creation it takes
 * the centre from the application object and logs an analytics screen view. It then sets the
 * heading text and passes the train directions to Util.setWebViewValue for the html_body view when
 * they have visible content. The centre field is set in onCreateView and cleared in onDestroyView.
 */
package au.com.selnozo.fragment.directions;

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

/**
 * Fragment for displaying train directions
 */

public class TrainDirectionsFragment extends BaseFragment {

    /**
     * Only non-null between onCreateView and onDestroyView.
     */
    private Centre centre;

    public static TrainDirectionsFragment newInstance() { return new TrainDirectionsFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on each view creation because onDestroyView sets the field to null.
        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        Timber.d("Create view");

        getAnalytics().trackScreenView(getString(R.string.ga_screen_trains));

        View view = inflater.inflate(R.layout.fragment_htmllayout, container, false);
        TextView htmlHead = (TextView) view.findViewById(R.id.html_head);
        htmlHead.setText(getResources().getString(R.string.nav_item_train));

        // The directions are read through centre, location and directions in turn, so each of
        // these must be present for the view to build.
        String train = centre.getLocation().getDirections().getTrain();

        // Null, empty or whitespace-only train text leaves the body view as inflated, with no call
        // to setWebViewValue.
        if(StringUtils.isNotBlank(train)) {
            Util.setWebViewValue(view, R.id.html_body, centre.getLocation().getDirections().getTrain());
        }

        return view;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Create fragment");
}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("Destroy view");
        // Drops the centre reference together with the view.
        centre = null;
    }
}
