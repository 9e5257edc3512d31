package com.ellenia.aggregator.env;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.banma.base.net.engine.ApiEngine;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Test helper: the stand-in server, stored as the app's environment (sp_app_cur_env). EnvManager,
 * ServiceFactory and ApiEngine read the environment once per process, and the tests of one JVM
 * share these singletons, so store() has them read it again, as the next start would.
 */
public final class StandInEnvironment {
    private static StubServer server;
    private static int port;

    private StandInEnvironment() {
    }

    /** the server, started on first use; after stopServer() it comes back on the same port */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(port);
            port = server.port();
        }
        return server;
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** stores the server's URL as the environment and lets the clients read it, as at a start */
    public static void store() throws Exception {
        AppHost.useServer(server().url());
        Constructor<EnvManager> constructor = EnvManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        EnvManager.getInstance().currentConfig = constructor.newInstance().currentConfig;
        Method initRetrofit = ServiceFactory.class.getDeclaredMethod("initRetrofit");
        initRetrofit.setAccessible(true);
        initRetrofit.invoke(ServiceFactory.getInstance());
        ServiceFactory.serviceCache.clear();
        ApiEngine.getInstance().retrofit = null;
    }

    /** a session of the user with a token the server issued */
    public static String signIn(ServerState.User user) throws Exception {
        String token = server().state().issueToken(user);
        signIn(String.valueOf(user.id), token);
        return token;
    }

    /** a session as a sign-in leaves it: the account SDK's token, the app's user id and token */
    public static void signIn(String userId, String token) throws Exception {
        AppHost.noHostOfTheCode();
        // the account SDK as an earlier run installed it, so its token store has its context
        com.ellenia.aggregator.login.EPassportConfigManager.installEPassport(
                org.robolectric.RuntimeEnvironment.getApplication());
        AccessToken accessToken = new AccessToken();
        accessToken.setAccessToken(token);
        TokenBaseModel model = new TokenBaseModel();
        model.setAccessToken(accessToken);
        TokenStore.saveToken(model);
        AppInfo.setUserId(userId);
        AppInfo.setToken(token);
    }

    /** runs the main looper until the condition holds, for at most ten seconds */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
