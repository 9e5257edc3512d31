/*
 * Drives scan-to-login from a signed-in home page. The scanner is given fixed text before
 * goToScanCodeLogin starts it, and the confirm page that follows is tapped. The server's extra map
 * must then hold "confirmed" under a key built from the scanned uniqueId.
 */
package com.ellenia.aggregator.login;

import android.app.Activity;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.stubserver.ServerState;
import com.meituan.android.edfu.mbar.view.QRScanActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/** Scan-to-login from the mini-program: the scanned code is confirmed on the phone, and the server records it. */
public class ScanLoginTest extends SignInSteps {

    @Test
    public void aConfirmedScanIsRecordedByTheServer() throws Exception {
        ServerState.User user = server.state().addUser(PHONE, "secret1", "Shop One");
        Activity page = signedInHome();
        // Set before the API call so the scanner returns this JSON; its uniqueId "web-1" is the
        // key suffix checked below.
        QRScanActivity.setScanText("{\"uniqueId\":\"web-1\",\"uuid\":\"browser-1\"}");
        callApi("goToScanCodeLogin");
        Activity scanner = AppHost.launch(app, Shadows.shadowOf(page).getNextStartedActivity());
        Activity[] confirm = new Activity[1];
        await(() -> (confirm[0] = AppHost.next(app, scanner)) != null);
        view(confirm[0], "confirm_btn").performClick();
        await(() -> "confirmed".equals(user.extra.get("scanLogin.web-1")));
        await(confirm[0]::isFinishing);
    }
}
