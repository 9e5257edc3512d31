/*
 * Runs the change-phone screen the account bridge opens, reaching straight into the rebind
 * fragment's fields. Step 0 checks the old phone's code; once the fragment's step turns 1, the new
 * phone and its code are submitted with the same bind button. If the new phone already belongs to
 * another account, a dialog tagged "dialog" appears. The user keeps the old phone until that
 * dialog's right button is clicked. Codes come from the stub server's state, and the server's user
 * record shows the result.
 */
package com.meituan.epassport.manage;

import android.support.v4.app.FragmentActivity;

import com.ellenia.aggregator.login.AccountBridge;
import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.epassport.manage.bindphone.EPassportAlreadyBindPhoneDialog;
import com.meituan.epassport.manage.bindphone.EPassportReBindPhoneFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Change phone, opened as the app's account bridge opens it (the "change phone" mini-program call): the old
 * phone's code, then the new phone's; a wrong code is refused, and a phone of another account is bound only
 * after the force-bind dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class EPassportManagePhoneTest {

    private static final String OLD_PHONE = "13800000010";
    private static final String NEW_PHONE = "13900000011";
    private StubServer server;
    private ServerState.User user;
    private FragmentActivity screen;
    private EPassportReBindPhoneFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        user = ManageTestSupport.signIn(server, OLD_PHONE, "Pass12345");
        // The bridge starts the rebind activity, which startedActivity then returns; its container
        // holds the fragment driven below.
        AccountBridge.bindPhone(RuntimeEnvironment.getApplication(), null);
        screen = (FragmentActivity) ManageTestSupport.startedActivity(RuntimeEnvironment.getApplication());
        fragment = (EPassportReBindPhoneFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** asks for the old phone's code and sends it back; the screen goes on to the new phone */
    private void verifyOldPhone(String code) throws Exception {
        fragment.oldCountdownButton.performClick();
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode(OLD_PHONE) != null));
        // A null code means the one the server issued for the old phone.
        fragment.oldSmsCodeEditText.getEditText().setText(code != null ? code : server.state().smsCode(OLD_PHONE));
        // One button submits both steps; here it sends the old phone's code.
        fragment.bindButton.performClick();
    }

    private void bindNewPhone() throws Exception {
        fragment.newPhoneEditText.getEditText().setText(NEW_PHONE);
        fragment.newCountdownButton.performClick();
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode(NEW_PHONE) != null));
        fragment.newSmsCodeEditText.getEditText().setText(server.state().smsCode(NEW_PHONE));
        Thread.sleep(1100); // the bind button takes one click a second
        fragment.bindButton.performClick();
    }

    @Test
    public void oldCodeThenNewCodeChangesThePhone() throws Exception {
        verifyOldPhone(null);
        // Step 1 is the new-phone step, reached only after the old code is accepted.
        assertTrue(ManageTestSupport.await(() -> fragment.step == 1));
        bindNewPhone();

        assertTrue(ManageTestSupport.await(() -> NEW_PHONE.equals(user.phone)));
    }

    @Test
    public void wrongOldCodeIsRefused() throws Exception {
        verifyOldPhone("000000");

        assertTrue(ManageTestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the step at 0 and the phone unchanged.
        assertEquals(0, fragment.step);
        assertEquals(OLD_PHONE, user.phone);
    }

    @Test
    public void phoneOfAnotherAccountIsBoundAfterTheForceBindDialog() throws Exception {
        // Gives NEW_PHONE to a second account, so the bind meets the already-bound case.
        server.state().addUser(NEW_PHONE, "Other1234", "other shop");
        verifyOldPhone(null);
        assertTrue(ManageTestSupport.await(() -> fragment.step == 1));
        bindNewPhone();

        assertTrue(ManageTestSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        // While the dialog is open, nothing has changed on the server.
        assertEquals(OLD_PHONE, user.phone);
        EPassportAlreadyBindPhoneDialog dialog = (EPassportAlreadyBindPhoneDialog)
                screen.getSupportFragmentManager().findFragmentByTag("dialog");
        // The right button forces the bind that the dialog held back.
        dialog.getRightButton().performClick();

        assertTrue(ManageTestSupport.await(() -> NEW_PHONE.equals(user.phone)));
    }
}
