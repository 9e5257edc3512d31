/*
 * Tests the scan screens: a plain scan that returns its text, an extended scan that answers a
 * mini-program callback, and a send-order screen that resolves a scanned code to server orders and
 * dispatches them. QRScanActivity.setScanText decides what the next scan yields. ScanRoutes on the
 * server holds the orders and records whether each one was dispatched. Before each test, startApp
 * reaches the home page, signs in and grants the camera, and the tests then start screens from
 * home and fetch them with AppHost.next. Server work runs off the main thread, so outcomes are
 * checked through await.
 */
package com.ellenia.aggregator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ellenia.aggregator.AppHost;
import com.ellenia.aggregator.env.StandInEnvironment;
import com.ellenia.aggregator.stubserver.ScanRoutes;
import com.meituan.android.edfu.mbar.view.QRScanActivity;
import com.meituan.mmp.main.IApiCallback;
import com.sankuai.meituan.android.knb.KNBWebFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The scan screens opened as their callers open them, with the stand-in scanner handed a text (app classes
 * named by string, see AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    private static final String PKG = "com.ellenia.aggregator";

    /**
     * Orders the scanned codes resolve to; tests add them before scanning.
     */
    private ScanRoutes orders;
    private Application app;
    private Activity home;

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

    /**
     * the methods share one process: its first start shows the consent, the later ones go straight home; the app
     * tracks the page in front from its first start only, so the screens are opened from this start's home page
     */
    @Before
    public void startApp() throws Exception {
        // Bound to StandInEnvironment.server() on each setup, since stopServer ends the previous
        // test's server.
        orders = ScanRoutes.of(StandInEnvironment.server());
        StandInEnvironment.store();
        app = RuntimeEnvironment.getApplication();
        home = AppHost.launch(app, AppHost.launcherIntent(app));
        // The first read tests for a dialog and the second clicks its confirm button; home then
        // becomes the activity the consent page started.
        if (AppHost.topDialog() != null) {
            AppHost.click(AppHost.topDialog(), "dialog_confirm");
            home = AppHost.next(app, home);
        }
        assertEquals(PKG + ".activity.QYMainActivity", home.getClass().getName());
        StandInEnvironment.signIn("7001", "token-scan");
        // Camera is granted before any scan screen opens.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Forgets the activities started during startup, so the next one found is one a test
        // opened.
        Shadows.shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        QRScanActivity.setScanText(null);
        StandInEnvironment.stopServer();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 200 polls, each with a 25 ms sleep and 100 ms of looper time; the final assert
        // reports the failure if the condition still does not hold.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }

    /** the next screen that home started */
    private Activity openStarted() throws Exception {
        Activity page = AppHost.next(app, home);
        assertNotNull(page);
        return page;
    }

    /** as the mini-program's ScanCodeExtApi opens the screen from the page in front (home here) */
    private void launchScanCodeExt(String title, IApiCallback callback) throws Exception {
        // Reflective call by class name, with arguments in launch's parameter order: the caller
        // activity, an empty string, the title, two empty strings, false and the callback.
        Class.forName(PKG + ".activity.ScanCodeExtActivity").getMethod("launch", Activity.class, String.class,
                String.class, String.class, String.class, boolean.class, IApiCallback.class)
                .invoke(null, home, "", title, "", "", false, callback);
    }

    @Test
    public void scanCodeReturnsTheTextToItsCaller() throws Exception {
        // Set before the launch: the screen finishes during the launch, with the text as its
        // result in the "result" extra.
        QRScanActivity.setScanText("https://menu.example/t/12");
        Activity scan = AppHost.launch(app, new Intent().setClassName(app, PKG + ".activity.ScanCodeActivity"));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scan).getResultCode());
        assertEquals("https://menu.example/t/12", Shadows.shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void scanCodeExtAnswersTheTextOrTheCancel() throws Exception {
        Answer scanned = new Answer();
        launchScanCodeExt("扫桌码", scanned);
        // Set after launch but before openStarted brings the started screen up.
        QRScanActivity.setScanText("TABLE-7");
        Activity page = openStarted();
        assertNull(scanned.fail);
        assertTrue(scanned.success.toString().contains("TABLE-7"));
        assertTrue(page.isFinishing());

        Answer cancelled = new Answer();
        // An empty title leaves the screen showing the title checked below; pressing back answers
        // with a failure of code -1 and no success.
        launchScanCodeExt("", cancelled);
        Activity second = openStarted();
        assertEquals("扫一扫", ((TextView) AppHost.findById(second.getWindow().getDecorView(), "tv_title")).getText().toString());
        AppHost.findById(second.getWindow().getDecorView(), "iv_back").performClick();
        assertNull(cancelled.success);
        assertEquals(-1, cancelled.fail.getInt("code"));
    }

    private Activity openSendOrder(String code) throws Exception {
        // as the mini-program's GoToScanCodeSendOrder opens it from the page in front (home here)
        home.startActivity(new Intent().setClassName(app, PKG + ".activity.ScanCodeSendOrderActivity"));
        // Set after the start but before openStarted brings the screen up.
        QRScanActivity.setScanText(code);
        Activity page = openStarted();
        View start = AppHost.findById(page.getWindow().getDecorView(), "b_start");
        // b_start is clicked only when it is present and shown.
        if (start != null && start.isShown()) {
            start.performClick();
        }
        return page;
    }

    private static String toast(Activity page) {
        View toast = AppHost.findById(page.getWindow().getDecorView(), "toast");
        // A hidden toast reads as empty text, so a contains check never matches it.
        if (toast.getVisibility() != View.VISIBLE) {
            return "";
        }
        return ((TextView) AppHost.findById(page.getWindow().getDecorView(), "tv_toast")).getText().toString();
    }

    @Test
    public void aSingleOrderIsDispatched() throws Exception {
        // The last argument is false here; the delayed-order test passes true.
        orders.addOrder("CODE-1", "O1", "18", "外卖", "张三", "13800000000", false);
        Activity page = openSendOrder("CODE-1");
        await(() -> orders.order("O1").dispatched);
        await(() -> toast(page).contains("发配送成功"));
    }

    @Test
    public void aCodeWithTwoOrdersShowsTheListAndDispatchesThePickedOne() throws Exception {
        orders.addOrder("CODE-2", "O2", "21", "外卖", "李四", "13800000001", false);
        orders.addOrder("CODE-2", "O3", "22", "外卖", "王五", "13800000002", false);
        openSendOrder("CODE-2");
        await(() -> AppHost.topDialog() != null);
        Dialog dialog = AppHost.topDialog();
        // A positive height means a fixed pixel size, not WRAP_CONTENT or MATCH_PARENT, which are
        // negative constants.
        assertTrue(dialog.getWindow().getAttributes().height > 0);
        android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) AppHost.findById(dialog.getWindow().getDecorView(), "rv_orders");
        // Measured and laid out by hand at 1000x1000 px so view holders exist; position 1 is the
        // second order added, O3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> orders.order("O3").dispatched);
        assertFalse(orders.order("O2").dispatched);
    }

    @Test
    public void anUnknownCodeShowsTheServersError() throws Exception {
        Activity page = openSendOrder("NO-SUCH-CODE");
        await(() -> toast(page).contains("NO-SUCH-CODE"));
    }

    @Test
    public void aScanRestartDueWhileTheScreenIsAwayWaitsForItsReturn() throws Exception {
        ScanCodeSendOrderActivity page = (ScanCodeSendOrderActivity) openSendOrder("NO-SUCH-CODE");
        await(() -> toast(page).contains("NO-SUCH-CODE")); // the scan restarts two seconds after the error
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // onPause runs through Instrumentation as the system would. Three seconds of looper time
        // then pass the two-second restart while the screen is away.
        instrumentation.callActivityOnPause(page);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(page.cameraScanner.d());

        // A new order and scan text are set while paused; O5 must be dispatched only once the
        // screen resumes.
        orders.addOrder("CODE-5", "O5", "31", "外卖", "钱七", "13800000005", false);
        QRScanActivity.setScanText("CODE-5");
        instrumentation.callActivityOnResume(page);
        await(() -> orders.order("O5").dispatched);
    }

    @Test
    public void theSettingButtonOpensTheServersSettingsPageInTheWebContainer() throws Exception {
        // A null scan text leaves the scanner with no text to return.
        Activity page = openSendOrder(null);
        AppHost.findById(page.getWindow().getDecorView(), "mbar_dispather_setting").performClick();
        Activity web = AppHost.next(app, page);
        // The container id is looked up by name at run time in the web page's package.
        int id = web.getResources().getIdentifier("knb_container", "id", web.getPackageName());
        KNBWebFragment container = (KNBWebFragment) ((FragmentActivity) web).getSupportFragmentManager().findFragmentById(id);
        String loaded = Shadows.shadowOf(container.webView).getLastLoadedUrl();
        // The URL must start with the server's settings path and the signed-in token, followed by
        // further parameters after '&'.
        assertTrue(loaded, loaded.startsWith(StandInEnvironment.server().url() + "/aggregator/settings/index?token=token-scan&"));
    }

    @Test
    public void aDelayedOrderIsCancelledBeforeItIsDispatched() throws Exception {
        // The last argument is true, marking this order delayed.
        orders.addOrder("CODE-4", "O4", "30", "外卖", "赵六", "13800000004", true);
        openSendOrder("CODE-4");
        await(() -> AppHost.topDialog() != null);
        // Confirming the positive button must end with O4 dispatched and its isDelayOrder at 0.
        AppHost.click(AppHost.topDialog(), "positive_button");
        await(() -> orders.order("O4").dispatched);
        assertEquals(0, orders.order("O4").isDelayOrder);
    }
}
