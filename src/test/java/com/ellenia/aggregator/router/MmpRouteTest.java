/*
 * Routes the order_detail target through RouterHelper and follows it all the way to the page that
 * opens. The router must start an intent with the aggregator scheme and report that same URL
 * through onSuccess. The package manager must resolve that intent to HeraActivity. HeraActivity,
 * built with that intent, must take a page path that carries the route's orderId=5 as its query.
 * NCAppInfo and RouterHelper are initialised by hand because the test runs on a plain Application.
 */
package com.ellenia.aggregator.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.c;
import com.meituan.banma.router.base.RouteCallback;
import com.meituan.banma.router.base.RouteTable;
import com.meituan.banma.router.base.RouterHelper;
import com.meituan.mmp.lib.HeraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A mini-program route (QYRouterSchemeDefine's order_detail, type MMP) goes through DynMMPHandler to
 * the app's link aggregator://www.meituan.com/mmp, which opens the container on that page with the
 * route's other parameters in targetPath.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MmpRouteTest {

    /**
     * Runs on a plain Application, so none of the app's own startup runs; the test initialises
     * only what routing needs.
     */
    @Test
    public void mmpRouteOpensTheContainerOnItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        NCAppInfo.init(app, new c());
        RouterHelper.init(app, new RouteTable());
        // results fills from the callback, and results.get(0) is read right after openUri without
        // any waiting, so the callback must run before openUri returns.
        final List<String> results = new ArrayList<>();
        RouterHelper.openUri(app, "banma://router?target=order_detail&orderId=5", new RouteCallback() {
            @Override
            public void onSuccess(@NonNull String url) {
                results.add(url);
            }

            @Override
            public void onFailure(@NonNull String url, int code) {
                results.add("fail " + code);
            }
        });

        // The application context starts the activity, so the intent is read from the
        // application's shadow and not from an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("aggregator", started.getData().getScheme());
        // The URL reported to onSuccess must equal the data of the intent that was started.
        assertEquals(started.getData().toString(), results.get(0));
        // Resolving through the package manager checks the manifest's intent filter as well as the
        // intent, which naming the class directly would skip.
        ResolveInfo info = app.getPackageManager().resolveActivity(started, 0);
        assertEquals(HeraActivity.class.getName(), info.activityInfo.name);
        HeraActivity page = Robolectric.buildActivity(HeraActivity.class, started).setup().get();
        // The expected page path keeps orderId=5 as its query, which shows that the route's other
        // parameters were passed through.
        assertEquals("a8ce53cc39d147db/pages/order/pages/orderDetail/index?orderId=5", page.getPagePath());
    }
}
