/*
 * Stand-in for the Google Maps SDK for Work (m4b), a map renderer that no registry serves. Written
 * from the app's calls; not the vendor's SDK.
 */
package com.google.android.m4b.maps.model;

public final class MarkerOptions {

    private LatLng position;
    /**
     * Unlike the SDK, whose getIcon returns null when no custom icon was set, this stub starts
     * with a default-marker icon, so getIcon is non-null unless icon(null) is called.
     */
    private BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(0f);
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private String title;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
