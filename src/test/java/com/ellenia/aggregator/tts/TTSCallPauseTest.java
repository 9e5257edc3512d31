/*
 * Shows the call monitor stopping voice messages while the phone rings and letting them play again
 * once the call state is back to idle. The call state is changed on the TelephonyManager shadow
 * and announced with a phone-state broadcast. Audio tracks that receive data are collected through
 * ShadowAudioTrack. At the end, the server's /tts/ requests show that only the message spoken
 * while idle was synthesized.
 */
package com.ellenia.aggregator.tts;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call monitor that a sign-in turns on: a ringing phone stops the voice messages (one arriving is
 * dropped unsynthesized), back to idle they play again.
 */
@RunWith(RobolectricTestRunner.class)
public class TTSCallPauseTest {

    /**
     * Sets the shadow's call state, sends the phone-state broadcast, then idles the main looper so
     * the receiver has updated inCall before the caller checks it.
     */
    private static void callState(Application app, int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRingingPhoneDropsMessagesAndIdleLetsThemPlayAgain() throws Exception {
        StubServer server = StandInEnvironment.server();
        AppHost.useServer(server.url());
        Application app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted before the sign-in and before the monitor is started.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StandInEnvironment.signIn(server.state().addUser("13800000011", "secret", "Shop"));
        // A set backed by a ConcurrentHashMap, because audio may be written on another thread
        // while the test reads the set.
        Set<Object> tracks = Collections.newSetFromMap(new ConcurrentHashMap<>());
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> tracks.add(track));
        AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        // initTtsManager runs after the launch and the confirmed dialog, and before getInstance is
        // used.
        TTSInitManager.initTtsManager(app);
        TTSPlayManager manager = TTSPlayManager.getInstance();
        // as a sign-in does (AccountBridge)
        manager.startCallMonitorDelayed(false);
        // Idles the looper for one second of looper time so the delayed start of the monitor
        // actually runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        callState(app, TelephonyManager.CALL_STATE_RINGING);
        assertTrue(manager.inCall);
        // The message spoken while ringing must produce no audio track at all, as the empty set
        // shows after awaitIdle.
        manager.speak(TTSPlayManagerTest.message("来电中", 1, 1));
        TTSPlayManagerTest.awaitIdle(manager);
        assertTrue(tracks.isEmpty());

        callState(app, TelephonyManager.CALL_STATE_IDLE);
        assertFalse(manager.inCall);
        manager.speak(TTSPlayManagerTest.message("挂断后", 1, 2));
        TTSPlayManagerTest.awaitIdle(manager);
        // Exactly one track shows that only the message spoken after the idle state played.
        assertEquals(1, tracks.size());
        List<String> texts = new ArrayList<>();
        for (StubServer.Request request : server.received()) {
            if (request.path.startsWith("/tts/")) {
                texts.add(request.param("text"));
            }
        }
        // The only /tts/ text requested is the second message, so the message spoken while ringing
        // was dropped before any synthesis request.
        assertEquals(Collections.singletonList("挂断后"), texts);
    }
}
