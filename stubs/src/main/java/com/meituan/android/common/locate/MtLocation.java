/*
 * Stand-in for the Meituan locate SDK's fix: an android.location.Location (extras carry the SDK's details).
 */
package com.meituan.android.common.locate;

import android.location.Location;

public class MtLocation extends Location {
    public MtLocation(Location location) {
        super(location);
    }

    public MtLocation(String provider) {
        super(provider);
    }
}
