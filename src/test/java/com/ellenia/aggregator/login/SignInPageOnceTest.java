package com.ellenia.aggregator.login;

import android.app.Activity;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.tte.TTEConfigManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNull;

/** A fresh start fetches the TTE config before any sign-in (at start and 5 s later) and opens one login page only. */
public class SignInPageOnceTest extends SignInSteps {

    @Test
    public void theConfigIsFetchedWithoutASessionAndNoSecondLoginPageOpens() throws Exception {
        Activity login = openLoginPage();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        await(() -> server.received().stream().filter(r -> r.path.endsWith("api/admin/secret/getproperty")).count() >= 2
                && TTEConfigManager.getTteConfig() != null);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(AppHost.next(app, login));
    }
}
