package com.ellenia.aggregator.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellenia.aggregator.AppHost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The login page's register link opens sign-up; a new phone and its code create the account and sign it in. */
public class SignUpTest extends SignInSteps {

    @Test
    public void aNewPhoneSignsUpAndIsSignedIn() throws Exception {
        String phone = "13900000002";
        Activity login = openLoginPage();
        view(login, "aggregator_title").performClick();
        view(login, "register_warning_tv").performClick();
        Activity[] signUp = new Activity[1];
        await(() -> (signUp[0] = AppHost.next(app, login)) != null);
        input(signUp[0], "user_register_phone").setText(phone);
        View captcha = null;
        for (TextView v : all(view(signUp[0], "user_register_captcha"), TextView.class)) {
            if (!(v instanceof EditText) && v.hasOnClickListeners()) {
                captcha = v;
            }
        }
        assertNotNull(captcha);
        assertTrue(captcha.isEnabled());
        captcha.performClick();
        await(() -> server.state().smsCode(phone) != null);
        input(signUp[0], "user_register_captcha").setText(server.state().smsCode(phone));
        agreeToPrivacy(signUp[0]);
        view(signUp[0], "user_register_button_submit").performClick();
        await(() -> server.state().usersByPhone(phone).size() == 1);
        await(() -> server.state().userByToken(storedToken()) == server.state().usersByPhone(phone).get(0));
        assertEquals(server.state().usersByPhone(phone).get(0).id + "", com.ellenia.aggregator.app.AppInfo.getUserId());
    }
}
