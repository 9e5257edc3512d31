/*
 * Starts the app to its home activity and opens URLs through WebViewLauncher, which it reaches by
 * reflection. It then inspects the KNBWebViewActivity that opens and the KNBWebFragment inside it.
 * The WebView's shadow shows what was loaded and what JavaScript was evaluated. Location tests set
 * a GPS fix on the shadow LocationManager, call the page bridge directly, and parse the JSON
 * answer out of the JavaScript that calls back into the page.
 */
package com.ellenia.aggregator.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellenia.aggregator.AppHost;
import com.sankuai.meituan.android.knb.KNBWebFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The web container as the app opens it (WebViewLauncher) with the app started: the page and its title, the
 * white list, and the page's getLocation bridge call (app classes named by string, see AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class KnbWebTest {
    private static final String PKG = "com.ellenia.aggregator";

    /**
     * Both fields are set anew by startApp before each test and read by open().
     */
    private Application app;
    private Activity home;

    /** the methods share one process: its first start shows the consent, the later ones go straight home */
    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        home = AppHost.launch(app, AppHost.launcherIntent(app));
        // When no dialog is showing, the launched activity is already the home screen and needs no
        // further step.
        if (AppHost.topDialog() != null) {
            AppHost.click(AppHost.topDialog(), "dialog_confirm");
            home = AppHost.next(app, home);
        }
        assertEquals(PKG + ".activity.QYMainActivity", home.getClass().getName());
    }

    private Activity open(String url) throws Exception {
        // openUrl is static, so it is invoked with a null receiver. The home activity serves as
        // the Context that starts the page.
        Class.forName(PKG + ".web.utils.WebViewLauncher").getMethod("openUrl", Context.class, String.class).invoke(null, home, url);
        Activity page = AppHost.next(app, home);
        assertNotNull(page);
        assertEquals(PKG + ".web.activity.KNBWebViewActivity", page.getClass().getName());
        return page;
    }

    private static KNBWebFragment container(Activity page) {
        // The container's fragment id is resolved by resource name, because the app's R class is
        // not referenced here.
        int id = page.getResources().getIdentifier("knb_container", "id", page.getPackageName());
        return (KNBWebFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * The GPS provider is enabled and a fix with 10 m accuracy and the current time is pushed to
     * the shadow LocationManager. A later call replaces the previous fix.
     */
    private void setFix(double lat, double lng) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(location);
    }

    /** calls the bridge as the page does and returns the answer handed back to the page */
    private static JSONObject bridge(WebView webView, String method, String callbackId) throws Exception {
        ShadowWebView shadow = Shadows.shadowOf(webView);
        ((KNBWebFragment.Bridge) shadow.getJavascriptInterface(KNBWebFragment.BRIDGE_NAME)).call(method, "{}", callbackId);
        // The answer comes back as a JavaScript call whose first argument is the quoted callback
        // id. For example, from `cb("cb1",{"status":"success"})` the marker `("cb1",` is found and
        // the text up to the last ')' parses as `{"status":"success"}`.
        String marker = "(\"" + callbackId + "\",";
        // The loop polls up to 200 times, draining the main looper and sleeping 25 ms between
        // tries, before failing with the callback id.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            String js = shadow.getLastEvaluatedJavascript();
            if (js != null && js.contains(marker)) {
                return new JSONObject(js.substring(js.indexOf(marker) + marker.length(), js.lastIndexOf(')')));
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no answer to " + callbackId);
    }

    @Test
    public void openUrlShowsThePageInTheContainerWithItsTitleAndBackCloses() throws Exception {
        // A URL with a query string and a fragment must reach the WebView unchanged.
        String url = "http://127.0.0.1:8080/aggregator/settings/index?token=t1#/deliveryRules";
        Activity page = open(url);
        KNBWebFragment container = container(page);
        assertEquals(url, Shadows.shadowOf(container.webView).getLastLoadedUrl());
        // The title callback is fired by hand, as the WebView would fire it once a page reports
        // its title.
        Shadows.shadowOf(container.webView).getWebChromeClient().onReceivedTitle(container.webView, "Delivery rules");
        assertEquals("Delivery rules", ((TextView) AppHost.findById(page.getWindow().getDecorView(), "web_title")).getText().toString());
        // The title bar's back button must finish the page activity.
        container.webTitleBar.mButtonLL.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void urlsOutsideTheWhiteListAreRefusedAndTheAppSchemeIsHandedOn() throws Exception {
        // A URL whose scheme is outside the white list opens the page but loads nothing into the
        // WebView.
        Activity page = open("ftp://files.example/list");
        assertNull(Shadows.shadowOf(container(page).webView).getLastLoadedUrl());

        // The app's own scheme is not loaded either. Instead it is handed on as an ACTION_VIEW
        // intent with the same URL.
        Activity second = open("aggregator://www.host.example/web?url=https%3A%2F%2Fpage.example%2F");
        assertNull(Shadows.shadowOf(container(second).webView).getLastLoadedUrl());
        Intent handedOn = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
        assertEquals("aggregator://www.host.example/web?url=https%3A%2F%2Fpage.example%2F", handedOn.getDataString());
        Activity inner = AppHost.launch(app, handedOn);
        assertEquals("https://page.example/", Shadows.shadowOf(container(inner).webView).getLastLoadedUrl());
    }

    @Test
    public void bridgeGetLocationAnswersTheDeviceFixThenTheCachedOne() throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        setFix(31.230416, 121.473701);
        WebView webView = container(open("https://page.example/")).webView;
        JSONObject first = bridge(webView, "getLocation", "cb1");
        assertEquals("success", first.getString("status"));
        assertEquals(31.230416, first.getDouble("lat"), 1e-9);
        assertEquals(121.473701, first.getDouble("lng"), 1e-9);

        // A second, different fix is set, yet the next call must still answer the first latitude,
        // so the earlier location is served from a cache.
        setFix(39.9042, 116.4074);
        JSONObject second = bridge(webView, "getLocation", "cb2");
        assertEquals(31.230416, second.getDouble("lat"), 1e-9);
    }

    @Test
    public void bridgeGetLocationWithoutPermissionFailsWithMinus100() throws Exception {
        // With both location permissions denied, the bridge answers with status "fail" and
        // errorCode -100 even though a fix exists.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        setFix(31.230416, 121.473701);
        JSONObject answer = bridge(container(open("https://page.example/")).webView, "getLocation", "cb1");
        assertEquals("fail", answer.getString("status"));
        assertEquals(-100, answer.getInt("errorCode"));
    }
}
