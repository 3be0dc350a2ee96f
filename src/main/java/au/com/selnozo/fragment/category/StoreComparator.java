/*
 * Sorts stores either by name, ignoring case, or by straight-line distance from one fixed
 * location.
 */
package au.com.selnozo.fragment.category;

import android.location.Location;

import au.com.selnozo.model.Store;

import java.util.Comparator;

/**
 * Orders stores A to Z by name, ignoring case; for NEAREST with a location, by distance from it.
 */
class StoreComparator implements Comparator<Store> {
    private final SortOrder sortOrder;
    private final Location location;

    StoreComparator(SortOrder sortOrder, Location location) {
        this.sortOrder = sortOrder;
        this.location = location;
    }

    @Override
    public int compare(Store first, Store second) {
        // NEAREST without a location falls back to name order.
        if (sortOrder == SortOrder.NEAREST && location != null) {
            // With stores 30 m and 120 m away, the 30 m one comes first; distances are recomputed
            // on every comparison.
            return Float.compare(distanceTo(first), distanceTo(second));
        }
        return first.getName().compareToIgnoreCase(second.getName());
    }

    private float distanceTo(Store store) {
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                store.getLocation().getLatitude(), store.getLocation().getLongitude(), results);
        // results[0] holds the distance in metres.
        return results[0];
    }
}
