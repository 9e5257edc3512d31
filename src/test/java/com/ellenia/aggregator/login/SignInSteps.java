package com.ellenia.aggregator.login;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Steps of the sign-in tests, as a user takes them: the app started against the stand-in server, the consent
 * given, the home screen (no token) opening the login page. One job a test class: each class is one app process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignInSteps {
    static final String PKG = "com.ellenia.aggregator";
    static final String PHONE = "13800000001";

    StubServer server;
    Application app;
    /** the home screen that opened the login page */
    Activity home;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        AppHost.useServer(server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** agrees to the consent screen; the home screen, having no token, opens the login page */
    Activity openLoginPage() throws Exception {
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        home = AppHost.next(app, consent);
        assertNotNull(home);
        Activity login = AppHost.next(app, home);
        assertNotNull(login);
        assertEquals(PKG + ".login.hook.HookEPassportLoginActivity", login.getClass().getName());
        return login;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("timed out");
    }

    static View view(Activity activity, String id) {
        return AppHost.findById(activity.getWindow().getDecorView(), id);
    }

    /** the text field of an EPassportFormEditText */
    static EditText input(Activity activity, String formId) {
        return (EditText) AppHost.findById(view(activity, formId), "input");
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static void agreeToPrivacy(Activity activity) {
        for (CheckBox box : all(activity.getWindow().getDecorView(), CheckBox.class)) {
            box.setChecked(true);
        }
    }

    /** types the phone and taps the code form's countdown button; the server then holds a code */
    void requestCode(Activity login, String phone) throws Exception {
        input(login, "ep_input_mobile").setText(phone);
        View countdown = null;
        for (TextView v : all(view(login, "ep_input_smscode"), TextView.class)) {
            if (v.getClass().getSimpleName().equals("CountdownButton")) {
                countdown = v;
            }
        }
        assertNotNull(countdown);
        countdown.performClick();
        await(() -> server.state().smsCode(phone) != null);
    }

    void loginBySms(Activity login, String code) {
        input(login, "ep_input_smscode").setText(code);
        agreeToPrivacy(login);
        view(login, "mobile_login_btn").performClick();
    }

    /** logs in by the code the server sent; the token the account SDK stores is the server's */
    void signInBySms(Activity login) throws Exception {
        requestCode(login, PHONE);
        loginBySms(login, server.state().smsCode(PHONE));
        await(() -> server.state().userByToken(EPassportSdkManager.getToken()) != null);
    }

    /** on the password tab, signs in with the account and password */
    void signInByPassword(Activity login, String account, String password) throws Exception {
        ((ViewPager) view(login, "login_view_pager")).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        input(login, "pfet_input_account").setText(account);
        input(login, "pfet_input_password").setText(password);
        agreeToPrivacy(login);
        view(login, "account_login_btn").performClick();
        await(() -> server.state().userByToken(EPassportSdkManager.getToken()) != null);
    }

    /** signs in by SMS from a fresh start and returns the home page that then opens */
    Activity signedInHome() throws Exception {
        Activity login = openLoginPage();
        signInBySms(login);
        return homePage();
    }

    /** the home page that a sign-in opens */
    Activity homePage() throws Exception {
        Activity[] page = new Activity[1];
        await(() -> (page[0] = AppHost.next(app, home)) != null);
        assertEquals(PKG + ".activity.QYMainActivity", page[0].getClass().getName());
        return page[0];
    }

    /** calls a mini-program API as a page does; returns {success, fail} once answered (or nulls) */
    static JSONObject[] callApi(String api) throws Exception {
        JSONObject[] answer = new JSONObject[2];
        MMPEnvHelper.invokeApi(api, null, new IApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                answer[0] = result;
            }

            @Override
            public void onFail(JSONObject error) {
                answer[1] = error;
            }
        });
        ShadowLooper.idleMainLooper();
        return answer;
    }

    /** the account SDK's stored token */
    static String storedToken() {
        return EPassportSdkManager.getToken();
    }
}
