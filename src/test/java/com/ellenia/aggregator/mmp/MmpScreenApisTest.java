/*
 * Calls the page-facing APIs that open a screen and checks which activity each one starts on top
 * of the home page. Most APIs go through MmpPage.call, which hands back the success or fail JSON.
 * The started activity is read with nextStarted. The screens themselves are never driven here:
 * only the start of each one is checked.
 */
package com.ellenia.aggregator.mmp;

import static com.ellenia.aggregator.mmp.MmpPage.PKG;
import static com.ellenia.aggregator.mmp.MmpPage.call;
import static com.ellenia.aggregator.mmp.MmpPage.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;

import com.meituan.mmp.main.MMPEnvHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The APIs that open a screen start it on top of the page (what the screen does is its own job). */
@RunWith(RobolectricTestRunner.class)
public class MmpScreenApisTest {

    @Test
    public void screenApisStartTheirActivities() throws Exception {
        Activity home = MmpPage.start(RuntimeEnvironment.getApplication());
        // A success answer with code 0 and the debug panel's start are both asserted, so the API
        // answers without waiting for the screen.
        assertEquals(0, call("goToDebugPanel", null).success.getInt("code"));
        assertEquals(PKG + ".activity.PushInfoActivity", nextStarted(home));
        // The answer is ignored here; only the start of the scan screen is checked.
        call("goToScanCodeSendOrder", null);
        assertEquals(PKG + ".activity.ScanCodeSendOrderActivity", nextStarted(home));
        // checkPermission answers once the permission screen has its result
        MMPEnvHelper.invokeApi("checkPermission", new JSONObject().put("permission", Manifest.permission.CAMERA), new MmpPage.Answer());
        assertEquals(PKG + ".activity.RequestPermissionActivity", nextStarted(home));
        // openWebview without a url is refused with code -1, and the next assertion shows that no
        // activity is started in that case.
        assertEquals(-1, call("openWebview", new JSONObject()).fail.getInt("code"));
        assertNull(nextStarted(home));
        // With a url present, the same API answers code 0 and opens the web view activity.
        assertEquals(0, call("openWebview", new JSONObject().put("url", "https://config.example/a.html")).success.getInt("code"));
        assertEquals(PKG + ".web.activity.KNBWebViewActivity", nextStarted(home));
    }
}
