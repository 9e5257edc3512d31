/*
 * Delivers pass-through push messages through the push service's deliver entry point, against a
 * StubServer that the app is pointed at, and checks what the app does with each one. A live order
 * message of type 800 posts one notification and logs its voice text as queued for TTSPlayManager.
 * An expired copy posts nothing. Both are acked to /api/notify/pushack. Messages of types 901, 801
 * and 900 are then turned into MSI events, which the test collects through MsiEventBridge
 * subscriptions.
 */
package com.ellenia.aggregator.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dianping.base.push.pushservice.g;
import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.msi.MsiEventBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pass-through messages delivered by the push channel's broadcast: an order message (type 800) posts its
 * notification with title, text and URL and queues its voice text; an expired one is dropped; each is acked; a
 * count and state messages (types 901, 801, 900) reach the mini-program as their events.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Order messages use type 800; the four-argument overload lets other types reuse the same
     * envelope.
     */
    private static String message(String ack, long expired, String data) {
        return message(ack, expired, "800", data);
    }

    private static String message(String ack, long expired, String type, String data) {
        // ack is used both as pushmsgid and as extra.ackMsg, and acks() reads the ackMsg parameter
        // back from the server; data is quoted through ServerState.quote so it travels as a JSON
        // string.
        return "{\"appname\":\"com.ellenia.aggregator\",\"pushmsgid\":\"" + ack + "\",\"title\":\"New order\","
                + "\"content\":\"outer\",\"expired\":" + expired + ",\"extra\":{\"ackMsg\":\"" + ack + "\","
                + "\"type\":\"" + type + "\",\"data\":" + ServerState.quote(data) + "}}";
    }

    @Test
    public void orderMessageNotifiesSpeaksAndAcksExpiredIsDropped() throws Exception {
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running for later tests.
        StubServer server = StubServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.useServer(server.url());
            AppHost.launch(app, AppHost.launcherIntent(app));
            // Clicks dialog_confirm on the top dialog that the launch opens, before any message is
            // delivered.
            AppHost.click(AppHost.topDialog(), "dialog_confirm");
            String data = "{\"sceneCode\":\"order_remind\",\"textOpen\":\"1\",\"voiceOpen\":\"1\",\"voicePlayNum\":\"2\","
                    + "\"voiceContent\":\"You have a new order\",\"textContent\":\"Order 42\",\"url\":\"aggregator://www.host.example/web?id=42\"}";
            // The log is cleared so that the TTSPlayManager count below only sees lines from these
            // deliveries.
            ShadowLog.clear();
            // The expiry times are epoch milliseconds: now + 600000 is ten minutes ahead, and now
            // - 1000 is already past.
            g.deliver(app, message("ack-live", System.currentTimeMillis() + 600000, data));
            g.deliver(app, message("ack-expired", System.currentTimeMillis() - 1000, data));
            // Polls up to 100 times with 50 ms sleeps, which is about 5 seconds, and idles the
            // main looper on each pass, until both acks have reached the server.
            for (int i = 0; i < 100 && acks(server).size() < 2; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            List<String> acks = acks(server);
            // The acks are sorted because their arrival order is not fixed.
            Collections.sort(acks);
            assertEquals("[ack-expired, ack-live]", acks.toString());

            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> posted = Shadows.shadowOf(nm).getAllNotifications();
            // Exactly one notification exists, so the expired message was acked but not shown.
            assertEquals(1, posted.size());
            Notification n = posted.get(0);
            assertEquals("New order", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
            // The text comes from the data's textContent, not from the envelope's content "outer".
            assertEquals("Order 42", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
            assertEquals("aggregator://www.host.example/web?id=42",
                    Shadows.shadowOf(n.contentIntent).getSavedIntent().getDataString());

            // Only log lines from TTSPlayManager that contain both the voice text and the play
            // count of 2 are counted.
            int queued = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if ("TTSPlayManager".equals(item.tag) && item.msg.contains("text='You have a new order'")
                        && item.msg.contains("voicePlayNum=2")) {
                    queued++;
                }
            }
            // At least one is required, not exactly one, so repeated logging does not fail the
            // check.
            assertTrue(queued >= 1);

            // the count and state messages (901, 801 by scene, 900) go to the mini-program as their events
            List<String> events = new ArrayList<>();
            for (String name : new String[]{"rider_tab_count_refresh_push", "mark_remind_state",
                    "tab_count_refresh_push", "rider_order_transform_push"}) {
                // Each listener records the topic and the event's data string; the list order
                // therefore follows the order in which events are emitted.
                MsiEventBridge.subscribe(name, "aggregator",
                        (topic, scope, event, from) -> events.add(topic + ":" + event.get("data").getAsString()));
            }
            long live = System.currentTimeMillis() + 600000;
            // Per the expected list, a 901 message passes its whole data object, while an 801
            // message passes only its decoded inner message.
            g.deliver(app, message("ack-count", live, "901", "{\"message\":\"3\"}"));
            // An 801 message whose inner sceneCode is im_index_remind becomes mark_remind_state,
            // and an 801 message without it becomes tab_count_refresh_push.
            g.deliver(app, message("ack-badge", live, "801", "{\"message\":\"{\\\"sceneCode\\\":\\\"im_index_remind\\\"}\"}"));
            g.deliver(app, message("ack-tab", live, "801", "{\"message\":\"{\\\"count\\\":2}\"}"));
            g.deliver(app, message("ack-rider", live, "900", "{\"message\":\"moved\"}"));
            // A single idle of the main looper is enough for all four events to arrive, in
            // delivery order.
            ShadowLooper.idleMainLooper();
            assertEquals("[rider_tab_count_refresh_push:{\"message\":\"3\"}, mark_remind_state:{\"sceneCode\":\"im_index_remind\"}, "
                    + "tab_count_refresh_push:{\"count\":2}, rider_order_transform_push:{\"message\":\"moved\"}]", events.toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Keeps only the requests to the push ack path and returns their ackMsg parameters, in the
     * order the server received them.
     */
    private static List<String> acks(StubServer server) {
        List<String> acks = new ArrayList<>();
        for (StubServer.Request r : server.received()) {
            if ("/api/notify/pushack".equals(r.path)) {
                acks.add(r.param("ackMsg"));
            }
        }
        return acks;
    }
}
