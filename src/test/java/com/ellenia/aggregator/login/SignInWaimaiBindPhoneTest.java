/*
 * Signs a phone-less account in by password on the Meituan tab, then follows the notice page into
 * the risk check dialog. There the first text field takes a phone, the neutral button requests its
 * code and the second field takes the code read from the server. The positive button submits. The
 * server record must then hold the phone, and the home page must open.
 */
package com.ellenia.aggregator.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.stubserver.ServerState;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A Waimai account with no phone, signed in on the Meituan tab, gets the bind-phone notice; the risk check verifies
 * a phone by SMS, the re-verify binds it, and the home page opens.
 */
public class SignInWaimaiBindPhoneTest extends SignInSteps {

    @Test
    public void theRiskCheckBindsAPhoneAndTheHomePageOpens() throws Exception {
        ServerState.User user = server.state().addUser(PHONE, "secret1", "Shop One");
        user.phone = null;
        Activity login = openLoginPage();
        view(login, "meituan_title").performClick();
        signInByPassword(login, PHONE, "secret1");
        Activity[] notice = new Activity[1];
        // The notice page is looked for as the activity started after home, not after the login
        // page.
        await(() -> (notice[0] = AppHost.next(app, home)) != null);
        assertEquals(PKG + ".login.activity.WaimaiRegisterNoticeActivity", notice[0].getClass().getName());

        view(notice[0], "bind_phone_confirm").performClick();
        await(() -> AppHost.topDialog() instanceof AlertDialog);
        AlertDialog check = (AlertDialog) AppHost.topDialog();
        // The fields are taken in tree order, with index 0 used for the phone and index 1 for the
        // code, so reordering the dialog's fields breaks this.
        List<EditText> fields = all(check.getWindow().getDecorView(), EditText.class);
        String phone = "13900000009";
        fields.get(0).setText(phone);
        check.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> server.state().smsCode(phone) != null);
        fields.get(1).setText(server.state().smsCode(phone));
        check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> phone.equals(user.phone));
        homePage();
    }
}
