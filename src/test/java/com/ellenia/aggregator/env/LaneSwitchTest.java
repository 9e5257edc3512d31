package com.ellenia.aggregator.env;

import android.app.Activity;
import android.app.Application;

import com.ellenia.aggregator.AppHost;
import com.sankuai.meituan.switchtestenv.SwimLaneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A lane chosen in the switch tool while the app runs is stored, the user is told to restart, and the next
 * start reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class LaneSwitchTest {

    @Test
    public void laneSwitchIsStoredAndUsedByTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signed in, so the home screen stays in front
        StandInEnvironment.signIn("8", "token-lane-8");
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        Activity home = AppHost.next(app, consent);
        assertNotNull(home);

        SwimLaneConfig.switchLane(app, "Test\u73af\u5883", "https://lane-7.platform.example");
        ShadowLooper.idleMainLooper();
        assertNotNull(AppHost.topDialog());
        String shown = AppHost.describe(home);
        assertTrue(shown, shown.contains("\u91cd\u65b0\u542f\u52a8"));

        // the next start: a fresh process builds its EnvManager from storage
        Constructor<EnvManager> nextStart = EnvManager.class.getDeclaredConstructor();
        nextStart.setAccessible(true);
        EnvConfiguration used = nextStart.newInstance().getCurrentConfig();
        assertEquals("test", used.name);
        assertEquals("https://lane-7.platform.example", used.urlHttps);
    }
}
