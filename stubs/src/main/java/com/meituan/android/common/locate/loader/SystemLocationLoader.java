/*
 * Stand-in for the Meituan locate SDK's loaders. "normal" delivers one fix: the last known one from
 * android.location.LocationManager (GPS, then network), or else the first update a provider sends.
 * "timer" delivers the last known fix at once and then every "deliverInterval" ms until stopped.
 * Fixes are delivered on the main looper.
 */
package com.meituan.android.common.locate.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;

public class SystemLocationLoader extends Loader<MtLocation> {
    private static final long DEFAULT_INTERVAL = 1000;

    private final LocationLoaderFactory.LoadStrategy strategy;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationManager manager;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Location last = lastKnown();
            if (last != null) {
                deliverResult(new MtLocation(last));
            }
            handler.postDelayed(this, interval);
        }
    };

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stopUpdates();
            deliverResult(new MtLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public SystemLocationLoader(Context context, LocationLoaderFactory.LoadStrategy strategy,
            LoadConfigImpl config) {
        super(context);
        this.strategy = strategy;
        this.manager = (LocationManager) currentApplication(context).getSystemService(Context.LOCATION_SERVICE);
        long value = DEFAULT_INTERVAL;
        String configured = config == null ? null : config.get("deliverInterval");
        if (configured != null) {
            try {
                value = Math.max(1, Long.parseLong(configured));
            } catch (NumberFormatException ignored) {
            }
        }
        this.interval = value;
    }

    @Override
    protected void onStartLoading() {
        if (strategy == LocationLoaderFactory.LoadStrategy.timer) {
            handler.post(tick);
            return;
        }
        final Location last = lastKnown();
        if (last != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isStarted()) {
                        deliverResult(new MtLocation(last));
                    }
                }
            });
        } else {
            requestUpdates();
        }
    }

    @Override
    protected void onStopLoading() {
        handler.removeCallbacksAndMessages(null);
        stopUpdates();
    }

    @SuppressLint("MissingPermission")
    private Location lastKnown() {
        if (manager == null) {
            return null;
        }
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    private void requestUpdates() {
        if (manager == null) {
            return;
        }
        for (String provider : manager.getProviders(true)) {
            try {
                manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
    }

    private void stopUpdates() {
        if (manager != null) {
            manager.removeUpdates(updates);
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
