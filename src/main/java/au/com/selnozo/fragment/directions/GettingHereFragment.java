/*
 * Builds the getting-here screen, a row of image tiles for parking, bus, shuttle and train, each
 * added only when its Util check does not hide it for this centre. Each tile's TileClickListener
 * carries the drawer item id it selects, so a tile opens the same page as that drawer item. The
 * screen view is tracked each time the view is created.
 */
package au.com.selnozo.fragment.directions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.BaseFragment;
import au.com.selnozo.fragment.TileClickListener;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

/**
 * Fragment for the ways of getting here: the home screen's getting here tiles, each selecting its
 * drawer item.
 */
public class GettingHereFragment extends BaseFragment {

    public static GettingHereFragment newInstance() { return new GettingHereFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The centre is needed only for the hide checks below.
        Centre centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        Timber.d("Creating view");

        getAnalytics().trackScreenView(getString(R.string.home_getting_here));

        View view = inflater.inflate(R.layout.fragment_gettinghere, container, false);
        LinearLayout tiles = (LinearLayout) view.findViewById(R.id.gettinghere_tiles);
        Context context = getActivity().getApplicationContext();

        // The same tiles, hidden by the same Util checks, as the home screen's getting here row
        if (!Util.hideCarparks(centre)) {
            // Tiles appear in the order they are added: parking, bus, shuttle, train. If all four
            // are hidden, the row is empty.
            Util.addImageTile(context, tiles, R.drawable.app_tile_parking, new TileClickListener(this, R.id.nav_parking));
        }
        if (!Util.hideBus(centre)) {
            Util.addImageTile(context, tiles, R.drawable.app_tile_bus, new TileClickListener(this, R.id.nav_bus));
        }
        if (!Util.hideShuttle(centre)) {
            Util.addImageTile(context, tiles, R.drawable.app_tile_shuttle, new TileClickListener(this, R.id.nav_shuttle));
        }
        if (!Util.hideTrains(centre)) {
            // The train tile selects nav_train.
            Util.addImageTile(context, tiles, R.drawable.app_tile_trains, new TileClickListener(this, R.id.nav_train));
        }

        return view;
    }
}
