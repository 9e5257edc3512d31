/*
 * Stand-in for the Tencent location SDK's manager. A single fresh fix is the device's last known location
 * (android.location.LocationManager, GPS then network), delivered on the given looper; with none, the
 * listener hears error 404. No native code and no network.
 */
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Context context;
    private String uniqueId;
    private String uuid;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public void setUniqueId(String id) {
        uniqueId = id;
    }

    public void setUuid(String id) {
        uuid = id;
    }

    /**
     * Returns 0 once the request is queued.
     */
    public int requestSingleFreshLocation(final TencentLocationListener listener, Looper looper) {
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                Location last = lastKnown();
                if (last == null) {
                    listener.onLocationChanged(null, 404, "no location");
                } else {
                    listener.onLocationChanged(new Fix(last), 0, "ok");
                }
            }
        });
        // Always 0 here, even with no location permission or no provider; a missing fix reaches
        // the listener only as error 404. The SDK instead reports a request it cannot make through
        // a nonzero result.
        return 0;
    }

    @SuppressLint("MissingPermission")
    private Location lastKnown() {
        LocationManager manager = (LocationManager) currentApplication(context).getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    private static class Fix implements TencentLocation {
        private final Location location;

        Fix(Location location) {
            this.location = location;
        }

        public double getLatitude() {
            return location.getLatitude();
        }

        public double getLongitude() {
            return location.getLongitude();
        }

        public double getAltitude() {
            return location.getAltitude();
        }

        public float getAccuracy() {
            return location.getAccuracy();
        }

        public float getSpeed() {
            return location.getSpeed();
        }

        public float getBearing() {
            return location.getBearing();
        }

        public double getDirection() {
            return location.getBearing();
        }

        public long getTime() {
            return location.getTime();
        }

        public String getProvider() {
            return location.getProvider();
        }

        public String getSourceExtra() {
            return location.getProvider();
        }

        /**
         * Address, name and city are always empty here, whereas the SDK fills them from its
         * reverse geocoding when the request level asks for them.
         */
        public String getAddress() {
            return "";
        }

        public String getName() {
            return "";
        }

        public String getCity() {
            return "";
        }

        public int getRssi() {
            return 0;
        }

        public int isMockGps() {
            return location.isMock() ? 1 : 0;
        }

        public Bundle getExtra() {
            return location.getExtras();
        }
    }

    /**
     * The process's application (the same one on a device); under a test host that starts a new
     * application per test, the current one, so a fix set there is the one read.
     */
    private static Context currentApplication(Context fallback) {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }
}
