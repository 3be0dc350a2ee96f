/*
 * Stand-in for the IndoorAtlas SDK 2.x, an indoor-positioning service of the device that no registry
 * serves. Written from the app's calls; not the vendor's SDK.
 */
package com.indooratlas.android.sdk;

import android.os.Bundle;

public interface IALocationListener {

    void onLocationChanged(IALocation location);

    void onStatusChanged(String provider, int status, Bundle extras);
}
