/*
 * Drives the bind-phone flow against the stub server. An account with a login but no phone signs
 * in by password on the aggregator tab, and goToEPBindPhone starts the bind page. On that page the
 * test requests a code, reads it back from the server state and submits it.
 */
package com.ellenia.aggregator.login;

import android.app.Activity;
import android.widget.TextView;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.stubserver.ServerState;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertNotNull;

/** An account without a phone: the mini-program's goToEPBindPhone opens the bind-phone page, and a phone and its code bind it. */
public class BindPhoneTest extends SignInSteps {

    @Test
    public void aNewPhoneIsBound() throws Exception {
        String newPhone = "13500000005";
        ServerState.User user = server.state().addUser(PHONE, "secret1", "Shop One");
        user.login = "shop-one";
        // The later await polls this same User object, so the server's update to the phone is seen
        // through it.
        user.phone = null;
        Activity login = openLoginPage();
        view(login, "aggregator_title").performClick();
        signInByPassword(login, "shop-one", "secret1");
        Activity page = homePage();
        callApi("goToEPBindPhone");
        Activity bind = AppHost.launch(app, Shadows.shadowOf(page).getNextStartedActivity());
        input(bind, "phoneEt").setText(newPhone);
        TextView countdown = null;
        // The countdown button is found by its simple class name inside the code form; if several
        // match, the last in tree order wins.
        for (TextView v : all(view(bind, "smsCodeEt"), TextView.class)) {
            if (v.getClass().getSimpleName().equals("CountdownButton")) {
                countdown = v;
            }
        }
        assertNotNull(countdown);
        countdown.performClick();
        await(() -> server.state().smsCode(newPhone) != null);
        input(bind, "smsCodeEt").setText(server.state().smsCode(newPhone));
        view(bind, "bindBut").performClick();
        await(() -> newPhone.equals(user.phone));
        await(bind::isFinishing);
    }
}
