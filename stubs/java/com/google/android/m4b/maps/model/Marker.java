/*
 * Stand-in for the Google Maps SDK for Work (m4b), a map renderer that no registry serves. Written
 * from the app's calls; not the vendor's SDK.
 */
package com.google.android.m4b.maps.model;

/**
 * A marker on the map. Each change is reported to the map that drew it, which redraws. Equality is
 * identity, so markers can be map keys.
 */
public final class Marker {

    /**
     * Stand-in plumbing (not SDK API): the map that owns the marker.
     */
    public interface Owner {
        void onMarkerChanged(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final boolean draggable;
    private float anchorU;
    private float anchorV;
    private boolean visible = true;
    private boolean infoWindowShown;
    private boolean removed;

    /**
     * Stand-in plumbing (not SDK API): made by GoogleMap.addMarker.
     */
    public Marker(MarkerOptions options, Owner owner) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.draggable = options.isDraggable();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
        owner.onMarkerChanged(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.onMarkerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        owner.onMarkerChanged(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        owner.onMarkerChanged(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.onMarkerChanged(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        owner.onMarkerChanged(this);
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * Stand-in plumbing (not SDK API): read by the renderer.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * Stand-in plumbing (not SDK API): read by the renderer.
     */
    public float getAnchorU() {
        return anchorU;
    }

    /**
     * Stand-in plumbing (not SDK API): read by the renderer.
     */
    public float getAnchorV() {
        return anchorV;
    }

    /**
     * Stand-in plumbing (not SDK API): true once remove() was called.
     */
    public boolean isRemoved() {
        return removed;
    }
}
