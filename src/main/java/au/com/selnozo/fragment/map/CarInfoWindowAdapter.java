package au.com.selnozo.fragment.map;

import android.view.View;
import android.widget.ImageView;

import au.com.selnozo.data.preferences.PreferencesStore;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;

/**
 * Every marker gets the same shared infoWindowView with its image set to the current car icon. getInfoContents
 * returns null for all markers.
 */
class CarInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final CarParkMapFragment fragment;

    CarInfoWindowAdapter(CarParkMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The preferences store is replaced on each call, built from the activity rather than the
        // application context.
        fragment.preferencesStore = new PreferencesStore(fragment.getActivity());
        ImageView view = (ImageView) fragment.infoWindowView.findViewById(R.id.infoImage);
        view.setImageDrawable(fragment.getCarIcon());
        return fragment.infoWindowView;
    }
}
