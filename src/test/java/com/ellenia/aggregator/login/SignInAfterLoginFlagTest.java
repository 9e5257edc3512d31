/*
 * Signs in by SMS as a user whose server record carries the needChangeName flag, then waits for
 * the SensitiveModifyFragment dialog by its tag. It enters a new shop name and submits. The server
 * must then hold that name and have removed the flag, and the home page must open.
 */
package com.ellenia.aggregator.login;

import android.support.v4.app.FragmentActivity;

import com.ellenia.aggregator.stubserver.ServerState;
import com.meituan.epassport.manage.SensitiveModifyFragment;

import org.junit.Test;

import static org.junit.Assert.assertNull;

/** A user the server flags (a sensitive shop name) gets the change dialog after signing in; the change is recorded. */
public class SignInAfterLoginFlagTest extends SignInSteps {

    @Test
    public void aFlaggedShopNameIsChangedInTheDialogAndTheHomePageOpens() throws Exception {
        ServerState.User user = server.state().addUser(PHONE, "secret1", "Shop One");
        user.extra.put("needChangeName", "1");
        FragmentActivity login = (FragmentActivity) openLoginPage();
        signInBySms(login);
        SensitiveModifyFragment[] dialog = new SensitiveModifyFragment[1];
        // The dialog appears some time after sign-in, so it is polled by tag; the one-element
        // array lets the lambda hand the found fragment out.
        await(() -> (dialog[0] = (SensitiveModifyFragment) login.getSupportFragmentManager()
                .findFragmentByTag("SensitiveModifyFragment")) != null);
        dialog[0].shopNameInput.setText("新店铺");
        dialog[0].modifyButton.performClick();
        await(() -> "新店铺".equals(user.name));
        assertNull(user.extra.get("needChangeName"));
        homePage();
    }
}
