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

/**
 * After consent, a later start goes straight to the home screen.
 * One test a class: each class runs in its own JVM, as one app process (app classes named by string, see AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementSecondStartTest {
    private static final String PKG = "com.ellenia.aggregator";

    @Test
    public void aLaterStartSkipsConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        Activity home = AppHost.next(app, consent);
        home.finish();
        // The next process: the in-memory flag is gone and the start reads the stored choice again.
        Class<?> manager = Class.forName(PKG + ".agreement.AgreementManager");
        manager.getField("agreementAccepted").setBoolean(null, false);
        manager.getMethod("initAgreement", Application.class).invoke(null, app);
        Activity second = AppHost.launch(app, AppHost.launcherIntent(app));
        assertEquals(PKG + ".activity.QYMainActivity", second.getClass().getName());
    }
}
