/*
 * Starts the app, calls getAppInfo as a page would and checks code 0 and the appVersion in the
 * answer. The uuid must be non-empty and equal to AppInfo's.
 */
package com.ellenia.aggregator.mmp;

import static com.ellenia.aggregator.mmp.MmpPage.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ellenia.aggregator.app.AppInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** getAppInfo as a page calls it: the app's version and uuid. */
@RunWith(RobolectricTestRunner.class)
public class MmpAppInfoApiTest {

    @Test
    public void appInfoHoldsTheVersionAndUuid() throws Exception {
        MmpPage.start(RuntimeEnvironment.getApplication());
        MmpPage.Answer answer = call("getAppInfo", null);
        assertEquals(0, answer.success.getInt("code"));
        // The data field arrives as a JSON string, so it is parsed a second time.
        JSONObject data = new JSONObject(answer.success.getString("data"));
        assertEquals("1.0.0", data.getString("appVersion"));
        assertFalse(AppInfo.getUuid().isEmpty());
        assertEquals(AppInfo.getUuid(), data.getString("uuid"));
    }
}
