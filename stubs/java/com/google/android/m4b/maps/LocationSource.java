/*
 * Stand-in for the Google Maps SDK for Work (m4b), a map renderer that no registry serves. Written
 * from the app's calls; not the vendor's SDK.
 */
package com.google.android.m4b.maps;

import android.location.Location;

/**
 * Supplies the my-location layer with fixes once the map activates it.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
