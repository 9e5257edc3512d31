/*
 * Signs in by SMS and keeps the token, then calls userSignOut. It checks that the server no longer
 * resolves that token and that the SDK's and AppInfo's tokens are null or empty. Last, the page
 * must start the login hook activity.
 */
package com.ellenia.aggregator.login;

import android.app.Activity;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.app.AppInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mini-program's userSignOut: the server drops the token, the session is cleared and the login page opens. */
public class SignOutTest extends SignInSteps {

    @Test
    public void signOutRevokesTheTokenAndShowsTheLoginPage() throws Exception {
        server.state().addUser(PHONE, "secret1", "Shop One");
        Activity page = signedInHome();
        // Kept before sign-out, since storedToken() is expected to be empty afterwards.
        String token = storedToken();
        callApi("userSignOut");
        await(() -> server.state().userByToken(token) == null);
        await(() -> storedToken() == null || storedToken().isEmpty());
        assertTrue(AppInfo.getToken() == null || AppInfo.getToken().isEmpty());
        Activity[] login = new Activity[1];
        await(() -> (login[0] = AppHost.next(app, page)) != null);
        assertEquals(PKG + ".login.hook.HookEPassportLoginActivity", login[0].getClass().getName());
    }
}
