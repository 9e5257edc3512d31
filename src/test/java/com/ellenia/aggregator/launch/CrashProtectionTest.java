package com.ellenia.aggregator.launch;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.config.ClientConfig;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.utils.SharedPrefsUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The crash handlers the start installs, on a Looper thread: a crash that a client-config rule matches is
 * swallowed and the thread goes on looping; one that no rule matches goes on to BootRecovery, which counts it.
 * (Robolectric's main Looper is driven by the test thread and keeps crashes of its loop to itself, so a Looper
 * thread of its own stands for it.)
 */
@RunWith(RobolectricTestRunner.class)
public class CrashProtectionTest {

    @Test
    public void matchedCrashKeepsTheLooperRunningAndAnUnmatchedOneIsCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        assertNotNull(AppHost.next(app, consent));
        ConfigModel.getInstance().clientConfig = new Gson().fromJson("{\"crashHandlerList\":[{\"threadList\":[\"ui-looper\"],"
                + "\"exceptionKeyword\":\"recycled bitmap\",\"action\":0}]}", ClientConfig.class);

        final List<String> ran = new ArrayList<>();
        final AtomicReference<Handler> handler = new AtomicReference<>();
        Thread looperThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                handler.set(new Handler(Looper.myLooper()));
                handler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        ran.add("first");
                        throw new RuntimeException("draw", new IllegalStateException("Canvas: trying to use a recycled bitmap"));
                    }
                });
                handler.get().post(new Runnable() {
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

        assertEquals("[first, after the matched crash]", ran.toString());
        assertEquals(1, SharedPrefsUtils.getInt("boot_crash_count", 0));
    }
}
