/*
 * Detects consecutive location fixes that repeat exactly. Each call to onLocation compares the new
 * fix with the one kept from the previous call, using isSameLocation. On a match it logs both
 * fixes and reports the repeat, with the new fix's source and provider, to LocateMonitor. The last
 * fix is held per instance, so separate instances track separately.
 */
package com.meituan.banma.locate.optimize;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.locate.bean.LocationInfo;
import com.meituan.banma.locate.data.LocateSceneConfigModel;
import com.meituan.banma.locate.monitor.LocateMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationRepeatMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Previous non-null fix seen by onLocation; null until the first one arrives.
     */
    public LocationInfo lastLocation;

    public LocationRepeatMonitor() {
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped; every method here follows that pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9713346)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9713346);
        } else {
            lastLocation = null;
        }
    }

    /**
     * Does nothing while the client config's locationMonitorDegrade equals 1. A null fix is
     * ignored and does not replace the stored one. The first fix only primes lastLocation.
     * Example: fixes A, A, B report once, at the second A, and leave B stored.
     */
    public void onLocation(LocationInfo newLocation) {
        Object[] objArr = {newLocation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 465514)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 465514);
            return;
        }
        if (LocateSceneConfigModel.getInstance().getClientConfig().locationMonitorDegrade == 1) {
            return;
        }
        if (newLocation == null) {
            return;
        }
        if (lastLocation == null) {
            lastLocation = newLocation;
            return;
        }
        if (isSameLocation(lastLocation, newLocation)) {
            String str = "Recognized Location Repeat:\n " + lastLocation.toString()
                + "\n" + newLocation.toString();
            Logger.info("LocationRepeatMonitor", str);
            LocateMonitor.getInstance().reportRepeat(newLocation.getLocationFrom(), newLocation.getProvider());
        }
        // Replaced whether or not a repeat was found, so three identical fixes in a row report
        // twice.
        lastLocation = newLocation;
    }

    private boolean isSameLocation(LocationInfo first, LocationInfo second) {
        Object[] objArr = {first, second};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 152919)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 152919)).booleanValue();
        }
        // Exact == on accuracy, latitude and longitude, so a fix differing in any one of them,
        // however slightly, is not a repeat; time and provider are not compared.
        return first != null && second != null &&
            (first.getAccuracy() == second.getAccuracy() && first.getLatitude() == second.getLatitude() && first.getLongitude() == second.getLongitude());
    }
}
