/*
 * Calls startContinueLocation twice with the same arguments. Without location permission it
 * expects fail code -1 and no started service. After fine and coarse location are granted, it
 * expects success code 0 and a started service intent for ContinueLocationService.
 */
package com.ellenia.aggregator.mmp;

import static com.ellenia.aggregator.mmp.MmpPage.PKG;
import static com.ellenia.aggregator.mmp.MmpPage.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** startContinueLocation as a page calls it: the location service starts only with the location permission. */
@RunWith(RobolectricTestRunner.class)
public class MmpContinueLocationApiTest {

    @Test
    public void continueLocationStartsTheServiceOnlyWithLocationPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmpPage.start(app);
        JSONObject args = new JSONObject().put("isBackground", false).put("intervalTime", 5).put("distance", 20);
        assertEquals(-1, call("startContinueLocation", args).fail.getInt("code"));
        // Null here means the refused call started nothing, so the later getNextStartedService
        // sees only what the granted call starts.
        assertNull(Shadows.shadowOf(app).getNextStartedService());

        // Both permissions are granted together; the test does not show whether either alone would
        // be enough.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(0, call("startContinueLocation", args).success.getInt("code"));
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(PKG + ".location.ContinueLocationService", service.getComponent().getClassName());
    }
}
