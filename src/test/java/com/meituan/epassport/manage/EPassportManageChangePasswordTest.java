/*
 * Tests change password on the screen that startModifyPassword opens for a signed-in user. A right
 * old password changes it and closes the screen. A wrong one gets the server's refusal. A weak new
 * one is never sent. It also follows the forgot-old-password link into the reset flow: verify by
 * the account's SMS code, then set the new password, including after the activity is recreated on
 * that second step.
 */
package com.meituan.epassport.manage;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Change password, opened as the app's account bridge opens it: the old password must match the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class EPassportManageChangePasswordTest {

    private StubServer server;
    private ServerState.User user;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        user = ManageTestSupport.signIn(server, "13800000001", "Old12345a");
        Application app = RuntimeEnvironment.getApplication();
        // The screen is started from the application, so it is picked up from the intent the
        // application recorded.
        EPassportManage.startModifyPassword(app);
        screen = ManageTestSupport.startedActivity(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String oldPassword, String newPassword) {
        ((TextView) screen.findViewById(R.id.origin_pwd)).setText(oldPassword);
        ((TextView) screen.findViewById(R.id.new_pwd)).setText(newPassword);
        screen.findViewById(R.id.complete_button).performClick();
    }

    @Test
    public void rightOldPasswordChangesIt() throws Exception {
        submit("Old12345a", "New67890b");

        assertTrue(ManageTestSupport.await(() -> screen.isFinishing()));
        assertEquals("New67890b", user.password);
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        submit("Wrong1234", "New67890b");

        assertTrue(ManageTestSupport.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Old12345a", user.password);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void weakNewPasswordIsNotSent() throws Exception {
        submit("Old12345a", "123");

        ManageTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.epassport_password_length_error), ShadowToast.getTextOfLatestToast());
        // No request of any kind reached the server, so the length check ran before any request
        // was made.
        assertTrue(server.received().isEmpty());
    }

    /** a needChange model that asks for no phone binding lets the forgot entry open the reset flow */
    private void tapForgotOldPassword() {
        // The signed-in account's model is read from the token store and saved back with its
        // needChange replaced.
        com.meituan.epassport.base.network.model.TokenBaseModel model =
                com.meituan.epassport.base.datastore.TokenStore.getCurrentAccountInfo();
        model.needChange = new com.meituan.epassport.base.network.model.NeedChangeModel();
        com.meituan.epassport.base.datastore.TokenStore.saveToken(model);
        screen.findViewById(R.id.forgot_old_password).performClick();
    }

    /** the flow's first step: the code sent to the account's phone, up to the new-password step */
    private void verifyByPhone(Activity forgot) throws Exception {
        forgot.findViewById(R.id.send_verify_code_btn).performClick();
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode("13800000001") != null));
        ((TextView) forgot.findViewById(R.id.codeEt)).setText(server.state().smsCode("13800000001"));
        forgot.findViewById(R.id.commit_btn).performClick();
        // The confirm-password field appears only on the new-password step, so its presence shows
        // that verification passed.
        assertTrue(ManageTestSupport.await(() -> forgot.findViewById(R.id.confirm_password_ict) != null));
    }

    @Test
    public void forgottenOldPasswordIsResetByTheAccountsPhone() throws Exception {
        tapForgotOldPassword();
        // The reset flow's activity is built from the intent the forgot link started.
        final Activity forgot = ManageTestSupport.startedActivity(RuntimeEnvironment.getApplication());

        verifyByPhone(forgot);
        ((TextView) forgot.findViewById(R.id.new_password_ict)).setText("New67890b");
        ((TextView) forgot.findViewById(R.id.confirm_password_ict)).setText("New67890b");
        forgot.findViewById(R.id.commit_btn).performClick();

        assertTrue(ManageTestSupport.await(() -> "New67890b".equals(user.password)));
    }

    @Test
    public void forgotPasswordTurnedAtItsSecondStepKeepsThatStep() throws Exception {
        tapForgotOldPassword();
        // The activity is built here through a controller, keeping the handle that recreate()
        // needs. Its class is resolved from the started intent's component name.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<? extends Activity> forgot = org.robolectric.Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        verifyByPhone(forgot.get());

        forgot.recreate(); // the phone is turned on the new-password step
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // A recreated activity that had gone back to the first step would show the send-code
        // button again.
        assertEquals(null, forgot.get().findViewById(R.id.send_verify_code_btn));
        ((TextView) forgot.get().findViewById(R.id.new_password_ict)).setText("New67890b");
        ((TextView) forgot.get().findViewById(R.id.confirm_password_ict)).setText("New67890b");
        forgot.get().findViewById(R.id.commit_btn).performClick();
        // The new password set after recreation must still reach the server's record.
        assertTrue(ManageTestSupport.await(() -> "New67890b".equals(user.password)));
    }
}
