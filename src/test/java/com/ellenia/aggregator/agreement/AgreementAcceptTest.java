/*
 * Launches the app from the launcher intent, confirms the consent dialog and checks that the next
 * activity is the home screen. It then reads the BootLogger "task start" messages that the
 * agreement produced and checks their order: the first three are the Uuid, Horn and Robust tasks,
 * and the rest come after them.
 */
package com.ellenia.aggregator.agreement;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.ellenia.aggregator.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Agreeing on a fresh install opens the home screen and runs the AFTER_AGREEMENT_BASIC boot tasks in order.
 * One test a class: each class runs in its own JVM, as one app process (app classes named by string, see AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementAcceptTest {
    private static final String PKG = "com.ellenia.aggregator";

    @Test
    public void agreeingOpensHomeAndRunsBasicBootTasksInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        assertEquals(PKG + ".agreement.AgreementActivity", consent.getClass().getName());
        // Clears the log before the click so that only task starts caused by agreeing are parsed;
        // entries logged during the launch would otherwise shift the indexes.
        ShadowLog.clear();
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        Activity home = AppHost.next(app, consent);
        assertNotNull(home);
        assertEquals(PKG + ".activity.QYMainActivity", home.getClass().getName());
        List<String> started = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("BootLogger".equals(item.tag) && item.msg.startsWith("task start: ")) {
                // Takes the text between the prefix and the first comma, so "task start: UuidTask,
                // …" gives "UuidTask"; a message with no comma makes indexOf return -1 and
                // substring throw.
                started.add(item.msg.substring("task start: ".length(), item.msg.indexOf(',')));
            }
        }
        // indexOf finds the first occurrence and gives -1 for a task that never started; the list
        // is the failure message, so the whole order is shown.
        assertEquals(started.toString(), 0, started.indexOf("UuidTask"));
        assertEquals(started.toString(), 1, started.indexOf("HornTask"));
        assertEquals(started.toString(), 2, started.indexOf("RobustTask"));
        for (String task : new String[]{"CsiTask", "LogTask", "NetTask", "RouterTask"}) {
            // Greater than 2 also fails for an absent task, whose index is -1.
            assertTrue(started.toString(), started.indexOf(task) > 2);
        }
    }
}
