package com.ellenia.aggregator.login;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A code other than the one sent is refused with the server's message, and the login page stays. */
public class SignInWrongCodeTest extends SignInSteps {

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        server.state().addUser(PHONE, "secret1", "Shop One");
        Activity login = openLoginPage();
        requestCode(login, PHONE);
        loginBySms(login, "000000".equals(server.state().smsCode(PHONE)) ? "111111" : "000000");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(storedToken() == null || storedToken().isEmpty());
        assertFalse(login.isFinishing());
    }
}
