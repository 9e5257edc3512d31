package com.meituan.epassport.manage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.RetrofitServiceManager;
import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.BizAccount;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Helpers of the manage tests: an account signed in against the stand-in server (as a login leaves the
 * SDK), opening the screen an entry started, and waiting for the server's answer to reach the screen.
 */
final class ManageTestSupport {

    private ManageTestSupport() {
    }

    /** adds the account on the server and stores its session as the SDK's current account */
    static ServerState.User signIn(StubServer server, String phone, String password) throws Exception {
        ServerState.User user = server.state().addUser(phone, password, "shop");
        com.ellenia.aggregator.AppHost.useServer(server.url());
        // the account SDK as the app installs it after consent
        com.ellenia.aggregator.login.EPassportConfigManager.installEPassport(
                org.robolectric.RuntimeEnvironment.getApplication());
        EPassportSdkManager.setBaseUrl(server.url());
        RetrofitServiceManager.instance = null;
        TokenBaseModel model = new TokenBaseModel();
        BizAccount account = new BizAccount();
        account.id = (int) user.id;
        account.login = user.login;
        account.name = user.name;
        account.maskMobile = phone.substring(0, 3) + "****" + phone.substring(7);
        model.bizAcct = account;
        AccessToken token = new AccessToken();
        token.accessToken = server.state().issueToken(user);
        model.accessToken = token;
        TokenStore.saveToken(model);
        return user;
    }

    /** creates the activity the application was last asked to start */
    static Activity startedActivity(Application app) throws Exception {
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** runs the main looper until the condition holds (the answer came back) or five seconds passed */
    static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** a request of another phone signed in to the account, so that the server sees that device */
    static void useFromAnotherDevice(StubServer server, String token, String uuid) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(server.url() + "/epassport/manage/getCurrentAccountInfo").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(("accessToken=" + token + "&uuid=" + uuid).getBytes("UTF-8"));
        connection.getInputStream().close();
    }
}
