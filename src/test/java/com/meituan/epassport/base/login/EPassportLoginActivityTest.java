/*
 * Drives the SDK's login screen in Robolectric. One test checks that back closes it when no hook
 * extra is given. The other runs an SMS-code login against a local stub server, from typing the
 * phone through to the stored token. The view-search and polling helpers let that test find fields
 * without knowing the layout's inner ids, and wait for network replies that arrive off the main
 * thread.
 */
package com.meituan.epassport.base.login;

import android.app.Application;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.SSOEnvConfig;
import com.meituan.epassport.base.theme.ThemeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.ApiFactory;
import com.meituan.epassport.base.network.NetworkServiceProvider;
import com.meituan.epassport.base.network.RetrofitServiceManager;
import com.meituan.epassport.base.ui.CountdownButton;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's own login screen, opened without the "epassport_hook" extra.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EPassportLoginActivityTest {

    @Test
    public void backWithoutAHookExtraClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK must be installed with a theme and an env config before the activity is built.
        // The empty anonymous subclass keeps every default of the env config.
        EPassportSdkManager.install(app, new ThemeConfig.ThemeConfigBuilder(app).build(), new SSOEnvConfig() {
        });
        // setup() takes the activity through create, start and resume, so back is pressed on a
        // visible screen.
        EPassportLoginActivity activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Collects views of the given type depth first, the root before its children and children in
     * index order. Index 0 is therefore the first such view in layout order, and the result is
     * empty when none match.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds. Each pass idles the main looper
     * so callbacks posted there run. A final check fails with "timed out" if the condition never
     * held.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void theCodeTabSendsACodeAndLogsInWithIt() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            String phone = "13600000004";
            ServerState.User user = server.state().addUser(phone, "pw", "Shop Five");
            Application app = RuntimeEnvironment.getApplication();
            // Network singletons are cleared and the base URL is set before install, so that no
            // instance cached by an earlier test in the same process is used for this server.
            RetrofitServiceManager.instance = null;
            ApiFactory.instance = null;
            NetworkServiceProvider.apiService = null;
            EPassportSdkManager.setBaseUrl(server.url());
            // Mobile-account mode is chosen so the screen shows the phone form and the SMS-code
            // form this test fills.
            EPassportSdkManager.install(app, new ThemeConfig.ThemeConfigBuilder(app).setLoginMode(com.meituan.epassport.base.theme.LoginMode.MOBILE_ACCOUNT).build(), new SSOEnvConfig() {
            });
            EPassportLoginActivity activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            View mobileForm = root.findViewById(com.meituan.epassport.base.R.id.ep_input_mobile);
            View codeForm = root.findViewById(com.meituan.epassport.base.R.id.ep_input_smscode);
            all(mobileForm, EditText.class).get(0).setText(phone);
            // Clicking the countdown button asks the server to send a code. The server keeps that
            // code under the phone number, which the next line polls for.
            all(codeForm, CountdownButton.class).get(0).performClick();
            await(() -> server.state().smsCode(phone) != null);
            all(codeForm, EditText.class).get(0).setText(server.state().smsCode(phone));
            // Every check box on the screen is ticked before the login button's enabled state is
            // checked.
            for (CheckBox box : all(root, CheckBox.class)) {
                box.setChecked(true);
            }
            View login = root.findViewById(com.meituan.epassport.base.R.id.mobile_login_btn);
            assertTrue(login.isEnabled());
            login.performClick();
            await(activity::isFinishing);
            // The token the SDK stored must be one the server issued to this user.
            assertEquals(user, server.state().userByToken(TokenStore.getToken()));
        } finally {
            server.stop();
        }
    }
}
