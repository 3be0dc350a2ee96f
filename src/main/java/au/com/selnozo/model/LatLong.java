package au.com.selnozo.model;

import java.io.Serializable;

/**
 * A latitude and longitude, e.g. a corner of a level's overlay image or a saved car position.
 */
public class LatLong implements Serializable {
    private double lat;
    private double lng;

    public LatLong(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
