/*
 * Tests two screens that the mini-program API layer opens through MMPEnvHelper.invokeApi: the
 * debug panel and the permission request page. The test accepts consent, signs in with a fixed
 * token, opens the debug panel from the intent that home started, and reads the token from its
 * text. askThroughThePage then asks for a permission, opens the page that was started, and feeds
 * it a permission result built from the shadow application's grants. It returns the callback's
 * answer. The fields app, home and panel are set in that order by the test and used by the
 * helpers, so askThroughThePage works only once the panel is open.
 */
package com.ellenia.aggregator.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The debug panel and the permission page, opened as the mini-program APIs open them, after the consent (app
 * classes named by string, see AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelPermissionPageTest {
    private static final String PKG = "com.ellenia.aggregator";

    private Application app;
    private Activity home;
    /** the page in front, below the permission page */
    private ActivityController<Activity> panel;

    /**
     * Keeps whatever the API last delivered; both fields stay null until it answers.
     */
    private static class Answer implements IApiCallback {
        JSONObject success;
        JSONObject fail;

        @Override
        public void onSuccess(JSONObject result) {
            success = result;
        }

        @Override
        public void onFail(JSONObject error) {
            fail = error;
        }
    }

    /** forgets the activities started so far (the home screen's own routing) */
    private void drainStarted() {
        // getNextStartedActivity removes each intent it returns, so the loop empties home's queue
        // and the next read sees only what the following API call starts.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
    }

    private ActivityController<Activity> open(Intent intent) throws Exception {
        // The activity is created through ArbiterHook.newActivity from the intent's class name.
        // setup drives it through create, start and resume, and the idle runs what those steps
        // posted.
        Activity activity = ArbiterHook.newActivity(app.getClassLoader(), intent.getComponent().getClassName(), intent);
        ActivityController<Activity> controller = ActivityController.of(activity, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * the page asks the system; the user allows it (the shadow grants it) or refuses; the system answers with what
     * the shadow holds, and destroys the finished page
     */
    private Answer askThroughThePage(String permission, boolean userAllows) throws Exception {
        Answer answer = new Answer();
        drainStarted();
        MMPEnvHelper.invokeApi("checkPermission", new JSONObject().put("permission", permission), answer);
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        // The panel is paused while the permission page is in front and resumed once that page is
        // destroyed.
        panel.pause();
        ActivityController<Activity> page = open(started);
        assertEquals(PKG + ".activity.RequestPermissionActivity", page.get().getClass().getName());
        ShadowActivity.IntentForResult request = Shadows.shadowOf(page.get()).getNextStartedActivityForResult();
        // The page's request intent carries the permission names; the first one must be the
        // permission the API was asked for.
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(permission, names[0]);
        // No answer may arrive before the system replies: whichever field is set must still be
        // null.
        assertNull(answer.success == null ? answer.fail : answer.success);
        if (userAllows) {
            Shadows.shadowOf(app).grantPermissions(permission);
        }
        // Each result is what the shadow now reports: PERMISSION_GRANTED after grantPermissions,
        // PERMISSION_DENIED otherwise.
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = app.checkSelfPermission(names[i]);
        }
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Delivers the reply to the page; the idle then lets the page answer the callback.
        Shadows.shadowOf(page.get()).receiveResult(request.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        page.pause().stop().destroy();
        panel.resume();
        return answer;
    }

    @Test
    public void debugPanelShowsTheTokenAndThePermissionPageAnswersTheSystemsChoice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        home = AppHost.next(app, consent);
        assertNotNull(home);

        // Signs in before the panel opens, so the panel's text carries this token.
        StandInEnvironment.signIn("7", "token-debug-7");
        Answer panelAnswer = new Answer();
        drainStarted();
        MMPEnvHelper.invokeApi("goToDebugPanel", null, panelAnswer);
        // Code 0 in the success answer means the panel open was accepted.
        assertEquals(0, panelAnswer.success.getInt("code"));
        panel = open(Shadows.shadowOf(home).getNextStartedActivity());
        String text = ((EditText) AppHost.findById(panel.get().getWindow().getDecorView(), "push_info_text")).getText().toString();
        assertTrue(text, text.contains("userToken:\ntoken-debug-7"));

        // Allowed yields a success with code 0 and no failure; refused yields only a failure with
        // code -1.
        Answer granted = askThroughThePage(Manifest.permission.CAMERA, true);
        assertEquals(0, granted.success.getInt("code"));
        assertNull(granted.fail);
        Answer denied = askThroughThePage(Manifest.permission.ACCESS_FINE_LOCATION, false);
        assertNull(denied.success);
        assertEquals(-1, denied.fail.getInt("code"));
    }
}
