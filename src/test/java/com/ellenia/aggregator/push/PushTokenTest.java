/*
 * Hands the app a push token the way the push channel's token broadcast would, through onToken,
 * and checks both ends. The app must store the token locally, readable through
 * AppInfo.getPushToken. The server must record it for the signed-in user, in user.extra under
 * pushToken. The user and the token are created on a StubServer before the launch, and the sign-in
 * uses that user's id and issued token, so the report goes out for that account.
 */
package com.ellenia.aggregator.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dianping.base.push.pushservice.g;
import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * A token that the push channel hands over (its RECEIVE_TOKEN broadcast) is stored and, for a signed-in user,
 * reported to the server, which keeps it for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    /**
     * AppInfo is reached by reflection, so its package is spelled out here.
     */
    private static final String PKG = "com.ellenia.aggregator";

    @Test
    public void channelTokenIsStoredAndReportedForSignedInUser() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.useServer(server.url());
            ServerState.User user = server.state().addUser("13800000001", "pw", "Rider");
            // The user's server token is issued first so that the sign-in below matches an account
            // the server knows.
            String token = server.state().issueToken(user);
            Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
            AppHost.click(AppHost.topDialog(), "dialog_confirm");
            // The user is signed in before onToken, because only a signed-in user's token is
            // reported to the server.
            StandInEnvironment.signIn(String.valueOf(user.id), token);
            Class<?> appInfo = Class.forName(PKG + ".app.AppInfo");

            g.onToken("channel-token-1");
            // Polls about 5 seconds at most, 100 rounds of 50 ms, idling the main looper each
            // time, until the server has stored the token for the user.
            for (int i = 0; i < 100 && user.extra.get("pushToken") == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // getPushToken is static and takes a Context, so it is invoked with a null target and
            // the application.
            assertEquals("channel-token-1", appInfo.getMethod("getPushToken", Context.class).invoke(null, app));
            assertEquals("channel-token-1", user.extra.get("pushToken"));
        } finally {
            // The server is stopped even if an assertion fails.
            server.stop();
        }
    }
}
