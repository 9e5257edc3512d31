/*
 * Feeds continuous-locate results into LocationModel. onLocated copies each library result into
 * the app's LocationInfo and posts it as a LocationTask, whose run calls handleLocation and so
 * notifyListeners. The model given to the constructor supplies both listener sets read there.
 */
package com.ellenia.aggregator.location;

import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.nativecore.NCThreadManager;

import java.util.Iterator;

/**
 * Receives continuous-locate results. Null results are dropped; every other result is always
 * passed to the main thread as a LocationTask.
 */
public class ContinuousLocationCallback implements com.meituan.banma.locate.LocateCallback.LocationCallback {

    private final LocationModel locationModel;

    public ContinuousLocationCallback(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    @Override
    public void onLocated(com.meituan.banma.locate.bean.LocationInfo info) {
        AppLogger.logObject("QY-LocationModel",
                (Object) ("持续定位：onLocationChanged => " + info));
        if (info == null) {
            return;
        }
        LocationInfo from = new LocationInfo(info);
        NCThreadManager.runOnMainThread(new LocationTask(this, from));
    }

    void handleLocation(LocationInfo locationInfo) {
        notifyListeners(locationInfo);
    }

    public void notifyListeners(LocationInfo locationInfo) {
        // Continuous listeners are called before the general ones. Both sets are copy-on-write, so
        // a listener may unregister during the loop.
        Iterator<LocationModel.LocationListener> it = LocationModel.getContinuousListeners(locationModel).iterator();
        while (it.hasNext()) {
            it.next().onLocation(locationInfo);
        }
        Iterator<LocationModel.LocationListener> it2 = LocationModel.getListeners(locationModel).iterator();
        while (it2.hasNext()) {
            it2.next().onLocation(locationInfo);
        }
        // Listeners still receive a null passed to this public method, but only non-null fixes go
        // into history.
        if (locationInfo != null) {
            LocationHistory.addLocation(locationInfo);
        }
    }
}
