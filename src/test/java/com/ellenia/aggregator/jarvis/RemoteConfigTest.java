package com.ellenia.aggregator.jarvis;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.stubserver.JarvisRoutes;
import com.ellenia.aggregator.stubserver.StubServer;
import com.ellenia.aggregator.utils.SharedPrefsUtils;
import com.meituan.banma.thread.config.ThreadConfigModel;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The remote config (Jarvis, access id 17) from the app's start against the stand-in server: the seeded config is
 * fetched, answered to mini-programs as the downgrade config, saved as the scene config and applied as the client
 * config, whose crash rule keeps a Looper thread alive through a matching crash while an unmatched one goes on to
 * BootRecovery, which counts it; a changed config arrives at the next poll. (Robolectric's main Looper is driven by
 * the test thread and keeps crashes of its loop to itself, so a Looper thread of its own stands for it.)
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void seededConfigIsFetchedAppliedAndPolled() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            JarvisRoutes.of(server).setConfig(17, "{\"crashHandlerList\":[{\"threadList\":[\"ui-looper\"],"
                    + "\"exceptionKeyword\":\"recycled bitmap\",\"action\":0}],\"mmpBridgeExecutorDegrade\":1,\"warningThreadCount\":42}");
            AppHost.useServer(server.url());
            Application app = RuntimeEnvironment.getApplication();
            Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
            AppHost.click(AppHost.topDialog(), "dialog_confirm");
            assertNotNull(AppHost.next(app, consent));

            awaitScene(42);
            StubServer.Request request = server.received().stream().filter(r -> r.path.equals("/jarvis/config")).findFirst().get();
            assertEquals("17", request.param("accessId"));
            assertTrue(request.bodyText(), request.bodyText().contains("\"osType\":1"));
            JSONObject downgrade = new JSONObject(downgradeConfig().getString("data"));
            assertEquals(1, downgrade.getInt("mmpBridgeExecutorDegrade"));
            assertEquals("recycled bitmap", downgrade.getJSONArray("crashHandlerList").getJSONObject(0).getString("exceptionKeyword"));

            assertEquals("[first, after the matched crash]", crashTwiceOnLooperThread());
            assertEquals(1, SharedPrefsUtils.getInt("boot_crash_count", 0));

            JarvisRoutes.of(server).setConfig(17, "{\"mmpBridgeExecutorDegrade\":1,\"warningThreadCount\":7}");
            ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
            awaitScene(7);
            assertTrue(new JSONObject(downgradeConfig().getString("data")).isNull("crashHandlerList"));
        } finally {
            server.stop();
        }
    }

    /** waits for the fetched config to be handed on and saved as the scene config that the thread monitor reads */
    private static void awaitScene(int expected) throws Exception {
        for (int i = 0; i < 200 && ThreadConfigModel.getInstance().getClientConfig().warningThreadCount != expected; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, ThreadConfigModel.getInstance().getClientConfig().warningThreadCount);
    }

    /** what a mini-program gets from getJarvisDowngradeConfig (answered on the calling thread while degraded) */
    private static JSONObject downgradeConfig() {
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        MMPEnvHelper.invokeApi("getJarvisDowngradeConfig", null, new IApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                answer.set(result);
            }

            @Override
            public void onFail(JSONObject error) {
                answer.set(error);
            }
        });
        return answer.get();
    }

    /** a crash that the rule matches, then one that it does not, on a Looper thread; returns the tasks that ran */
    private static String crashTwiceOnLooperThread() throws Exception {
        final List<String> ran = new ArrayList<>();
        Thread looperThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Handler handler = new Handler(Looper.myLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ran.add("first");
                        throw new RuntimeException("draw", new IllegalStateException("Canvas: trying to use a recycled bitmap"));
                    }
                });
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ran.add("after the matched crash");
                        throw new IllegalArgumentException("no rule for this one");
                    }
                });
                Looper.loop();
            }
        }, "ui-looper");
        looperThread.start();
        looperThread.join(10000);
        return ran.toString();
    }
}
