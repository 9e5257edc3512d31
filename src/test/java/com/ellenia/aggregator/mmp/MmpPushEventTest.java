/*
 * Subscribes a listener to new_coming_order_push under the aggregator scope, then calls
 * MMPManager.sendNewComingOrderPush by reflection with a push text. The listener must already hold
 * the event, with code 0 and a data string whose push_text is the text sent.
 */
package com.ellenia.aggregator.mmp;

import static com.ellenia.aggregator.mmp.MmpPage.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiEventBridge;
import com.meituan.msi.event.EventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An event the app publishes (a new-order push) reaches a page subscribed to it, with its payload. */
@RunWith(RobolectricTestRunner.class)
public class MmpPushEventTest {

    @Test
    public void newOrderPushReachesTheSubscribedPage() throws Exception {
        MmpPage.start(RuntimeEnvironment.getApplication());
        final JsonObject[] received = new JsonObject[1];
        EventListener page = new EventListener() {
            @Override
            public void onEvent(String eventName, String eventScope, JsonObject data, String from) {
                received[0] = data;
            }
        };
        assertTrue(MsiEventBridge.subscribe("new_coming_order_push", "aggregator", page));
        // MmpPage.invoke prefixes the package name and calls the first public method with this
        // name and one parameter.
        invoke(".mmp.MMPManager", "sendNewComingOrderPush", "order 17");
        // received[0] is read without waiting, so the event must reach the listener before invoke
        // returns; otherwise this throws a NullPointerException.
        assertEquals(0, received[0].get("code").getAsInt());
        assertEquals("order 17", new JSONObject(received[0].get("data").getAsString()).getString("push_text"));
    }
}
