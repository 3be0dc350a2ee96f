/*
 * Stand-in for the IndoorAtlas SDK 2.x, an indoor-positioning service of the device that no registry
 * serves. Written from the app's calls; not the vendor's SDK.
 */
package com.indooratlas.android.sdk;

import android.location.Location;

/**
 * One position fix: latitude, longitude, floor level, bearing and the region it lies in (may be
 * null). Built with {@code new IALocation.Builder().withLatitude(..).withLongitude(..)
 * .withFloorLevel(..).build()}.
 */
public final class IALocation {

    private final double latitude;
    private final double longitude;
    private final int floorLevel;
    private final float bearing;
    private final IARegion region;

    private IALocation(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        floorLevel = builder.floorLevel;
        bearing = builder.bearing;
        region = builder.region;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getFloorLevel() {
        return floorLevel;
    }

    public IARegion getRegion() {
        return region;
    }

    public Location toLocation() {
        Location location = new Location("IndoorAtlas");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setBearing(bearing);
        return location;
    }

    public static final class Builder {
        private double latitude;
        private double longitude;
        private int floorLevel;
        private float bearing;
        private IARegion region;

        public Builder withLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder withLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder withFloorLevel(int floorLevel) {
            this.floorLevel = floorLevel;
            return this;
        }

        public Builder withBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder withRegion(IARegion region) {
            this.region = region;
            return this;
        }

        public IALocation build() {
            return new IALocation(this);
        }
    }
}
