package com.ellenia.aggregator.mmp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiHost;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.blue.base.GetFeatureResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The blue MSI APIs (blue_msi_api) as a page calls them, answered by the AIData engine with nothing loaded. */
@RunWith(RobolectricTestRunner.class)
public class MmpBlueMsiApiTest {

    private static Object call(Activity page, String api, String args) {
        final Object[] answer = new Object[1];
        MsiApiHost.getInstance().invoke(page, api, args, new MsiContext.Answer() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }

            @Override
            public void onError(int code, String message, ErrorInfo errorInfo) {
                answer[0] = code;
            }
        });
        return answer[0];
    }

    @Test
    public void getFeatureChecksItsConfigsAndStartServiceSucceeds() throws Exception {
        Activity home = MmpPage.start(RuntimeEnvironment.getApplication());
        assertEquals(10001, call(home, "getFeature", "{\"configList\":[]}"));
        // entries without a featureName are dropped, and a list of only those is invalid too
        assertEquals(10001, call(home, "getFeature", "{\"configList\":[{\"needRealTimeProduce\":true}]}"));

        Object features = call(home, "getFeature", "{\"configList\":[{\"featureName\":\"order_count\"},"
                + "{\"featureName\":\"online_time\",\"needRealTimeProduce\":true}],\"jsFeatureParam\":{\"order_count\":{}}}");
        // the engine has no features loaded: the result holds none of the two
        assertEquals(new JsonObject(), ((GetFeatureResponse) features).featureResult);

        assertEquals(EmptyResponse.INSTANCE, call(home, "startServiceWithBiz", "{\"bizName\":\"waybill\"}"));
    }
}
