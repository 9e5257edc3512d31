/*
 * First checks the login page tabs. Tapping either title swaps the two titles' colours, and the
 * register link shows only on the aggregator tab. Then the test follows the link, requests a code
 * for a new phone and submits it with the privacy boxes checked. It waits until the server holds
 * exactly one user for that phone and the stored token maps to that user. Last, AppInfo must
 * report that user's id.
 */
package com.ellenia.aggregator.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.R;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The login page's two account tabs switch, and only the first shows the register link, which opens sign-up; a new
 * phone and its code create the account and sign it in.
 */
public class SignUpTest extends SignInSteps {

    @Test
    public void aNewPhoneSignsUpAndIsSignedIn() throws Exception {
        String phone = "13900000002";
        Activity login = openLoginPage();
        TextView aggregator = (TextView) view(login, "aggregator_title");
        TextView meituan = (TextView) view(login, "meituan_title");
        TextView register = (TextView) view(login, "register_warning_tv");
        meituan.performClick();
        assertFalse(register.isShown());
        // Holds {meituan colour, aggregator colour} while the Meituan tab is active. After
        // switching back, aggregator must show meituan's old colour and meituan aggregator's, so
        // the active colour follows the selection.
        int[] meituanTab = {meituan.getCurrentTextColor(), aggregator.getCurrentTextColor()};
        assertNotEquals(meituanTab[0], meituanTab[1]);
        aggregator.performClick();
        assertArrayEquals(meituanTab, new int[] {aggregator.getCurrentTextColor(), meituan.getCurrentTextColor()});
        assertTrue(register.isShown());
        assertEquals(app.getString(R.string.epassport_account_register), register.getText().toString());
        register.performClick();
        Activity[] signUp = new Activity[1];
        await(() -> (signUp[0] = AppHost.next(app, login)) != null);
        input(signUp[0], "user_register_phone").setText(phone);
        View captcha = null;
        for (TextView v : all(view(signUp[0], "user_register_captcha"), TextView.class)) {
            // The send-code control is any clickable TextView in the captcha form that is not an
            // EditText; the last such view in tree order wins.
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
        // The server's numeric id becomes a string through + "" to compare with getUserId's value.
        assertEquals(server.state().usersByPhone(phone).get(0).id + "", com.ellenia.aggregator.app.AppInfo.getUserId());
    }
}
