/*
 * Stand-in for the privacy SDK's guarded locator: hands out the MasterLocator's loaders only while
 * the app holds a location permission; without one it gives no loader (null).
 */
package com.meituan.android.privacy.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.privacy.locate.lifecycle.b;

public class g {
    private final MasterLocator masterLocator;

    private g(MasterLocator masterLocator) {
        this.masterLocator = masterLocator;
    }

    public static g a(b owner, String token, MasterLocator masterLocator) {
        return new g(masterLocator);
    }

    public Loader<MtLocation> a(Context context, LocationLoaderFactory.LoadStrategy strategy) {
        return a(context, strategy, null);
    }

    public Loader<MtLocation> a(Context context, LocationLoaderFactory.LoadStrategy strategy,
            LoadConfigImpl config) {
        if (masterLocator == null || context == null || !granted(currentApplication(context))) {
            return null;
        }
        return masterLocator.createLoader(context, strategy, config);
    }

    private static boolean granted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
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
