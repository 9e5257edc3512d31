/*
 * Signs a user in by setting the user id and token, then shows that routeAfterLogin opens the same
 * container activity but lands on a different page for each role. The role is set through
 * LoginManager before each routing call. Each started intent is then launched through AppHost so
 * that the page it actually shows can be checked. Role 2 lands on the rider home page and role 0
 * lands on the role chooser.
 */
package com.ellenia.aggregator.mmp;

import static com.ellenia.aggregator.mmp.MmpPage.PKG;
import static com.ellenia.aggregator.mmp.MmpPage.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ellenia.aggregator.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** MmpRouter.routeAfterLogin opens the container on the page of the user's role. */
@RunWith(RobolectricTestRunner.class)
public class MmpRouterTest {

    @Test
    public void routeAfterLoginOpensTheContainerOnTheRolesPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = MmpPage.start(app);
        // AppInfo and LoginManager are reached by name through MmpPage.invoke, so the test depends
        // only on their method names and argument types.
        invoke(".app.AppInfo", "setUserId", "77");
        invoke(".app.AppInfo", "setToken", "token-77");
        invoke(".login.LoginManager", "setCurrentRole", 2);
        // The two boolean arguments are passed unchanged in both calls, so only the role differs
        // between the two routings.
        invoke(".mmp.MmpRouter", "routeAfterLogin", home, true, false);
        // getNextStartedActivity takes the intent off the activity's started list, so the call
        // after the second routing gets that routing's own intent.
        Intent rider = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PKG + ".activity.QYMainActivity", rider.getComponent().getClassName());
        // The intent is only a class name, so launching it is the only way to see the page it
        // opens; describe dumps that screen as text.
        assertTrue(AppHost.describe(AppHost.launch(app, rider)).contains("/rider/pages/home/index"));

        // Role 0 takes the other branch: the container opens on the account chooseRole page
        // instead of a role's home page.
        invoke(".login.LoginManager", "setCurrentRole", 0);
        invoke(".mmp.MmpRouter", "routeAfterLogin", home, true, false);
        Intent choose = Shadows.shadowOf(home).getNextStartedActivity();
        assertTrue(AppHost.describe(AppHost.launch(app, choose)).contains("/pages/account/pages/chooseRole/index"));
    }
}
