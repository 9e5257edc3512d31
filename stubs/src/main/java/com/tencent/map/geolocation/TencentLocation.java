/*
 * Stand-in for the Tencent location SDK's fix: the values the locator reads from one fix.
 */
package com.tencent.map.geolocation;

import android.os.Bundle;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getAccuracy();

    float getSpeed();

    float getBearing();

    double getDirection();

    long getTime();

    String getProvider();

    String getSourceExtra();

    String getAddress();

    String getName();

    String getCity();

    int getRssi();

    int isMockGps();

    Bundle getExtra();
}
