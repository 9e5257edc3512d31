package com.ellenia.aggregator.mmp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ellenia.aggregator.AppHost;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the app started as a launcher starts it, and a page that calls the container's APIs by name
 * (app classes named by string, see AppHost). The app starts once a process (LaunchManager runs its launch
 * once), so each test class holds one test.
 */
final class MmpPage {
    static final String PKG = "com.ellenia.aggregator";

    private MmpPage() {
    }

    /** What a page gets back: the success object or the failure object. */
    static class Answer implements IApiCallback {
        final CountDownLatch done = new CountDownLatch(1);
        JSONObject success;
        JSONObject fail;

        @Override
        public void onSuccess(JSONObject result) {
            success = result;
            done.countDown();
        }

        @Override
        public void onFail(JSONObject error) {
            fail = error;
            done.countDown();
        }
    }

    /** starts the app, agrees to the consent and returns the home screen */
    static Activity start(Application app) throws Exception {
        Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
        AppHost.click(AppHost.topDialog(), "dialog_confirm");
        Activity home = AppHost.next(app, consent);
        assertEquals(PKG + ".activity.QYMainActivity", home.getClass().getName());
        // without a user the start also opens the sign-in page: not what an API under test opens
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    /** calls the API as a page would and waits for its answer (some answer from a worker thread) */
    static Answer call(String api, JSONObject args) throws Exception {
        Answer answer = new Answer();
        MMPEnvHelper.invokeApi(api, args, answer);
        for (int i = 0; i < 100 && answer.done.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            answer.done.await(50, TimeUnit.MILLISECONDS);
        }
        return answer;
    }

    static Object invoke(String cls, String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : Class.forName(PKG + cls).getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(cls + "." + method);
    }

    /** the class of the activity started last, or null */
    static String nextStarted(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
