/*
 * Runs the login presenter against a local stub server with a recording view in place of a screen.
 * It checks an SMS-code login, a wrong code, a phone with two accounts, and a wrong then a right
 * password. Each test starts a fresh server, resets the network singletons, installs the SDK with
 * that server's URL, and only then builds the presenter. The presenter's outcomes reach the tests
 * only through the view's fields, which the tests poll while idling the main looper.
 */
package com.meituan.epassport.base.login;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.SSOEnvConfig;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.ApiFactory;
import com.meituan.epassport.base.network.NetworkServiceProvider;
import com.meituan.epassport.base.network.RetrofitServiceManager;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.theme.ThemeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account SDK's login presenter against the stand-in account server: what reaches the login
 * view for a good code, a wrong code, a phone with two accounts and a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPresenterTest {
    /**
     * One phone number is shared by every test, and each test adds its own users for it.
     */
    private static final String PHONE = "13700000003";

    private StubServer server;
    private RecordingView view;
    private LoginPresenter presenter;

    /** a login screen that records what the presenter tells it */
    static class RecordingView implements LoginView {
        FragmentActivity activity;
        TokenBaseModel success;
        Throwable failed;
        Throwable smsError;
        boolean smsSent;
        MobileInfoNew chooseFrom;
        MobileSwitchResponse choices;

        public void onLoginSuccess(TokenBaseModel tokens) {
            success = tokens;
        }

        public void onLoginError(Throwable e) {
            // Login errors go to smsError, which is kept apart from failed, the field the failure
            // tests wait on.
            smsError = e;
        }

        public void showAccountNotExistDialog(String loginName) {
        }

        public void onWxBindCancelled() {
        }

        public void onNationCertError(Throwable e) {
        }

        public void onLoginFailed(Throwable e) {
            failed = e;
        }

        public void onBindError(Throwable e) {
        }

        public void onNeedBindAccount(AccountInfoNew accountInfoNew, String interCode) {
        }

        public void onUnbindRequired() {
        }

        public void onAccountChoose(MobileInfoNew mobileInfoNew, MobileSwitchResponse response, String interCode, String mobile) {
            chooseFrom = mobileInfoNew;
            choices = response;
        }

        public void onSmsSent() {
            smsSent = true;
        }

        public void showErrorMessage(String message) {
        }

        public void onWechatBindSuccess() {
        }

        public void onNationBindSuccess() {
        }

        public void dismissPopup() {
        }

        public void refreshState() {
        }

        /**
         * Supplies the FragmentActivity built in setUp as the presenter's host activity.
         */
        public FragmentActivity getActivity2() {
            return activity;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server is stopped in tearDown after every test, whatever the outcome.
        server = StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Cached network instances are dropped so they are built again for this test's server URL,
        // which must be set before install.
        RetrofitServiceManager.instance = null;
        ApiFactory.instance = null;
        NetworkServiceProvider.apiService = null;
        EPassportSdkManager.setBaseUrl(server.url());
        EPassportSdkManager.install(app, new ThemeConfig.ThemeConfigBuilder(app).build(), new SSOEnvConfig() {
        });
        view = new RecordingView();
        // The view needs a real resumed activity, because the presenter gets its host through
        // getActivity2.
        view.activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        presenter = new LoginPresenter(view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The same polling as elsewhere: at most 200 tries 25 ms apart, idling the main looper between
     * tries, then one assertion that fails with "timed out".
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Asks for a login code for the shared phone and waits until the view is told it was sent. It
     * then reads the code the server issued, so a test can log in with it.
     */
    private String sendCode() throws Exception {
        presenter.sendLoginSms(86, PHONE);
        await(() -> view.smsSent);
        return server.state().smsCode(PHONE);
    }

    @Test
    public void theSentCodeLogsInAndStoresTheTokenWithAbsoluteExpiry() throws Exception {
        ServerState.User user = server.state().addUser(PHONE, "pw", "Shop Three");
        presenter.loginWithMobile(86, PHONE, sendCode(), null);
        await(() -> view.success != null);
        assertEquals(user, server.state().userByToken(TokenStore.getToken()));
        assertEquals(PHONE, TokenStore.getCurrentAccountName());
        // The expiry must be an absolute time in epoch seconds. A relative lifetime such as 7200
        // would fall far below the current time divided by 1000, and this check would fail.
        assertTrue(view.success.getAccessToken().getExpireIn() > System.currentTimeMillis() / 1000);
    }

    @Test
    public void aWrongCodeFailsWithTheServersMessage() throws Exception {
        server.state().addUser(PHONE, "pw", "Shop Three");
        // The wrong code is picked to differ from the one actually sent: "111111" if the server
        // issued "000000", otherwise "000000".
        String wrong = "000000".equals(sendCode()) ? "111111" : "000000";
        presenter.loginWithMobile(86, PHONE, wrong, null);
        await(() -> view.failed != null);
        // A failed login carries the server's error text in an ApiException2. The cast fails if
        // another throwable type arrives.
        assertEquals("验证码错误", ((ApiException2) view.failed).getErrorMessage());
        assertNull(view.success);
        assertNull(view.chooseFrom);
    }

    @Test
    public void aPhoneWithTwoAccountsAsksToChooseAndTheChosenTicketLogsIn() throws Exception {
        server.state().addUser(PHONE, "pw", "Shop Three");
        // A second user on the same phone makes the server ask which account to use instead of
        // logging in.
        ServerState.User other = server.state().addUser(PHONE, "pw2", "Shop Four");
        other.login = "shop-four";
        presenter.loginWithMobile(86, PHONE, sendCode(), null);
        await(() -> view.choices != null);
        // The choices come back in the order the users were added, so index 1 is the account named
        // "shop-four".
        assertEquals(2, view.choices.getNeedAcctSwitch().size());
        assertEquals("shop-four", view.choices.getNeedAcctSwitch().get(1).getLogin());
        // The account is chosen by calling the API directly with the choice's post fields plus the
        // picked account's ticket. The call blocks until the first reply arrives.
        java.util.Map<String, String> params = view.chooseFrom.createPostMap();
        params.put("ticket", view.choices.getNeedAcctSwitch().get(1).getTicket());
        MobileSwitchResponse chosen = ApiFactory.getInstance().mobileLogin(params).toBlocking().first().getData();
        assertEquals("shop-four", chosen.getBizAcct().getLogin());
        assertEquals(other, server.state().userByToken(chosen.getAccessToken().getAccessToken()));
    }

    @Test
    public void aWrongPasswordFailsAndARightOneIsRemembered() throws Exception {
        server.state().addUser(PHONE, "pw", "Shop Three");
        presenter.loginWithAccount(PHONE, "nope", true, 86);
        // The first failure is kept in failed, so the second attempt waits on success instead.
        await(() -> view.failed != null);
        assertEquals("账号或密码错误", ((ApiException2) view.failed).getErrorMessage());
        presenter.loginWithAccount(PHONE, "pw", true, 86);
        await(() -> view.success != null);
        // Logging in with remember set to true must save the password in the history entry for
        // that name and list the name among the history accounts.
        assertEquals("pw", TokenStore.getHistoryAccount(PHONE).getPassword());
        assertTrue(TokenStore.getHistoryAccountNames().contains(PHONE));
    }
}
