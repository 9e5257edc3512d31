package com.ellenia.aggregator;

import android.app.Activity;
import android.app.Application;

import com.ellenia.aggregator.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the stand-in server runs, Robolectric has created the Application from the manifest, the
 * launcher activity is started as a phone's launcher would, and the screen is printed.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.useServer(server.url());
            System.out.println("server: " + server.url());
            Activity activity = AppHost.launch(app, AppHost.launcherIntent(app));
            System.out.println(AppHost.describe(activity));
        } finally {
            server.stop();
        }
    }
}
