/*
 * Covers the route opener: a route id or a router URL reaches the native page registered for it,
 * with the parameters carried as intent extras. It also checks that a URL of a handled type is
 * sent to its handler, and that an unknown target fails. Every test shares the route table set up
 * before it and the results list the callback fills.
 */
package com.meituan.banma.router.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opening routes: a route id reaches its native page with the parameters, a router URL goes to the
 * handler of its type, and an unknown page fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterHelperTest {
    /**
     * Outcomes recorded in call order as text, so a test can compare one string such as "ok
     * notice" or "fail 404".
     */
    private final List<String> results = new ArrayList<>();
    /**
     * A success records the URL it is given. A failure records only its numeric code.
     */
    private final RouteCallback callback = new RouteCallback() {
        @Override
        public void onSuccess(@NonNull String url) {
            results.add("ok " + url);
        }

        @Override
        public void onFailure(@NonNull String url, int code) {
            results.add("fail " + code);
        }
    };
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The route table maps "router_test_page" to the plain platform Activity, so each test can
        // check the started component by class name.
        RouterHelper.init(app, new RouteTable().add("router_test_page", Activity.class));
    }

    @Test
    public void routeIdOpensItsNativePageWithParams() {
        Map<String, String> params = new HashMap<>();
        params.put("tips", "hello");
        // The bare id is looked up in the table. Its parameters must come out as string extras of
        // the started intent.
        RouterHelper.open("router_test_page", params);

        // The intent recorded on the application's shadow is the one the router started, since the
        // route was opened without an activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("hello", started.getStringExtra("tips"));
    }

    @Test
    public void routerUrlOpensItsNativePageWithParams() {
        Map<String, String> params = new HashMap<>();
        params.put("tips", "hello");
        // The id here travels in the URL's target query parameter, not as the whole string, and
        // must reach the same page as the bare id.
        RouterHelper.open("banma://router?target=router_test_page", params);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("hello", started.getStringExtra("tips"));
    }

    @Test
    public void routerUrlGoesToTheHandlerOfItsType() {
        // With type=4 the handler shows the URL's message parameter as a toast. It reports success
        // with the target ("notice") as its URL.
        RouterHelper.openScheme("banma://router?target=notice&type=4&message=hi", callback);

        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals("ok notice", results.get(0));
    }

    @Test
    public void unknownPageFails() {
        // A target missing from the table is reported through the callback with code 404, not as
        // an exception.
        RouterHelper.openUri(app, "banma://router?target=router_test_missing", callback);

        assertEquals("fail 404", results.get(0));
    }
}
