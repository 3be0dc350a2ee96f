/*
 * Stand-in for the Google Maps SDK for Work (m4b), a map renderer that no registry serves. Written
 * from the app's calls; not the vendor's SDK.
 */
package com.google.android.m4b.maps.model;

/**
 * An image laid on the map; the app keeps no handle on it.
 */
public final class GroundOverlay {

    /**
     * Stand-in plumbing (not SDK API): made by GoogleMap.addGroundOverlay.
     */
    public GroundOverlay() {
    }
}
