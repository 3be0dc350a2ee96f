/*
 * Stand-in for the IndoorAtlas SDK 2.x, an indoor-positioning service of the device that no registry
 * serves. Written from the app's calls; not the vendor's SDK.
 */
package com.indooratlas.android.sdk;

/**
 * A request for location updates; the stand-in has no options to set.
 */
public final class IALocationRequest {

    private IALocationRequest() {
    }

    public static IALocationRequest create() {
        return new IALocationRequest();
    }
}
