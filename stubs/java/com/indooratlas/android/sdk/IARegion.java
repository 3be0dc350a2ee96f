/*
 * Stand-in for the IndoorAtlas SDK 2.x, an indoor-positioning service of the device that no registry
 * serves. Written from the app's calls; not the vendor's SDK.
 */
package com.indooratlas.android.sdk;

/**
 * A venue or floor plan the device is in, named by the id the centre data gives its levels.
 */
public final class IARegion {

    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_FLOOR_PLAN = 1;
    public static final int TYPE_VENUE = 2;

    private final String id;
    private final int type;

    /**
     * Stand-in's device side: a region as the positioning service reports it.
     */
    public IARegion(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public interface Listener {
        void onEnterRegion(IARegion region);

        void onExitRegion(IARegion region);
    }

    @Override
    public String toString() {
        return "IARegion{id=" + id + ", type=" + type + "}";
    }
}
