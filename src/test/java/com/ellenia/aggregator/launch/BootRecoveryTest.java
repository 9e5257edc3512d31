/*
 * Covers crash handling in two tests. The first sends early crashes through the default handler
 * that the start installs, then resets static state by reflection to act as the next process, and
 * expects the launcher to open the splash page. The second installs one keyword rule and runs a
 * Looper thread under CrashProtector.ProtectingHandler. Crashes matching the rule are absorbed,
 * and an unmatched one reaches the delegate and ends the loop.
 */
package com.ellenia.aggregator.launch;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.fixcrash.CrashHandlerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Early crashes, counted by the handler the start installs (app classes named by string, see AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class BootRecoveryTest {
    private static final String PKG = "com.ellenia.aggregator";

    @Test
    public void threeEarlyCrashesInADayOpenTheSplashPageOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Class<?> agreement = Class.forName(PKG + ".agreement.AgreementManager");
        // Stores the consent, so the re-initialisation below reads it back as accepted and the
        // launch is not held at the consent dialog.
        agreement.getMethod("acceptAgreement").invoke(null);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        for (int i = 0; i < 3; i++) {
            // Calls the handler directly on the test thread, so each crash is counted without
            // killing the thread that runs the test.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boot crash " + i));
        }
        // The next process: static state starts over and is read back from storage.
        Class<?> recovery = Class.forName(PKG + ".launch.BootRecovery");
        // The cached degrade state is reset before isBootDegraded is asked below, so the answer
        // comes from what the three crashes stored.
        recovery.getField("degradeState").setInt(null, -1);
        Class<?> instrumentation = Class.forName(PKG + ".agreement.AgreementInstrumentation");
        // Copies the recovery answer into the flag that the agreement instrumentation consults
        // when it picks the first page.
        instrumentation.getField("launchPageDegraded").setBoolean(null, (Boolean) recovery.getMethod("isBootDegraded").invoke(null));
        agreement.getField("agreementAccepted").setBoolean(null, false);
        agreement.getMethod("initAgreement", Application.class).invoke(null, app);

        Activity first = AppHost.launch(app, AppHost.launcherIntent(app));
        assertEquals(PKG + ".activity.SplashActivity", first.getClass().getName());
    }

    @Test
    public void anUnmatchedCrashAfterTwoHandledOnesEndsTheLooperThread() throws Exception {
        // Only the keyword is set; the rule's other fields keep their defaults.
        CrashHandlerBean rule = new CrashHandlerBean();
        rule.exceptionKeyword = "recycled bitmap";
        // Replaces the client config's whole crash list with this one rule.
        ConfigModel.getInstance().getClientConfig().crashHandlerList = Collections.singletonList(rule);
        final List<String> ran = new ArrayList<>();
        final List<Throwable> fatal = new ArrayList<>();
        Thread looperThread = new Thread(() -> {
            Looper.prepare();
            Handler handler = new Handler(Looper.myLooper());
            for (int i = 0; i < 2; i++) {
                handler.post(() -> {
                    ran.add("handled");
                    throw new IllegalStateException("Canvas: trying to use a recycled bitmap");
                });
            }
            handler.post(() -> {
                ran.add("fatal");
                throw new IllegalArgumentException("no rule for this one");
            });
            // Must never run: the fatal crash ends Looper.loop, so this task stays queued.
            handler.post(() -> ran.add("after the fatal crash"));
            Looper.loop();
        }, "ui-looper");
        // Set on this thread only, so the process-wide default handler stays untouched. The
        // delegate lambda records what the protector passes on as fatal.
        looperThread.setUncaughtExceptionHandler(new CrashProtector.ProtectingHandler((t, e) -> fatal.add(e)));
        looperThread.start();
        // If the loop survived the fatal crash, this task would run and the loop would block; join
        // then returns after 10 s and the assertion on ran fails.
        looperThread.join(10000);
        assertEquals("[handled, handled, fatal]", ran.toString());
        assertEquals(1, fatal.size());
    }
}
