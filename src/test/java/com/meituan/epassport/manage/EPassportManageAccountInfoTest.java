/*
 * Drives the account-info screens one at a time, each built straight from an explicit intent
 * against a stub server where a user is already signed in. The screens cover name, login name and
 * e-mail binding, including a rebind, and adding a second account. Tests either wait on the
 * server's user record for the change, or check that a refused input produced a toast and left the
 * record as it was.
 */
package com.meituan.epassport.manage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.addaccount.EPassportAddAccountActivity;
import com.meituan.epassport.manage.bindemail.EPassportBindEmailActivity;
import com.meituan.epassport.manage.bindemail.EPassportBindEmailFragment;
import com.meituan.epassport.manage.bindemail.EPassportReBindEmailFragment;
import com.meituan.epassport.manage.modifyaccount.EPassportModifyAccountActivity;
import com.meituan.epassport.manage.modifyname.EPassportModifyNameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account's name, login name and e-mail, and adding another account, each screen opened by its intent
 * (no caller in the app starts them): completed against the server, and an input that is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EPassportManageAccountInfoTest {

    private StubServer server;
    private ServerState.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // Every test starts signed in as this user, whose record the server keeps. Tests read its
        // fields to see what the screens changed.
        user = ManageTestSupport.signIn(server, "13800000020", "Pass12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the screen through setup() with an intent naming only its class. The cast requires
     * every screen opened this way to be a FragmentActivity.
     */
    private FragmentActivity open(Class<? extends Activity> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        return (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The form widgets wrap an EditText, so the text goes into the inner field and not into the
     * wrapper.
     */
    private static void type(Activity screen, int field, String text) {
        ((EPassportFormEditText) screen.findViewById(field)).getEditText().setText(text);
    }

    @Test
    public void newNameIsSaved() throws Exception {
        FragmentActivity screen = open(EPassportModifyNameActivity.class);
        type(screen, R.id.ep_name_edit, "新店长");
        screen.findViewById(R.id.new_name_complete_button).performClick();

        assertTrue(ManageTestSupport.await(() -> "新店长".equals(user.name)));
    }

    @Test
    public void emptyNameIsNotSent() throws Exception {
        FragmentActivity screen = open(EPassportModifyNameActivity.class);
        screen.findViewById(R.id.new_name_complete_button).performClick();

        assertTrue(ManageTestSupport.await(() -> "新联系人姓名不可为空".equals(ShadowToast.getTextOfLatestToast())));
        // The name signIn gave the user ("shop") must be unchanged, because an empty name stops at
        // the toast.
        assertEquals("shop", user.name);
    }

    @Test
    public void newLoginNameIsSaved() throws Exception {
        final FragmentActivity screen = open(EPassportModifyAccountActivity.class);
        ((TextView) screen.findViewById(R.id.user_account)).setText("shop_new_01");
        screen.findViewById(R.id.complete_button).performClick();

        assertTrue(ManageTestSupport.await(() -> "shop_new_01".equals(user.login)));
        // A login-name change that succeeds also closes the screen.
        assertTrue(ManageTestSupport.await(screen::isFinishing));
    }

    @Test
    public void loginNameAgainstTheRuleIsNotSent() throws Exception {
        String login = user.login;
        FragmentActivity screen = open(EPassportModifyAccountActivity.class);
        ((TextView) screen.findViewById(R.id.user_account)).setText("a!");
        screen.findViewById(R.id.complete_button).performClick();

        // "a!" breaks the login-name rule, so the expected toast is the rule text from resources,
        // and the server's login stays as it was.
        assertTrue(ManageTestSupport.await(() -> screen.getString(R.string.epassport_username_rule)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(login, user.login);
    }

    @Test
    public void emailCodeBindsTheEmail() throws Exception {
        FragmentActivity screen = open(EPassportBindEmailActivity.class);
        EPassportBindEmailFragment fragment = (EPassportBindEmailFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.emailField.getEditText().setText("shop@mail.test");
        fragment.countdownButton.performClick();
        // The server keys e-mail codes as "email:" plus the address, so the wait and the read of
        // the code use that key.
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode("email:shop@mail.test") != null));
        fragment.codeField.getEditText().setText(server.state().smsCode("email:shop@mail.test"));
        fragment.bindButton.performClick();

        assertTrue(ManageTestSupport.await(() -> "shop@mail.test".equals(user.extra.get("email"))));
    }

    @Test
    public void oldEmailCodeThenNewEmailCodeChangesTheEmail() throws Exception {
        user.extra.put("email", "old@mail.test");
        // These two extras mark the account as already bound to the old address. With them the
        // screen opens the rebind fragment, not the plain bind fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPassportBindEmailActivity.class)
                .putExtra("current_account_already_binded", true).putExtra("email_num", "old@mail.test");
        FragmentActivity screen = Robolectric.buildActivity(EPassportBindEmailActivity.class, intent).setup().get();
        EPassportReBindEmailFragment fragment = (EPassportReBindEmailFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.oldSmsCountdown.performClick();
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode("email:old@mail.test") != null));
        fragment.oldSmsCodeInput.getEditText().setText(server.state().smsCode("email:old@mail.test"));
        // The first click checks the old address's code. Step 1 is the new-address part of the
        // same fragment.
        fragment.bindButton.performClick();
        assertTrue(ManageTestSupport.await(() -> fragment.step == 1));

        fragment.newEmailInput.getEditText().setText("new@mail.test");
        fragment.newSmsCountdown.performClick();
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode("email:new@mail.test") != null));
        fragment.newSmsCodeInput.getEditText().setText(server.state().smsCode("email:new@mail.test"));
        Thread.sleep(1100); // the bind button takes one click a second
        fragment.bindButton.performClick();

        assertTrue(ManageTestSupport.await(() -> "new@mail.test".equals(user.extra.get("email"))));
    }

    @Test
    public void malformedEmailIsNotSent() throws Exception {
        FragmentActivity screen = open(EPassportBindEmailActivity.class);
        EPassportBindEmailFragment fragment = (EPassportBindEmailFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.emailField.getEditText().setText("shop-at-mail");
        fragment.countdownButton.performClick();

        // Any toast counts as the refusal. The real check is that no code was ever issued for the
        // malformed address.
        assertTrue(ManageTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertNull(server.state().smsCode("email:shop-at-mail"));
    }

    /**
     * Opens the add-account screen and submits the other user's login name with the given
     * password. It returns the screen so the caller can wait on it.
     */
    private FragmentActivity addAccount(ServerState.User other, String password) {
        FragmentActivity screen = open(EPassportAddAccountActivity.class);
        type(screen, R.id.pfet_input_account, other.login);
        type(screen, R.id.pfet_input_password, password);
        screen.findViewById(R.id.account_login_btn).performClick();
        return screen;
    }

    @Test
    public void addedAccountBecomesTheSignedInOne() throws Exception {
        ServerState.User other = server.state().addUser("13800000021", "Other1234", "other shop");
        FragmentActivity screen = addAccount(other, "Other1234");

        assertTrue(ManageTestSupport.await(screen::isFinishing));
        // After a successful add, the stored token belongs to the added account and no longer to
        // the first user.
        assertEquals(other.id, server.state().userByToken(TokenStore.getToken()).id);
    }

    @Test
    public void wrongPasswordOfTheAddedAccountIsRefused() throws Exception {
        ServerState.User other = server.state().addUser("13800000021", "Other1234", "other shop");
        addAccount(other, "Wrong1234");

        assertTrue(ManageTestSupport.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused add keeps the first user's token in place.
        assertEquals(user.id, server.state().userByToken(TokenStore.getToken()).id);
    }
}
