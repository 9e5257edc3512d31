/*
 * Tests the launch page's token check after a degraded boot. degradedStart stores a recent degrade
 * start time and resets the per-process flags, so this launch counts as degraded; launchPage
 * passes consent if it shows and returns the SplashActivity. The three tests launch with an issued
 * token, a token the server never issued, and an issued token with the server stopped. They check,
 * respectively, the home page with user data, the cleared session, and the cached user info.
 * verifyRequests counts the /login/verify requests the server received for a given token.
 */
package com.ellenia.aggregator.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.agreement.AgreementActivity;
import com.ellenia.aggregator.agreement.AgreementInstrumentation;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.launch.BootRecovery;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.login.hook.HookEPassportLoginActivity;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.mmp.lib.HeraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch page's login check against the stand-in server, on a start that boot crashes
 * degraded: the launcher opens the launch page, which verifies the stored token.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginCheckTest {
    private Application app;

    @Before
    public void degradedStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInEnvironment.store();
        // commit, not apply, writes synchronously, so isBootDegraded below reads the stored time.
        app.getSharedPreferences("native_sp", 0).edit()
                .putLong("boot_optimize_degrade_start_time", System.currentTimeMillis()).commit();
        // both are computed once per process; this start is a new one
        BootRecovery.degradeState = -1;
        // Must run after the reset above, so the flag reflects the time just stored rather than a
        // value this process computed earlier.
        AgreementInstrumentation.launchPageDegraded = BootRecovery.isBootDegraded();
    }

    /** starts the launcher activity, through the consent screen while it is not accepted */
    private Activity launchPage() throws Exception {
        Activity activity = AppHost.launch(app, AppHost.launcherIntent(app));
        if (activity instanceof AgreementActivity) {
            // Consent shows only while unaccepted; confirming it moves on to the launch page.
            AppHost.findById(AppHost.topDialog().getWindow().getDecorView(), "dialog_confirm").performClick();
            activity = AppHost.next(app, activity);
        }
        assertEquals(SplashActivity.class, activity.getClass());
        return activity;
    }

    private void assertHomeOpenedFor(Activity splash, ServerState.User user) throws Exception {
        // The splash finishes after the verify reply, so the test waits for that before fetching
        // what it started.
        StandInEnvironment.waitFor(splash::isFinishing);
        // the container page itself, not the main activity that the degraded launch turns into this page
        Activity home = AppHost.next(app, splash);
        assertEquals(HeraActivity.class, home.getClass());
        // the server gave the rider tag only: the rider's home
        assertEquals("YOUR_MMP_APP_ID" + MmpRouter.RIDER_HOME_PATH, ((HeraActivity) home).getPagePath());
        // The user id must match the server's user, and hasPhone must be 1.
        UserInfo info = LoginManager.getUserInfo();
        assertEquals(user.id, info.userId);
        assertEquals(1, info.hasPhone);
    }

    @Test
    public void issuedTokenOpensHomeWithUserData() throws Exception {
        // signIn(user) stores and returns the token the server issued for this user.
        ServerState.User user = StandInEnvironment.server().state().addUser("13800000001", "pw", "Rider One");
        String token = StandInEnvironment.signIn(user);
        assertHomeOpenedFor(launchPage(), user);
        // Exactly one verify request carried this token during the launch.
        assertEquals(1, verifyRequests(token));
    }

    private int verifyRequests(String token) throws Exception {
        int count = 0;
        for (StubServer.Request request : StandInEnvironment.server().received()) {
            // Counts requests whose path ends with /login/verify and whose token parameter equals
            // the given one; 0 when none match.
            count += request.path.endsWith("/login/verify") && token.equals(request.param("token")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void rejectedTokenClearsSession() throws Exception {
        // A token the server never issued, so the verify call is refused.
        StandInEnvironment.signIn("4242", "never-issued");
        Activity splash = launchPage();
        StandInEnvironment.waitFor(() -> TextUtils.isEmpty(AppInfo.getToken()));
        assertEquals("", AppInfo.getUserId());
        assertEquals(1, verifyRequests("never-issued"));
        // Five seconds of looper time let delayed routing run before the started intents are read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // the login page, once for each request that the server refused, and nothing after it
        Intent next = shadowOf(splash).getNextStartedActivity();
        // do-while: the first intent must exist, since getComponent on null fails, and every later
        // intent must also be the login page.
        do {
            assertEquals(HookEPassportLoginActivity.class.getName(), next.getComponent().getClassName());
        } while ((next = shadowOf(splash).getNextStartedActivity()) != null);
    }

    @Test
    public void serverDownUsesCachedUserInfo() throws Exception {
        ServerState.User user = StandInEnvironment.server().state().addUser("13800000002", "pw", "Rider Two");
        StandInEnvironment.signIn(user);
        Activity first = launchPage();
        StandInEnvironment.waitFor(first::isFinishing);
        // Zeroing the id means the assertion below passes only if the second launch restores the
        // user id with the server down.
        LoginManager.getUserInfo().userId = 0;
        StandInEnvironment.stopServer();
        try {
            assertHomeOpenedFor(launchPage(), user);
        } finally {
            // Calls server() again after stopServer, whether or not the assertion passed.
            StandInEnvironment.server();
        }
    }
}
