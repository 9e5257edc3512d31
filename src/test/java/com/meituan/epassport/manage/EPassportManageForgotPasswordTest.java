/*
 * Walks both forgot-password launch types against a stub server, reading SMS codes from the
 * server's state. Type 2 starts from a phone number, waits for the one-account list, clicks its
 * row and sets a new password. Type 1 starts from the account login and reaches the phone step.
 * There a fixed wrong code is refused before the issued one is accepted. Success is judged on the
 * server's user record, whose password field changes once the last commit lands.
 */
package com.meituan.epassport.manage;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.epassport.base.manage.AccountManagerHolder;
import com.meituan.epassport.base.track.AnalyticsTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Forgot password, opened as the login screen's "forgot" dialog opens it: by account (launch type 1) the
 * code goes to the account's phone; by phone (launch type 2) the phone's SMS code lists its accounts, and
 * the chosen one gets a new password.
 */
@RunWith(RobolectricTestRunner.class)
public class EPassportManageForgotPasswordTest {

    /**
     * Assigned inside each test rather than in a setup method; tearDown stops whichever server the
     * test started.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneCodeListsAccountsAndResetsTheChosenOne() throws Exception {
        server = StubServer.start(0);
        ServerState.User user = ManageTestSupport.signIn(server, "13800000003", "Old12345a");
        EPassportManage.install();
        FragmentActivity login = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Launch type 2: the reset starts from the phone number.
        AccountManagerHolder.getAccountManager().openForgetPage(login, 2);
        final Activity screen = ManageTestSupport.startedActivity(RuntimeEnvironment.getApplication());

        ((TextView) screen.findViewById(R.id.phone_number_ict)).setText("13800000003");
        screen.findViewById(R.id.send_verify_code_btn).performClick();
        // Sending is asynchronous; polling until the server stores a code for this phone keeps the
        // next line from reading null.
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode("13800000003") != null));
        ((TextView) screen.findViewById(R.id.sms_code_ict)).setText(server.state().smsCode("13800000003"));
        screen.findViewById(R.id.commit_btn).performClick();

        // The list view may not exist until the code check returns, hence the null check before
        // its adapter; one item means one account owns this phone.
        assertTrue(ManageTestSupport.await(() -> screen.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Lays the list out so row 0 exists and can take the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        assertTrue(ManageTestSupport.await(() -> screen.findViewById(R.id.new_password_ict) != null));
        ((TextView) screen.findViewById(R.id.new_password_ict)).setText("New67890b");
        screen.findViewById(R.id.commit_btn).performClick();

        // The test holds the server's own user object, so its password field shows the reset; the
        // phone must stay as it was.
        assertTrue(ManageTestSupport.await(() -> "New67890b".equals(user.password)));
        assertEquals("13800000003", user.phone);
    }

    @Test
    public void accountCodeResetsItsPasswordAndAWrongCodeIsRefused() throws Exception {
        server = StubServer.start(0);
        ServerState.User user = ManageTestSupport.signIn(server, "13800000004", "Old12345a");
        FragmentActivity login = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Launch type 1: the reset starts from the account, and the code goes to that account's
        // phone.
        AccountManagerHolder.getAccountManager().openForgetPage(login, 1);
        final Activity screen = ManageTestSupport.startedActivity(RuntimeEnvironment.getApplication());

        ((TextView) screen.findViewById(R.id.account_ict)).setText(user.login);
        screen.findViewById(R.id.commit_btn).performClick();
        // tv_mobile appears once the account is found and the phone step is shown.
        assertTrue(ManageTestSupport.await(() -> screen.findViewById(R.id.tv_mobile) != null));
        // leaving the account step records that its page disappeared
        assertTrue(Statistics.getChannel(AnalyticsTracker.CHANNEL).events().contains("c_urq7mieh page_disappear {}"));
        screen.findViewById(R.id.send_verify_code_btn).performClick();
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode("13800000004") != null));
        ((TextView) screen.findViewById(R.id.sms_code_ict)).setText("000000");
        screen.findViewById(R.id.commit_btn).performClick();
        assertTrue(ManageTestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, screen.findViewById(R.id.new_password_ict));

        ((TextView) screen.findViewById(R.id.sms_code_ict)).setText(server.state().smsCode("13800000004"));
        screen.findViewById(R.id.commit_btn).performClick();
        assertTrue(ManageTestSupport.await(() -> screen.findViewById(R.id.new_password_ict) != null));
        ((TextView) screen.findViewById(R.id.new_password_ict)).setText("New67890b");
        screen.findViewById(R.id.commit_btn).performClick();

        assertTrue(ManageTestSupport.await(() -> "New67890b".equals(user.password)));
    }
}
