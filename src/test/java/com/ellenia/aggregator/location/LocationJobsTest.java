/*
 * Supplies setFix and startApp, which the continuous locating test reuses, and checks one-shot
 * requests. setFix puts a GPS fix into the shadow LocationManager. requestOnce registers a
 * collecting callback with LocationModel and pumps the main looper until an answer arrives or
 * about two seconds pass. The test asks each locator type in turn, reads the last fix from
 * LocationHistory, and finally denies permission and expects no answer.
 */
package com.ellenia.aggregator.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ellenia.aggregator.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-shot locating with the app started: LocationModel answers with the device's fix (the shadow LocationManager)
 * through either locator and keeps it in LocationHistory; without location permission it never answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    /**
     * Package-private and static so that ContinueLocationJobTest can feed fixes the same way.
     */
    static void setFix(Context context, double lat, double lng) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled on every call, so the fix is simulated on an active provider
        // whatever state an earlier step left.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        // Stamps the fix with the current wall-clock time rather than leaving the time at zero.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** starts the app as a launcher does and accepts the consent */
    static Application startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        return app;
    }

    private static List<LocationInfo> requestOnce(LocationType type) throws InterruptedException {
        // A copy-on-write list, because the callback may add from another thread while the loop
        // below checks isEmpty.
        List<LocationInfo> heard = new CopyOnWriteArrayList<>();
        LocationModel.getInstance().requestLocation(heard::add, "test", type);
        // At most 100 rounds of 20 ms, about two seconds. On timeout the list comes back empty,
        // and the permission check relies on that.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return heard;
    }

    @Test
    public void oneShotRequestsAreAnsweredWithTheDeviceFixAndRefusedWithoutPermission() throws Exception {
        Application app = startApp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix is set before the request, so the locator answers with these exact coordinates.
        setFix(app, 31.230416, 121.473701);
        List<LocationInfo> tencent = requestOnce(LocationType.LOC_TYPE_TENCENT);
        assertEquals(1, tencent.size());
        assertEquals(31.230416, tencent.get(0).getLatitude(), 1e-9);
        assertEquals(121.473701, tencent.get(0).getLongitude(), 1e-9);

        setFix(app, 39.904200, 116.407400);
        List<LocationInfo> meituan = requestOnce(LocationType.LOC_TYPE_MT);
        assertEquals(1, meituan.size());
        assertEquals(39.9042, meituan.get(0).getLatitude(), 1e-9);
        // LocationHistory keeps the latest answer, which is the second fix and not the first.
        assertEquals(116.4074, LocationHistory.getLastLocation().getLongitude(), 1e-9);

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permission is denied on the same started app, so an empty list after the two-second wait
        // counts as no answer.
        assertTrue(requestOnce(LocationType.LOC_TYPE_TENCENT).isEmpty());
    }
}
