/*
 * Computes the great-circle distance in whole meters between two latitude/longitude points on a
 * spherical Earth, as a single static method with no shared state.
 */
package com.meituan.banma.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Haversine distance in meters between (d, d2) and (d3, d4) given as latitude/longitude in degrees;
     * the integer division drops the fractional meters.
     */
    public static double calcDistance(double d, double d2, double d3, double d4) {
        Object[] objArr = new Object[]{new Double(d), new Double(d2), new Double(d3), new Double(d4)};
        ChangeQuickRedirect changeQuickRedirect = GeoUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10497635)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10497635)).doubleValue();
        }
        // 6378137 m is the WGS-84 equatorial radius. Only the two latitudes are converted to
        // radians up front; the longitude difference is converted inline.
        double EARTH_RADIUS = 6378137.0d;
        double radLat1 = (d * 3.141592653589793d) / 180.0d;
        double radLat2 = (d3 * 3.141592653589793d) / 180.0d;
        // Example: two points 0.001° of latitude apart on one meridian give an angle of about
        // 1.745e-5 rad, which times 6378137 is about 111.319 m. Scaled by 10000 and rounded, that
        // is 1113195, and dividing by 10000L leaves 111.
        return Math.round(Math.asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2) / 2.0d), 2.0d) + (Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin((d2 - d4) * 3.141592653589793d / 180.0d / 2.0d), 2.0d)))) * 2.0d * EARTH_RADIUS * 10000.0d) / 10000L;
    }
}
