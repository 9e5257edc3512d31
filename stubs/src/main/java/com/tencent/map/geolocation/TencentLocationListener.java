/*
 * Stand-in for the Tencent location SDK's listener: a fix with its error code (0 = success) and reason.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int errorCode, String reason);

    void onStatusUpdate(String provider, int status, String desc);
}
