/*
 * Runs the app's update check from a launched home screen against a local StubServer and checks
 * each outcome the server's offer leads to. The test points the app at the server, signs in,
 * confirms the consent dialog and reaches home, then makes three offers relative to the build's
 * own version code. Before each new offer, the earlier one has already produced its dialog or
 * download. The helper check() creates a fresh UpdateModel by reflection, waits for the server to
 * receive a request, and drains the main looper. Dialog buttons are then located by their
 * localized text, which is read from the app's string resources by name.
 */
package com.ellenia.aggregator.update;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The update check against the stand-in server, as MainActivityInitTask runs it on the home screen: no newer
 * version shows nothing; a newer one shows title and notes, "later" dismisses it, "update" downloads the file
 * with a progress dialog and, its signature not being the app's, opens the browser on the download URL; a forced
 * update offers no "later" and cannot be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static final String PKG = "com.ellenia.aggregator";

    @Test
    public void checkShowsDialogDownloadsAndFallsBackToBrowser() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The app is pointed at the server before anything is launched, so every request the
            // home screen makes goes to this server's address.
            AppHost.useServer(server.url());
            ServerState.User user = server.state().addUser("13800000002", "pw", "Rider");
            // Signing in before the launch lets the home screen start with a session for this
            // user.
            StandInEnvironment.signIn(String.valueOf(user.id), server.state().issueToken(user));
            Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
            // The first start shows the consent dialog, and home only follows once it is
            // confirmed.
            AppHost.click(AppHost.topDialog(), "dialog_confirm");
            Activity home = AppHost.next(app, consent);
            // Write permission and a mounted external storage let the download land in the app's
            // external Downloads directory, where the file is checked further down.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // AppInfo.versionCode is read by reflection so that each offer is relative to the
            // running build: an equal code must give no dialog, and code + 1 or + 2 must give one.
            int versionCode = Class.forName(PKG + ".app.AppInfo").getField("versionCode").getInt(null);
            // Only the length of this payload matters: the downloaded file must come out at
            // exactly 200000 bytes.
            byte[] apk = new byte[200000];

            // An offer whose version code equals the installed one must leave the screen without a
            // dialog, so check() returns null.
            server.updates.offer(versionCode, "1.0.0", "", "same version", false, apk);
            assertNull(check(home, server));

            server.updates.offer(versionCode + 1, "9.9.9", "", "Faster orders", false, apk);
            Dialog dialog = check(home, server);
            assertNotNull(dialog);
            String shown = AppHost.describe(home);
            assertTrue(shown, shown.contains(app.getString(app.getResources().getIdentifier("update_title", "string", PKG))));
            assertTrue(shown, shown.contains("V9.9.9") && shown.contains("Faster orders"));
            // Pressing "later" must dismiss the dialog.
            click(dialog, app.getString(app.getResources().getIdentifier("update_later", "string", PKG)));
            assertFalse(dialog.isShowing());

            // Choosing "later" does not keep the next check from offering the same version again.
            dialog = check(home, server);
            click(dialog, app.getString(app.getResources().getIdentifier("update_update", "string", PKG)));
            Intent browser = null;
            // The download runs off the main thread, so this polls for up to 200 rounds. Each
            // round advances the main looper by 100 ms and sleeps 20 ms, stopping as soon as an
            // ACTION_VIEW intent turns up.
            for (int i = 0; i < 200 && browser == null; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                // other pages the home screen opens meanwhile are passed over
                for (Intent started; browser == null && (started = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                    // Only an ACTION_VIEW intent is kept. Anything else is dropped and the inner
                    // loop moves on to the next started activity.
                    browser = Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
                }
            }
            assertNotNull(browser);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // The browser is opened on the server's download URL rather than installing the saved
            // file.
            assertEquals(server.url() + "/download/update.apk", browser.getDataString());
            File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
            assertEquals(apk.length, file.length());
            String updating = app.getString(app.getResources().getIdentifier("update_updating", "string", PKG));
            boolean progressShown = false;
            // By now the progress dialog may already be gone, so every dialog shown during the
            // test is searched for the "updating" text, not only the top one.
            for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
                progressShown |= find(shownDialog.getWindow().getDecorView(), updating) != null;
            }
            assertTrue(progressShown);

            // a forced update: "update" is the only way out
            server.updates.offer(versionCode + 2, "10.0.0", "", "Must update", true, apk);
            dialog = check(home, server);
            assertTrue(AppHost.describe(home).contains("V10.0.0"));
            // A forced offer must show no "later" button, only "update".
            assertNull(find(dialog.getWindow().getDecorView(), app.getString(app.getResources().getIdentifier("update_later", "string", PKG))));
            assertNotNull(find(dialog.getWindow().getDecorView(), app.getString(app.getResources().getIdentifier("update_update", "string", PKG))));
            // Pressing back and draining the looper must leave the forced dialog showing.
            dialog.onBackPressed();
            ShadowLooper.idleMainLooper();
            assertTrue(dialog.isShowing());
        } finally {
            // Stopping in finally releases the server even when an assertion fails part way
            // through.
            server.stop();
        }
    }

    /** runs the check and waits for its answer; the dialog it shows, or null */
    private static Dialog check(Activity home, StubServer server) throws Exception {
        // The number of requests seen before this check is the baseline. The wait below ends once
        // the server has received at least one more.
        int asked = server.received().size();
        Object model = Class.forName(PKG + ".update.UpdateModel").getConstructor().newInstance();
        model.getClass().getMethod("checkForUpdate", Activity.class).invoke(model, home);
        // This waits at most 100 × 20 ms = 2 s for the request. If none arrives it carries on, and
        // the looper rounds below still run.
        for (int i = 0; i < 100 && server.received().size() == asked; i++) {
            Thread.sleep(20);
        }
        // Twenty rounds of draining the looper and sleeping 20 ms let the server's answer reach
        // the main thread and any dialog be shown.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Null here means the check showed no dialog.
        return AppHost.topDialog();
    }

    private static void click(Dialog dialog, String text) {
        // The button is looked up by its visible text. A missing button fails with that text as
        // the message, and the looper is drained after the click so its handler runs.
        TextView button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** the view showing this text (the dialogs' buttons are TextViews) */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView b = find(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
