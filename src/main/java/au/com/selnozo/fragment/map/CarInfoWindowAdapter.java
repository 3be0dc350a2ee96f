package au.com.selnozo.fragment.map;

import android.view.View;
import android.widget.ImageView;

import au.com.selnozo.data.preferences.PreferencesStore;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.n_2;

/**
 * Every marker gets the same shared infoWindowView with its image set to the current car icon. b
 * returns null for all markers.
 */
class CarInfoWindowAdapter implements n_2 {
    final CarParkMapFragment fragment;

    CarInfoWindowAdapter(CarParkMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View b(com.google.android.m4b.maps.model.m marker) {
        return null;
    }

    @Override
    public View a(com.google.android.m4b.maps.model.m marker) {
        // The preferences store is replaced on each call, built from the activity rather than the
        // application context.
        fragment.preferencesStore2 = new PreferencesStore(fragment.j());
        ImageView view = (ImageView) fragment.infoWindowView.findViewById(R.id.infoImage);
        view.setImageDrawable(fragment.getCarIcon());
        return fragment.infoWindowView;
    }
}
