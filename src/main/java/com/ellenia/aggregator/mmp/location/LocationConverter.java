/*
 * Copies time, latitude, longitude, provider, accuracy, bearing and speed from a LocationInfo into
 * the matching MsiLocation fields.
 */
package com.ellenia.aggregator.mmp.location;

import com.ellenia.aggregator.location.LocationInfo;
import com.meituan.msi.api.location.MsiLocation;

/**
 * 定位类数据转换
 */
public class LocationConverter {

    /**
     * LocationInfo转换为MsiLocation
     */
    public static MsiLocation convert(LocationInfo info) {
        MsiLocation location = new MsiLocation();
        // A null input yields a freshly constructed MsiLocation with nothing copied, never null.
        if (info != null) {
            location.i = info.getTime();
            location.h = info.getLatitude();
            location.g = info.getLongitude();
            location.a = info.getProvider();
            location.e = info.getAccuracy();
            location.l = info.getBearing();
            location.f = info.getSpeed();
        }
        return location;
    }
}
