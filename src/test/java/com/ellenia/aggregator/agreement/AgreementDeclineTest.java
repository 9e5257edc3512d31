package com.ellenia.aggregator.agreement;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.ellenia.aggregator.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Declining on both consent dialogs finishes the app.
 * One test a class: each class runs in its own JVM, as one app process (app classes named by string, see AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementDeclineTest {
    private static final String PKG = "com.ellenia.aggregator";

    @Test
    public void decliningBothDialogsFinishesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        assertEquals(PKG + ".agreement.AgreementActivity", consent.getClass().getName());
        Dialog first = AppHost.topDialog();
        AppHost.click(first, "dialog_cancel");
        Dialog second = AppHost.topDialog();
        assertTrue(second != null && second != first);
        AppHost.click(second, "dialog_cancel");
        assertTrue(consent.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(consent).getNextStartedActivity());
    }
}
