/*
 * Drives continuous locating by hand. The stub server is stored as the environment before the
 * start, and a user is registered and signed in. The service start intent that ContinueLocator
 * issues is captured and delivered through a Robolectric ServiceController. Three fixes are fed
 * with looper time advanced between them, and the test waits until the server holds two points. It
 * then sends the stop intent, adds a fix after the service is destroyed, and checks that the
 * server still holds only the first and third fixes.
 */
package com.ellenia.aggregator.location;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.stubserver.LocationRoutes;
import com.ellenia.aggregator.stubserver.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Continuous locating with the app started and a user signed in: ContinueLocator starts ContinueLocationService,
 * which reports the points far enough apart to the stand-in server until it is stopped. The location package and
 * the SNTP clock are instrumented so that they read the device clock that the looper advances: the one-minute report
 * interval passes without waiting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ellenia.aggregator.location", "com.meituan.android.time"})
public class ContinueLocationJobTest {

    @Test
    public void continuousLocatingReportsTheFarPointsOfTheSignedInUserUntilStopped() throws Exception {
        // Must come before the app starts, so that the clients, which read the environment once
        // per process, send to the stub server.
        StandInEnvironment.store();
        Application app = LocationJobsTest.startApp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ServerState.User user = StandInEnvironment.server().state().addUser("13800000009", "secret", "Rider");
        StandInEnvironment.signIn(user);
        LocationRoutes routes = LocationRoutes.of(StandInEnvironment.server());

        ContinueLocator.getInstance().startContinueLocate(5000, 100, false);
        ShadowApplication shadowApp = shadowOf(app);
        // startContinueLocate does not run the service under Robolectric; the start intent is only
        // recorded, so the test takes it and builds the service itself.
        Intent start = shadowApp.getNextStartedService();
        assertEquals(ContinueLocationService.ACTION_START, start.getAction());
        // Start id 1 here; the stop intent is delivered later with start id 2.
        ServiceController<ContinueLocationService> service =
                Robolectric.buildService(ContinueLocationService.class, start).create().startCommand(0, 1);

        LocationJobsTest.setFix(app, 31.230000, 121.470000);
        // Advances the looper clock, which the instrumented location and time packages read, so no
        // real time has to pass.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        LocationJobsTest.setFix(app, 31.230100, 121.470100); // about 15 m away: dropped
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        LocationJobsTest.setFix(app, 31.240000, 121.480000); // about 1.4 km away
        // Sixty-five seconds passes the report interval, so the kept points are uploaded.
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        // The upload goes over the network off the main looper, so waitFor polls, pumping the
        // looper, for up to ten seconds.
        StandInEnvironment.waitFor(() -> routes.points(user.id).size() >= 2);

        ContinueLocator.getInstance().stopContinueLocate();
        Intent stop = shadowApp.getNextStartedService();
        assertEquals(ContinueLocationService.ACTION_STOP, stop.getAction());
        // Delivers the stop action to the same service instance that was started.
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        LocationJobsTest.setFix(app, 31.300000, 121.600000);
        // Another 130 seconds of looper time covers two report intervals after the stop. The sleep
        // leaves any stray upload time to reach the server before the points are counted.
        ShadowLooper.idleMainLooper(130, TimeUnit.SECONDS);
        Thread.sleep(300);

        List<LocationRoutes.Point> points = routes.points(user.id);
        assertEquals(2, points.size());
        // The server keeps coordinates as degrees times 10^6: 31.23 becomes 31230000. A delta of 1
        // allows for rounding.
        assertEquals(31230000, points.get(0).lat, 1);
        assertEquals(121470000, points.get(0).lng, 1);
        assertEquals(31240000, points.get(1).lat, 1);
        assertEquals(121480000, points.get(1).lng, 1);
    }
}
