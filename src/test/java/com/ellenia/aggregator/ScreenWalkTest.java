/*
 * Drives the app from its launcher intent to the home page on a 360x740 dp screen using only
 * synthesized touches, against a StubServer that the test both seeds and reads. After each screen
 * change, assertLaidOut walks the view tree and checks that visible controls and texts have a
 * nonzero size and fit inside the display. tap sends a down/up pair at a view's centre to its
 * root, then frames advances the main looper in 16 ms steps while drawing, so animations and pager
 * scrolls settle before the next check. await polls a condition while idling the main looper, so
 * server round trips made off the main thread can complete.
 */
package com.ellenia.aggregator;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.epassport.base.EPassportSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The walk from the start on a 360x740 dp phone, by touch: the consent dialog, the sign-in page's account types
 * and tabs, the forgot-password choices, then a sign-in by SMS code that opens the home page. Each screen's shown
 * controls and texts must have a size and lie on the screen, and each touch lands where a finger would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    /**
     * The account's phone number: the server user is added under it, the form is filled with it,
     * and the SMS code is read back from server state by it.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void signInByTouchOnAPhoneScreen() throws Exception {
        // Port 0 lets the server take any free port; its URL is handed to the app through
        // AppHost.useServer before the launch.
        StubServer server = StubServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.useServer(server.url());
            // Seeds the account that the SMS sign-in later resolves to.
            server.state().addUser(PHONE, "secret1", "Shop One");
            Activity consent = AppHost.launch(app, AppHost.launcherIntent(app));
            Dialog dialog = AppHost.topDialog();
            assertLaidOut(dialog.getWindow().getDecorView());
            // Confirming consent starts home, and home in turn starts the login page, so the login
            // page is fetched as the activity after home.
            tap(dialog.getWindow().getDecorView(), "dialog_confirm");
            Activity home = AppHost.next(app, consent);
            Activity login = AppHost.next(app, home);
            assertEquals("com.ellenia.aggregator.login.hook.HookEPassportLoginActivity", login.getClass().getName());
            View page = login.getWindow().getDecorView();
            assertLaidOut(page);

            // The two account-type titles toggle the register warning: it is shown after one and
            // hidden after the other.
            tap(page, "aggregator_title");
            assertTrue(AppHost.findById(page, "register_warning_tv").isShown());
            tap(page, "meituan_title");
            assertFalse(AppHost.findById(page, "register_warning_tv").isShown());
            ViewPager pager = (ViewPager) AppHost.findById(page, "login_view_pager");
            tap(page, "right_tab");
            assertEquals(1, pager.getCurrentItem());
            assertLaidOut(page);
            // The forgot-password choices open as a dialog, and its cancel button must close it.
            tap(page, "forget_act_and_pwd");
            Dialog choices = AppHost.topDialog();
            assertNotNull(choices);
            assertLaidOut(choices.getWindow().getDecorView());
            tap(choices.getWindow().getDecorView(), "pretty_cancel");
            assertFalse(choices.isShowing());
            tap(page, "left_tab");
            assertEquals(0, pager.getCurrentItem());

            // input taps the field first, so the text goes into a field that has focus, as typing
            // would.
            input(page, "ep_input_mobile").setText(PHONE);
            // The button that requests the SMS code is found by its class name, as the first shown
            // one in the tree.
            tap(countdownButton(page));
            // The code is requested off the main thread, so the test polls server state until a
            // code exists for the phone.
            await(() -> server.state().smsCode(PHONE) != null);
            input(page, "ep_input_smscode").setText(server.state().smsCode(PHONE));
            // The privacy box and the login button are looked up inside the pager's child at index
            // 0.
            CheckBox privacy = (CheckBox) AppHost.findById(pager.getChildAt(0), "cb_privacy_check");
            tap(privacy);
            assertTrue(privacy.isChecked());
            tap(AppHost.findById(pager.getChildAt(0), "mobile_login_btn"));
            // Success is observed on the server: the token the SDK now holds must map to a user
            // there.
            await(() -> server.state().userByToken(EPassportSdkManager.getToken()) != null);
            // The one-element array lets the lambda hand out the activity it found; await keeps
            // calling next until home has started something.
            Activity[] next = new Activity[1];
            await(() -> (next[0] = AppHost.next(app, home)) != null);
            assertEquals("com.ellenia.aggregator.activity.QYMainActivity", next[0].getClass().getName());
            assertLaidOut(next[0].getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** every shown control and text has a size and lies on the screen (a pager's other pages and scrolled lists aside) */
    private static void assertLaidOut(View view) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only clickable views and texts with content are checked themselves; other containers are
        // not, but their children still are.
        boolean control = view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            assertOnScreen(view);
        }
        // Scrolling containers end the descent, because their rows can lie past the screen edge.
        // RecyclerView is matched by simple name.
        if (view instanceof ScrollView || view instanceof AbsListView || view.getClass().getSimpleName().equals("RecyclerView")) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // In a pager, only the child whose left edge equals the pager's scroll offset is
                // checked. For example, with scrollX 1080 on a 1080 px pager, the page at left
                // 1080 is walked and the page at left 0 is not.
                if (!(group instanceof ViewPager) || child.getLeft() == group.getScrollX()) {
                    assertLaidOut(child);
                }
            }
        }
    }

    private static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        // Bounds are compared in window coordinates against the display's pixel size.
        Rect screen = new Rect(0, 0, root.getResources().getDisplayMetrics().widthPixels, root.getResources().getDisplayMetrics().heightPixels);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        assertTrue(name(view) + " at " + bounds + " is off the screen " + screen, screen.contains(bounds));
    }

    /**
     * Fails with the id name when nothing with that id is under root.
     */
    private static void tap(View root, String idName) {
        View view = AppHost.findById(root, idName);
        assertNotNull(idName, view);
        tap(view);
    }

    /** a finger's down and up at the control's middle, sent to its window: only what lies on top there gets them */
    private static void tap(View view) {
        // These checks come first, so a hidden, empty or off-screen control fails here instead of
        // quietly missing the touch.
        assertTrue(name(view) + " is not shown", view.isShown());
        assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        assertOnScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view: a 200x48 view at (40, 600) is touched at (140, 624).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // The events go to the root, not to the view, so the hierarchy routes them. A false result
        // means nothing consumed the down event at that point.
        assertTrue(name(view) + " is not reached by a touch", root.dispatchTouchEvent(down));
        root.dispatchTouchEvent(up);
        // Both events are returned to the pool once dispatched.
        down.recycle();
        up.recycle();
        frames(root);
    }

    /** a second of the display's frames: the window is drawn each 16 ms, which moves scrolls and animations on */
    private static void frames(View root) {
        // One bitmap serves all 60 draws. Math.max keeps the size at least 1 px for a root that is
        // not yet measured, since createBitmap rejects a 0 size.
        Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // 60 steps of 16 ms make 960 ms of looper time.
        for (int i = 0; i < 60; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(screen));
        }
        // A final idle runs whatever the last draw posted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText input(View page, String formId) {
        ViewPager pager = (ViewPager) AppHost.findById(page, "login_view_pager");
        // Finds the form with id formId on the pager's current page, then the view with id "input"
        // inside that form.
        EditText input = (EditText) AppHost.findById(AppHost.findById(pager.getChildAt(pager.getCurrentItem()), formId), "input");
        tap(input);
        assertTrue(formId + " takes no focus from a touch", input.isFocused());
        return input;
    }

    private static View countdownButton(View view) {
        // Depth-first search that returns the first shown match, or null when the tree has none.
        if (view.getClass().getSimpleName().equals("CountdownButton") && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = countdownButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(View view) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for a
            // view without a resource id, so the class name alone is used then.
            return view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return view.getClass().getSimpleName();
        }
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // 400 polls with 25 ms sleeps give about 10 s of wall time before failing. The sleep lets
        // background threads progress, and the idle then runs what they posted to the main thread.
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }
}
