/*
 * Stand-in for the IndoorAtlas SDK 2.x, an indoor-positioning service of the device that no registry
 * serves. Written from the app's calls; not the vendor's SDK.
 */
package com.indooratlas.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the location and region listeners the app registers. The positioning itself is the
 * device's: the static deliver methods below are the stand-in's device side, through which tests
 * hand a fix or a region change to every manager not yet destroyed (the start command hands none).
 */
public final class IALocationManager {

    private static final List<IALocationManager> LIVE = new ArrayList<>();

    private final List<IALocationListener> locationListeners = new ArrayList<>();
    private final List<IARegion.Listener> regionListeners = new ArrayList<>();

    private IALocationManager() {
    }

    public static IALocationManager create(Context context) {
        IALocationManager manager = new IALocationManager();
        LIVE.add(manager);
        return manager;
    }

    public void destroy() {
        LIVE.remove(this);
        locationListeners.clear();
        regionListeners.clear();
    }

    public boolean requestLocationUpdates(IALocationRequest request, IALocationListener listener) {
        if (!locationListeners.contains(listener)) {
            locationListeners.add(listener);
        }
        return true;
    }

    public boolean removeLocationUpdates(IALocationListener listener) {
        return locationListeners.remove(listener);
    }

    public boolean registerRegionListener(IARegion.Listener listener) {
        if (!regionListeners.contains(listener)) {
            regionListeners.add(listener);
        }
        return true;
    }

    public boolean unregisterRegionListener(IARegion.Listener listener) {
        return regionListeners.remove(listener);
    }

    /**
     * Stand-in's device side: hands a fix to the location listeners of every live manager, on the
     * main thread (at once when called there, else posted).
     */
    public static void deliverLocation(final IALocation location) {
        onMain(() -> {
            for (IALocationManager manager : new ArrayList<>(LIVE)) {
                for (IALocationListener listener : new ArrayList<>(manager.locationListeners)) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /**
     * Stand-in's device side: tells the region listeners of every live manager that the device
     * entered the region.
     */
    public static void deliverEnterRegion(final IARegion region) {
        onMain(() -> {
            for (IALocationManager manager : new ArrayList<>(LIVE)) {
                for (IARegion.Listener listener : new ArrayList<>(manager.regionListeners)) {
                    listener.onEnterRegion(region);
                }
            }
        });
    }

    private static void onMain(Runnable delivery) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            new Handler(Looper.getMainLooper()).post(delivery);
        }
    }
}
