/*
 * Opens the account manager's bind activity directly, with the extras a login would pass: the
 * account info and token of a user whose phone was cleared. bind() types a fixed phone, asks for a
 * code, waits until the stub server holds one and submits either that code or a given wrong one. A
 * correct code must set the phone on the server's user and finish the activity. A wrong one must
 * show the refusal toast and leave the phone null.
 */
package com.meituan.epassport.manage;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.manage.AccountManagerHolder;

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
 * Binding a phone right after a login of an account that has none, opened as the login screen opens the
 * account manager's bind screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EPassportManageLoginBindTest {

    private static final String PHONE = "13900000051";
    private StubServer server;
    private ServerState.User user;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        user = ManageTestSupport.signIn(server, "13800000050", "Pass12345");
        // Clears the phone so the account has none, which is the case this screen serves.
        user.phone = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                AccountManagerHolder.getAccountManager().getAccountActivityClass());
        intent.putExtra("INTENT_KEY_ACCOUNT_INFO", new AccountInfoNew(user.login, "Pass12345", false, 0));
        // The token signIn left in the store, passed on as the screen's token extra.
        intent.putExtra("INTENT_KEY_ACCOUNT_TOKEN", TokenStore.getToken());
        screen = Robolectric.buildActivity(AccountManagerHolder.getAccountManager().getAccountActivityClass(), intent)
                .setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null code means the one the server issued; any other value is typed as given.
     */
    private void bind(String code) throws Exception {
        ((TextView) screen.findViewById(R.id.phoneEt)).setText(PHONE);
        screen.findViewById(R.id.smsCodeTtv).performClick();
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode(PHONE) != null));
        ((TextView) screen.findViewById(R.id.codeEt)).setText(code != null ? code : server.state().smsCode(PHONE));
        screen.findViewById(R.id.bindBut).performClick();
    }

    @Test
    public void smsCodeBindsThePhone() throws Exception {
        bind(null);

        assertTrue(ManageTestSupport.await(() -> PHONE.equals(user.phone)));
        // Finishing the activity is how a successful bind leaves the screen.
        assertTrue(ManageTestSupport.await(screen::isFinishing));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        bind("000000");

        assertTrue(ManageTestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(user.phone);
    }
}
