/*
 * Keeps recent fixes as a JSON array held in cachedHistoryJson and persisted under
 * "location_history" through DataBoard. addLocation reads the list, updates it and writes the
 * whole array back, and getBestLocation rescans it newest-first. DataBoard is read only while the
 * cached string is empty.
 */
package com.ellenia.aggregator.location;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ellenia.aggregator.utils.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;

public class LocationHistory {
    public static String cachedHistoryJson;

    public static void addLocation(LocationInfo locationInfo) {
        ArrayList<LocationInfo> locationHistory;
        // A GPS fix replaces the history; other fixes are appended and entries older than 90 seconds are dropped.
        if (locationInfo.fromGps()) {
            locationHistory = new ArrayList<>();
            locationHistory.add(locationInfo);
        } else {
            locationHistory = getLocationHistory();
            locationHistory.add(locationInfo);
            Iterator<LocationInfo> it = locationHistory.iterator();
            while (it.hasNext()) {
                LocationInfo next = it.next();
                // The age test also covers the entry just added: a fix stamped 100000 ms ago is
                // appended and then removed at once.
                if (System.currentTimeMillis() - next.getTime() > 90000) {
                    it.remove();
                }
            }
        }
        saveHistoryJson(JSON.toJSONString(locationHistory));
    }

    public static ArrayList<LocationInfo> getLocationHistory() {
        String loadHistoryJson = loadHistoryJson();
        ArrayList<LocationInfo> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(loadHistoryJson)) {
            try {
                // A parse failure is logged and yields an empty list, so the next addLocation
                // overwrites the stored array.
                arrayList.addAll(JSON.parseArray(loadHistoryJson, LocationInfo.class));
            } catch (Throwable th) {
                AppLogger.logThrowable("getLocationHistory", th);
            }
        }
        return arrayList;
    }

    public static LocationInfo getLastLocation() {
        return getBestLocation();
    }

    public static LocationInfo getBestLocation() {
        ArrayList<LocationInfo> locationHistory = getLocationHistory();
        if (locationHistory.size() == 0) {
            return null;
        }
        LocationInfo locationInfo = null;
        // Entries are appended, so walking from the end finds the newest fix with accuracy at most
        // 500, age under 90000 ms and both coordinates above zero.
        for (int size = locationHistory.size() - 1; size >= 0; size--) {
            LocationInfo locationInfo2 = locationHistory.get(size);
            if (locationInfo2.getAccuracy() <= 500.0f && System.currentTimeMillis() - locationInfo2.getTime() < 90000 && locationInfo2.getLatitude() > 0.0d && locationInfo2.getLongitude() > 0.0d) {
                locationInfo = locationInfo2;
                break;
            }
        }
        if (locationInfo == null) {
            // With no qualifying fix, the newest entry is returned even if it is stale or
            // inaccurate.
            return locationHistory.get(locationHistory.size() - 1);
        }
        return locationInfo;
    }

    private static String loadHistoryJson() {
        // An empty stored value leaves the cache empty, so each call reads DataBoard again.
        if (TextUtils.isEmpty(cachedHistoryJson)) {
            cachedHistoryJson = com.meituan.banma.databoard.DataBoard.getInstance().getString("location_history", "");
        }
        return cachedHistoryJson;
    }

    private static void saveHistoryJson(String str) {
        cachedHistoryJson = str;
        com.meituan.banma.databoard.DataBoard.getInstance().putLocal("location_history", str);
    }
}
