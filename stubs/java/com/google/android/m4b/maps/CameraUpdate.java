/*
 * Stand-in for the Google Maps SDK for Work (m4b), a map renderer that no registry serves. Written
 * from the app's calls; not the vendor's SDK.
 */
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;

/**
 * A camera move, worked out against the map it is applied to.
 */
public final class CameraUpdate {

    interface Target {
        CameraPosition from(GoogleMap map);
    }

    final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }
}
