/*
 * Drives the device-management and login-log screens through the router against a stub server that
 * each test starts fresh. setUp signs one user in, issues a second token for the same user and
 * registers it as used from another device, so the screens start with two devices and two
 * sign-ins. The logout test finds a visible offline button in a laid-out list and confirms it
 * through the dialog. It then checks that only the second token stopped resolving on the server. A
 * third test gives isSameDayAsToday a time of today that lies across a UTC midnight from now.
 */
package com.meituan.epassport.manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellenia.aggregator.router.EPassportRouteTable;
import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.banma.router.base.RouterHelper;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.manage.device.view.EPassportDeviceLogFragment;
import com.meituan.epassport.manage.device.view.EPassportDeviceManageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Device management and the login log, opened as the router opens "ep_device_manage" and "ep_device_log":
 * the devices signed in to the account, logging one of them out, and the sign-ins of the account.
 */
@RunWith(RobolectricTestRunner.class)
public class EPassportManageDeviceTest {

    /**
     * Started anew in setUp and stopped in tearDown, so no test sees another test's users or
     * tokens.
     */
    private StubServer server;
    private ServerState.User user;
    /**
     * A second token for the same user, registered as the other device; the logout test expects
     * exactly this token to stop resolving.
     */
    private String otherToken;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        user = ManageTestSupport.signIn(server, "13800000002", "Pass12345");
        otherToken = server.state().issueToken(user);
        // Gives the account a second device and a second sign-in, which the size checks of 2 rely
        // on.
        ManageTestSupport.useFromAnotherDevice(server, otherToken, "other-phone");
        RouterHelper.init(RuntimeEnvironment.getApplication(), EPassportRouteTable.buildRouteTable());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens a route with a tips extra whose value is "tips" and returns the activity the router
     * started; the device test reads that value back from the tips view.
     */
    private Activity open(String route) throws Exception {
        RouterHelper.open(route, Collections.singletonMap("tips", "tips"));
        return ManageTestSupport.startedActivity(RuntimeEnvironment.getApplication());
    }

    /**
     * Measures and lays the list out at 1080x1920 so it creates its rows; a list that was never
     * laid out has no child rows to click.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTheDevicesAndLogsOtherOneOut() throws Exception {
        Activity screen = open("ep_device_manage");
        final EPassportDeviceManageFragment fragment = (EPassportDeviceManageFragment)
                ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container);

        // Waits for the device list from the server; the two entries are the signed-in device and
        // other-phone.
        assertTrue(ManageTestSupport.await(() -> fragment.devices.size() == 2));
        assertEquals("tips", ((TextView) screen.findViewById(R.id.device_manage_tips)).getText().toString());
        RecyclerView list = laidOut((RecyclerView) screen.findViewById(R.id.device_recyclerview));
        View offline = null;
        // Keeps the last row whose offline button is visible; at least one row, the other
        // device's, must offer it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.tv_offline_btn);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                offline = button;
            }
        }
        assertNotNull(offline);
        offline.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The test confirms with the negative button; the assertions below depend on that button
        // starting the logout.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main thread before polling starts.
        ShadowLooper.idleMainLooper();

        // The other token stops resolving and the list shrinks to one, while the local token still
        // maps to the same user, so only the other device was logged out.
        assertTrue(ManageTestSupport.await(() -> server.state().userByToken(otherToken) == null));
        assertTrue(ManageTestSupport.await(() -> fragment.devices.size() == 1));
        assertEquals(user.id, server.state().userByToken(TokenStore.getToken()).id);
    }

    @Test
    public void loginLogShowsTheSignInsOfTheAccount() throws Exception {
        Activity screen = open("ep_device_log");
        final EPassportDeviceLogFragment fragment = (EPassportDeviceLogFragment)
                ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container);

        assertTrue(ManageTestSupport.await(() -> fragment.logs.size() == 2));
        // Index 1 holds the other device's sign-in, so the test expects the sign-in from setUp to
        // come first.
        assertEquals("other-phone", fragment.logs.get(1).uuid);
    }

    @Test
    public void aSignInEarlierThisLocalDayCountsAsToday() throws Exception {
        Activity screen = open("ep_device_log");
        EPassportDeviceLogFragment fragment = (EPassportDeviceLogFragment)
                ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container);
        // The default zone is shared by the whole process, so finally restores it for later tests.
        TimeZone saved = TimeZone.getDefault();
        try {
            // A fixed offset of eight hours puts local midnight away from UTC midnight, so the two
            // can't coincide.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
            Calendar day = Calendar.getInstance();
            long now = day.getTimeInMillis() / 1000;
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long start = day.getTimeInMillis() / 1000;
            // the local day holds one UTC midnight: a time of today on the other side of it from now
            long other = now / 86400 == start / 86400 ? start + 86399 : start;

            // Example: at 10:00 local, now is 02:00 UTC and start is 16:00 UTC the day before, so
            // the day numbers differ and other is start. At 05:00 local both fall in one UTC day,
            // so other is 23:59:59 local. Either way, a check by UTC day number would fail while a
            // local-day check passes.
            assertTrue(EPassportDeviceLogFragment.isSameDayAsToday(fragment, other));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
