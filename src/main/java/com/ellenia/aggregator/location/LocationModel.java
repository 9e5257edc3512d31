/*
 * Singleton hub for location requests. requestLocation checks for a context, foreground with the
 * screen on, and permission. It then lazily creates one locator per LocationType under the
 * instance lock, registers a one-time listener and starts the locate. Results reach the inner
 * LocationCallback on the main thread, which runs single-shot listeners and then general ones.
 * Continuous updates come from the one MeituanLocator built in the constructor, whose
 * ContinuousLocationCallback reads continuousListeners and listeners through the static accessors.
 * Both paths add non-null fixes to LocationHistory.
 */
package com.ellenia.aggregator.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.nativecore.NCThreadManager;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationModel {
    /**
     * Locators for single-shot requests, one per type. Entries are only added inside the
     * synchronized block of requestLocation, and all of them report to dispatcher.
     */
    public final ConcurrentHashMap<LocationType, com.meituan.banma.locate.LocateCallback> locators;
    /**
     * Only used for continuous locate; it is separate from any cached single-shot locator,
     * including the MT one.
     */
    public final MeituanLocator locator;
    public LocationCallback dispatcher;
    /**
     * The three listener sets are copy-on-write, so a listener may be added or removed while a
     * result is being delivered, and a duplicate add has no effect.
     */
    public final CopyOnWriteArraySet<LocationListener> continuousListeners;
    public final CopyOnWriteArraySet<LocationListener> listeners;
    public final CopyOnWriteArraySet<LocationListener> singleShotListeners;

    public LocationModel() {
        listeners = new CopyOnWriteArraySet<LocationModel.LocationListener>();
        singleShotListeners = new CopyOnWriteArraySet<LocationModel.LocationListener>();
        locators = new ConcurrentHashMap<LocationType, com.meituan.banma.locate.LocateCallback>();
        dispatcher = new LocationCallback();
        continuousListeners = new CopyOnWriteArraySet<LocationModel.LocationListener>();
        locator = new MeituanLocator(AppState.getAppContext(), new ContinuousLocationCallback(this));
    }

    /**
     * Static accessors used by ContinuousLocationCallback to read this model's sets.
     */
    public static CopyOnWriteArraySet<LocationListener> getContinuousListeners(LocationModel model) {
        return model.continuousListeners;
    }

    public static CopyOnWriteArraySet<LocationListener> getListeners(LocationModel model) {
        return model.listeners;
    }

    public static LocationModel getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Each rejected request only logs and returns; its listener is not registered and is never
     * called.
     */
    @SuppressLint({"MissingPermission"})
    public void requestLocation(@Nullable LocationListener onceListener, String reason,
            LocationType type) {
        Context appContext = AppState.getAppContext();
        if (appContext == null) {
            AppLogger.logMessage("QY-LocationModel", "context为空，不开启定位");
        } else if (AppState.isBackground || AppState.screenOff) {
            AppLogger.logMessage("QY-LocationModel", "isInBackground:" + AppState.isBackground
                    + ",isScreenLocked:" + AppState.screenOff + "，应用处于后台或屏幕被锁，不请求定位");
        } else if (!PermissionUtil.hasPermission(appContext, "Locate.once", reason)) {
            AppLogger.logObject("QY-LocationModel", (Object) "无定位权限，不开始定位");
        } else {
            com.meituan.banma.locate.LocateCallback locateCallback;
            // Locking keeps two concurrent requests for the same type from each creating a
            // locator.
            synchronized (this) {
                locateCallback = locators.get(type);
                if (locateCallback == null) {
                    switch (type) {
                        case LOC_TYPE_MT:
                            locateCallback =
                                    new MeituanLocator(appContext, dispatcher);
                            break;
                        default:
                            locateCallback =
                                    new com.meituan.banma.locate.TencentLocator(appContext, dispatcher);
                            break;
                    }
                    locators.put(type, locateCallback);
                }
            }

            // The listener is registered before the locate starts, so a result reported right away
            // still finds it. As a set member, DefaultLocationListener.INSTANCE is queued at most
            // once however many listener-less requests are pending.
            if (onceListener != null) {
                singleShotListeners.add(onceListener);
            } else {
                singleShotListeners.add(DefaultLocationListener.INSTANCE);
            }
            // MT locators start a once-locate with the reason; every other type is handed to
            // LocateManager.notifyListener instead.
            switch (type) {
                case LOC_TYPE_MT:
                    ((MeituanLocator) locateCallback).startOnceLocate(reason);
                    break;
                default:
                    com.meituan.banma.locate.LocateManager.getInstance().notifyListener(locateCallback);
                    break;
            }
        }
    }

    /**
     * Needs the location permission group, plus background location only when requireBackground is
     * set; otherwise it logs and the listener is not added.
     */
    public void startContinuousLocation(int intervalMillis, int distance, boolean requireBackground,
            LocationListener locationListener) {
        Context appContext = AppState.getAppContext();
        if (appContext == null) {
            AppLogger.logMessage("QY-LocationModel", "context为空，不开启定位");
            return;
        }
        if (com.meituan.banma.permission.PermissionChecker.hasPermissions(appContext, com.meituan.banma.permission.Permissions.Group.LOCATION)) {
            if (requireBackground && !PermissionUtil.hasBackgroundLocation(appContext)) {
                AppLogger.logObject("QY-LocationModel", (Object) "没有后台定位权限");
                return;
            }
            this.continuousListeners.add(locationListener);
            // Values are floored before starting, e.g. intervalMillis 1000 becomes 5000 and
            // distance 0 becomes 1. Each call passes them to the one shared locator.
            if (intervalMillis < 5000) {
                intervalMillis = 5000;
            }
            if (distance < 1) {
                distance = 1;
            }
            this.locator.startContinuousLocate(intervalMillis, distance);
            return;
        }
        AppLogger.logObject("QY-LocationModel", (Object) "没有普通定位权限");
    }

    public void stopContinuousLocation(LocationListener locationListener) {
        this.continuousListeners.remove(locationListener);
        // The shared locator is stopped on every call, whatever listeners remain in
        // continuousListeners.
        this.locator.stopContinuousLocate();
    }

    /**
     * Lets a caller withdraw a one-time listener before a result arrives; null is ignored.
     */
    public void removeSingleShotListener(@Nullable LocationListener listener) {
        if (listener == null) {
            return;
        }
        singleShotListeners.remove(listener);
    }

    public static void dispatchLocation(LocationInfo locationInfo) {
        handleDefaultLocation(locationInfo);
    }

    // Fallback for single-shot requests made without a listener; the result is not used.
    private static void handleDefaultLocation(LocationInfo locationInfo) {
    }

    public interface LocationListener {
        void onLocation(LocationInfo locationInfo);
    }

    /**
     * The holder class is initialised on first use, so the model and its MeituanLocator are built
     * lazily and once.
     */
    public static class InstanceHolder {
        public static final LocationModel INSTANCE = new LocationModel();

        public static LocationModel getInstance() {
            return INSTANCE;
        }
    }

    /**
     * An inner class, so it can reach the enclosing model's listener sets. The private constructor
     * lets only the model create it, as the shared dispatcher.
     */
    public class LocationCallback implements com.meituan.banma.locate.LocateCallback.LocationCallback {

        private LocationCallback() {
        }

        /**
         * On the main thread the location is handled inline; otherwise it is wrapped in a
         * LocationCallbackTask and posted to the main thread.
         */
        @Override
        public void onLocated(com.meituan.banma.locate.bean.LocationInfo info) {
            AppLogger.logObject("QY-LocationModel",
                    (Object) ("onLocationChanged => " + info));
            LocationInfo locationInfo = new LocationInfo(info);
            if (NCThreadManager.isMainThread()) {
                onLocated(locationInfo);
            } else {
                NCThreadManager.runOnMainThread(new LocationCallbackTask(this, locationInfo));
            }
        }

        /**
         * Entry point for LocationCallbackTask once it runs on the main thread.
         */
        void handleLocation(LocationInfo locationInfo) {
            onLocated(locationInfo);
        }

        /**
         * Single-shot listeners run even for a null location, each removed as it is called. A
         * listener added during that loop is not in the snapshot being iterated, so it stays in
         * the set for the next result.
         */
        public void onLocated(LocationInfo locationInfo) {
            Iterator<LocationListener> it = singleShotListeners.iterator();
            while (it.hasNext()) {
                LocationListener next = it.next();
                // Removing before the call lets a listener re-register from inside onLocation for
                // the next result.
                singleShotListeners.remove(next);
                next.onLocation(locationInfo);
            }

            Iterator<LocationListener> it2 = listeners.iterator();
            while (it2.hasNext()) {
                LocationListener next = it2.next();
                // General listeners, unlike single-shot ones, are skipped for a null location.
                if (locationInfo != null) {
                    next.onLocation(locationInfo);
                }
            }
            if (locationInfo != null) {
                LocationHistory.addLocation(locationInfo);
            }
        }
    }
}
