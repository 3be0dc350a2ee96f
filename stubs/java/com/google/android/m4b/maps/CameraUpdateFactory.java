/*
 * Stand-in for the Google Maps SDK for Work (m4b), a map renderer that no registry serves. Written
 * from the app's calls; not the vendor's SDK.
 */
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    /** Zoom used for a bounds update while the map view has no size yet. */
    static final float NO_SIZE_ZOOM = 18f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(latLng, zoom, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit the map view less the padding
     * on each side (at most 21).
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> {
            int width = map.view == null ? 0 : map.view.getWidth() - 2 * padding;
            int height = map.view == null ? 0 : map.view.getHeight() - 2 * padding;
            float zoom = NO_SIZE_ZOOM;
            if (width > 0 && height > 0) {
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
                double fit = Math.min(width / Math.max(lngSpan, 1e-9), height / Math.max(latSpan, 1e-9));
                zoom = (float) Math.min(21, Math.log(fit * 360 / 256) / Math.log(2));
            }
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(bounds.getCenter(), zoom, c.tilt, c.bearing);
        });
    }
}
