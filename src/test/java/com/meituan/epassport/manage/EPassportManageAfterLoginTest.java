/*
 * Checks the dialogs the token handlers open when a login answer is flagged for a weak password or
 * a sensitive shop name. A valid change must reach the server and let the login go on; a refused
 * one must not. The handlers are called directly with the signed-in account's stored model, marked
 * with a needChange flag, while a plain FragmentActivity stands in as the host. A continuation
 * that records the model in goesOn shows whether the login was allowed to go on.
 */
package com.meituan.epassport.manage;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.ui.ActivityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The dialogs a login opens when the server flags the account (the base SDK's token handling asks the
 * account manager for them): a weak password to change, a sensitive shop name to change.
 */
@RunWith(RobolectricTestRunner.class)
public class EPassportManageAfterLoginTest {

    private StubServer server;
    private ServerState.User user;
    private FragmentActivity login;
    /**
     * Each model the handlers pass on to continue the login. Its size tells whether, and how
     * often, the login went on.
     */
    private final List<TokenBaseModel> goesOn = new ArrayList<>();
    /**
     * The host the handlers receive. Only the activity matters, because the dialogs are added to
     * its fragment manager.
     */
    private final ActivityHost host = new ActivityHost() {
        @Override
        public void dismissPopup() {
        }

        @Override
        public void refreshState() {
        }

        @Override
        public FragmentActivity getActivity2() {
            return login;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        user = ManageTestSupport.signIn(server, "13800000030", "Old12345a");
        login = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the login's answer, flagged as the server flags it */
    private TokenBaseModel flagged(NeedChangeModel needChange) {
        TokenBaseModel model = TokenStore.getCurrentAccountInfo();
        model.needChange = needChange;
        return model;
    }

    private WeakPasswordFragment weakPasswordDialog() throws Exception {
        NeedChangeModel needChange = new NeedChangeModel();
        needChange.needChangePassword = true;
        // False means the handler held the login back and did not call the continuation.
        assertFalse(RxTransformers.handleTokenModel(host, flagged(needChange), goesOn::add));
        // The wait's result is not asserted here, so if the dialog never shows, this returns null
        // and the calling test fails on it.
        ManageTestSupport.await(() -> login.getSupportFragmentManager().findFragmentByTag("WeakPasswordFragment") != null);
        return (WeakPasswordFragment) login.getSupportFragmentManager().findFragmentByTag("WeakPasswordFragment");
    }

    @Test
    public void weakPasswordIsChangedAndTheLoginGoesOn() throws Exception {
        WeakPasswordFragment dialog = weakPasswordDialog();
        dialog.oldPasswordInput.setText("Old12345a");
        dialog.newPasswordInput.setText("New67890b");
        dialog.getView().findViewById(R.id.complete_button).performClick();

        assertTrue(ManageTestSupport.await(() -> "New67890b".equals(user.password)));
        assertTrue(ManageTestSupport.await(() -> goesOn.size() == 1));
        // Once the change goes through, the stored account no longer asks for a password change.
        assertFalse(TokenStore.getCurrentAccountInfo().getNeedChange().isNeedChangePassword());
    }

    @Test
    public void weakNewPasswordIsNotSent() throws Exception {
        WeakPasswordFragment dialog = weakPasswordDialog();
        dialog.oldPasswordInput.setText("Old12345a");
        dialog.newPasswordInput.setText("123");
        dialog.getView().findViewById(R.id.complete_button).performClick();

        // "123" is refused before any request is sent, with the password-length message taken from
        // resources.
        assertTrue(ManageTestSupport.await(() -> login.getString(R.string.epassport_password_length_error)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Old12345a", user.password);
        assertTrue(goesOn.isEmpty());
    }

    private SensitiveModifyFragment sensitiveNameDialog() throws Exception {
        NeedChangeModel needChange = new NeedChangeModel();
        needChange.needChangeName = true;
        // This handler takes the full API response, so the flagged model is wrapped as its data.
        EPassportApiResponse<TokenBaseModel> answer = new EPassportApiResponse<>();
        answer.data = flagged(needChange);
        assertFalse(RxTransformers.handleTokenResult(host, answer, goesOn::add));
        ManageTestSupport.await(() -> login.getSupportFragmentManager().findFragmentByTag("SensitiveModifyFragment") != null);
        return (SensitiveModifyFragment) login.getSupportFragmentManager().findFragmentByTag("SensitiveModifyFragment");
    }

    @Test
    public void sensitiveShopNameIsChangedAndTheLoginGoesOn() throws Exception {
        SensitiveModifyFragment dialog = sensitiveNameDialog();
        dialog.shopNameInput.setText("新店铺");
        dialog.modifyButton.performClick();

        assertTrue(ManageTestSupport.await(() -> "新店铺".equals(user.name)));
        assertTrue(ManageTestSupport.await(() -> goesOn.size() == 1));
        assertEquals("新店铺", TokenStore.getCurrentAccountInfo().getBizAcct().getName());
    }

    @Test
    public void emptyShopNameIsNotSent() throws Exception {
        SensitiveModifyFragment dialog = sensitiveNameDialog();
        ((TextView) dialog.shopNameInput).setText("  ");
        dialog.modifyButton.performClick();

        // There is nothing to poll for when nothing should happen, so the test waits a fixed 300
        // ms and runs the main looper once before checking.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        // No request to the modify-account-info path may have reached the server.
        assertTrue(server.received().stream().noneMatch(r -> r.path.contains("modifyAccountInfo")));
        assertEquals("shop", user.name);
        assertTrue(goesOn.isEmpty());
    }
}
