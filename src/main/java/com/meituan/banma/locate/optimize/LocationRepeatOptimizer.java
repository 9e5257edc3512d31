/*
 * Flags non-GPS location fixes that stay identical for at least a configured number of seconds,
 * then measures how far a later fix lands from the repeated one. handleRepeat runs each fix
 * through isRepeat, which keeps the first fix of a run of identical ones in previousLocation. On a
 * repeat, handleRepeat saves that fix as repeatedLocation and invokes the callback. reportReboot
 * computes the distance from repeatedLocation to a given fix and reports it, but only while
 * awaitingReboot is true. All state is static and shared by every caller in the process.
 */
package com.meituan.banma.locate.optimize;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.locate.LocateRepeatConfig;
import com.meituan.banma.locate.bean.LocationInfo;
import com.meituan.banma.locate.monitor.LocateMonitor;
import com.meituan.banma.locate.util.GeoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationRepeatOptimizer {

    /**
     * Start of the current run of identical non-GPS fixes. It stays unchanged while later fixes
     * match it, so the run's age is measured from this fix.
     */
    public static LocationInfo previousLocation;
    /**
     * Fix recorded at the last detected repeat; reportReboot measures against it and then clears
     * it.
     */
    public static LocationInfo repeatedLocation;
    public static boolean awaitingReboot;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null callback still records repeatedLocation. An Exception thrown by the callback is
     * logged and not rethrown.
     */
    public static void handleRepeat(LocationInfo locationInfo, RepeatCallback callback) {
        Object[] objArr = {locationInfo, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16371852)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16371852);
        } else if (isRepeat(locationInfo)) {
            // Stores the first fix of the run rather than the new one; the two match in position
            // and accuracy.
            repeatedLocation = previousLocation;
            if (callback != null) {
                try {
                    callback.onRepeat();
                } catch (Exception e) {
                    Logger.error("LocationRepeateOptimizer", e);
                }
            }
        }
    }

    public static void reportReboot(LocationInfo locationInfo) {
        double distance;
        Object[] objArr = {locationInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4543161)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4543161);
        } else if (!awaitingReboot || repeatedLocation == null) {
            awaitingReboot = false;
        } else {
            // Both fields are cleared after reporting, so one recorded repeat yields at most one
            // distance report.
            distance = GeoUtils.calcDistance(repeatedLocation.getLatitude(), repeatedLocation.getLongitude(),
                locationInfo.getLatitude(), locationInfo.getLongitude());
            LocateMonitor.getInstance().reportRepeatDistance(distance);
            Logger.info("LocationRepeateOptimizer", "report location repeat reboot distance: " + distance);
            repeatedLocation = null;
            awaitingReboot = false;
        }
    }

    private static boolean isRepeat(LocationInfo newLoc) {
        Object[] objArr = {newLoc};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13474326)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13474326)).booleanValue();
        } else if (newLoc != null && newLoc.fromGps()) {
            clearPrevious();
            return false;
        } else if (previousLocation == null || newLoc == null) {
            previousLocation = newLoc;
            return false;
        } else {
            if (!isSameLocation(previousLocation, newLoc)) {
                previousLocation = newLoc;
                return false;
            } else if ((newLoc.ctimetag - previousLocation.ctimetag) / 1000 < LocateRepeatConfig.getRepeatSecond()) {
                return false;
            } else {
                String str = "Recognized Location Repeat:\n " + previousLocation.toString()
                    + "\n" + newLoc.toString();
                Logger.info("LocationRepeateOptimizer", str);
                return true;
            }
        }
    }

    private static void clearPrevious() {
        previousLocation = null;
    }

    /**
     * A match needs both fixes non-null and exact == equality of accuracy, latitude and longitude.
     */
    private static boolean isSameLocation(LocationInfo first, LocationInfo second) {
        Object[] objArr = {first, second};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10723403)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10723403)).booleanValue();
        }
        return first != null && second != null &&
            (first.getAccuracy() == second.getAccuracy() && first.getLatitude() == second.getLatitude() && first.getLongitude() == second.getLongitude());
    }

    /**
     * Invoked from handleRepeat on the caller's thread, after repeatedLocation has been set.
     */
    public interface RepeatCallback {
        void onRepeat();
    }
}
