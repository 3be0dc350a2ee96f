/*
 * Receives a finished route request. NavigationFragment casts its hosting activity to this type on
 * attach and calls onNavigate on it.
 */
package au.com.selnozo.fragment;

import au.com.selnozo.model.map.NavigableDestination;

public interface NavigationCallback {
    void onNavigate(String startLevelName, String destinationLevelName, NavigableDestination startLocation, NavigableDestination endLocation, boolean isStoreDestination);
}
