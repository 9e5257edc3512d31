/*
 * Covers both recovery flows reached from the change-phone screen's phone-inactive button, plus
 * two edge cases of the older flow. setUp gives the stub server's user the customer extras that
 * the checks compare against: company, legal person, ID number and phone. phoneOutOfService writes
 * the remote switch before clicking and returns the intent the click fired, so the switch decides
 * which of the two activities the test builds. In the new flow the second of two offered ways is
 * the legal person's phone check, after which a second page binds a new login phone. In the older
 * flow a risk-check response and the operator form file a recovery request for review. The last
 * test recreates a host while an account chooser is open and checks that confirming in the
 * restored chooser removes it.
 */
package com.meituan.epassport.manage;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellenia.aggregator.login.AccountBridge;
import com.ellenia.aggregator.stubserver.ServerState;
import com.ellenia.aggregator.stubserver.StubServer;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.epassport.manage.customer.CustomerManagerActivity;
import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.operator.OperatorAuthenticationFragment;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.ChooseAccDialogFragment;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.epassport.manage.customerv2.CustomerFindManagerActivity;
import com.meituan.epassport.manage.customerv2.bindphone.FindAccountBindPhoneFragment;
import com.meituan.epassport.manage.customerv2.verification.FindAccountVerificationFragment;
import com.meituan.epassport.manage.customerv2.verification.phone.FindAccountVerificationPhoneFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Account recovery when the phone is out of service, reached from the change-phone screen's "phone out of
 * service" entry. With the remote switch ep_customer_find_account on: the legal person's identity and phone
 * code, then a new login phone; with it off: the risk check and the legal person's check, then a recovery
 * request filed for review.
 */
@RunWith(RobolectricTestRunner.class)
public class EPassportManageRecoveryTest {

    private static final String LEGAL_PHONE = "13700000041";
    private static final String NEW_PHONE = "13900000042";
    private StubServer server;
    private ServerState.User user;
    private CustomerFindManagerActivity screen;
    private FindAccountVerificationFragment verification;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        user = ManageTestSupport.signIn(server, "13800000040", "Pass12345");
        // The legal person's name, ID number and phone are checked against these fields; the
        // wrong-ID cases differ from legalPersonId only in the last four digits.
        user.extra.put("customerType", "2");
        user.extra.put("customerName", "测试公司");
        user.extra.put("legalPerson", "张小三");
        user.extra.put("legalPersonId", "110101199001011234");
        user.extra.put("legalPersonMobile", LEGAL_PHONE);
    }

    /** "phone out of service" on the change-phone screen, with the remote switch as given; the page it opens */
    private Intent phoneOutOfService(boolean newFlow) throws Exception {
        // Written before the click because the click reads it: true leads to
        // CustomerFindManagerActivity, false to CustomerManagerActivity, as the callers assert.
        Horn.put("epassport_common", "{\"ep_customer_find_account\":{\"androidOpen\":" + newFlow + "}}");
        Application app = RuntimeEnvironment.getApplication();
        AccountBridge.bindPhone(app, null);
        FragmentActivity changePhone = (FragmentActivity) ManageTestSupport.startedActivity(app);
        changePhone.findViewById(R.id.btn_phone_inactive).performClick();
        // Waits for the start request; getNextStartedActivity then takes it off the queue.
        assertTrue(ManageTestSupport.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null));
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private void openNewFlow() throws Exception {
        Intent intent = phoneOutOfService(true);
        assertEquals(CustomerFindManagerActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(CustomerFindManagerActivity.class, intent).setup().get();
        // The verification fragment in the container is the first page of the new flow.
        verification = (FindAccountVerificationFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** picks the legal person's phone among the ways the server offers */
    private FindAccountVerificationPhoneFragment choosePhoneCheck() throws Exception {
        // Two ways must be offered; index 1 is the legal person's phone check, which opens as a
        // child fragment under the tag below.
        assertTrue(ManageTestSupport.await(() -> verification.adapter != null && verification.adapter.getItemCount() == 2));
        RecyclerView ways = verification.verificationWayList;
        // Laid out so the rows exist and row 1 can be clicked.
        ways.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        ways.layout(0, 0, 1080, 1920);
        ways.getChildAt(1).performClick();
        ManageTestSupport.await(() -> verification.getChildFragmentManager().findFragmentByTag("COMPANY_LEGAL_PERSON_MOBILE") != null);
        return (FindAccountVerificationPhoneFragment)
                verification.getChildFragmentManager().findFragmentByTag("COMPANY_LEGAL_PERSON_MOBILE");
    }

    /**
     * Sets the text of a CustomerFormEditText inside the fragment's view, so the fragment must
     * already have a view.
     */
    private static void type(Fragment fragment, int field, String text) {
        ((CustomerFormEditText) fragment.getView().findViewById(field)).getEditText().setText(text);
    }

    /**
     * Fills in the legal person's phone, the issued code, the given ID number and the hidden part
     * of the name, then presses next; the right ID moves on, a wrong one is refused.
     */
    private void proveIdentity(String idNumber) throws Exception {
        openNewFlow();
        FindAccountVerificationPhoneFragment check = choosePhoneCheck();
        type(check, R.id.person_phone_edit, LEGAL_PHONE);
        check.countdownButton.performClick();
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode(LEGAL_PHONE) != null));
        type(check, R.id.auth_code_edit, server.state().smsCode(LEGAL_PHONE));
        type(check, R.id.person_id_card_edit, idNumber);
        check.nameView.getEditText().setText("小"); // the name is shown as 张*三
        check.nextButton.performClick();
    }

    @Test
    public void legalPersonCheckThenNewPhoneRecoversTheAccount() throws Exception {
        proveIdentity("110101199001011234");
        // fragmentIndex 1, with fragments[1] as the bind-phone page, shows that the identity check
        // passed.
        assertTrue(ManageTestSupport.await(() -> screen.fragmentIndex == 1));
        FindAccountBindPhoneFragment bind = (FindAccountBindPhoneFragment) screen.fragments.get(1);
        type(bind, R.id.person_phone_edit, NEW_PHONE);
        bind.sendCodeButton.performClick();
        assertTrue(ManageTestSupport.await(() -> server.state().smsCode(NEW_PHONE) != null));
        type(bind, R.id.auth_code_edit, server.state().smsCode(NEW_PHONE));
        bind.nextButton.performClick();

        // The new phone replaces the account's login phone on the server.
        assertTrue(ManageTestSupport.await(() -> NEW_PHONE.equals(user.phone)));
    }

    @Test
    public void wrongIdNumberIsRefused() throws Exception {
        proveIdentity("110101199001019999");

        assertTrue(ManageTestSupport.await(() -> "法人信息不正确".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the flow stays on the verification page and the login phone is
        // unchanged.
        assertEquals(0, screen.fragmentIndex);
        assertEquals("13800000040", user.phone);
    }

    @Test
    public void olderFlowFilesARecoveryRequestAfterTheLegalPersonCheck() throws Exception {
        // Sets the risk check's response before the older flow opens, so the flow can go on to the
        // legal person's form.
        YodaConfirm.setResponseCode("risk-check-passed");
        Intent intent = phoneOutOfService(false);
        assertEquals(CustomerManagerActivity.class.getName(), intent.getComponent().getClassName());
        CustomerManagerActivity older = Robolectric.buildActivity(CustomerManagerActivity.class, intent).setup().get();
        assertTrue(ManageTestSupport.await(() -> "OperatorAuthenticationFragment".equals(older.currentFragmentTag)));
        OperatorAuthenticationFragment check = (OperatorAuthenticationFragment) older.fragments.get("OperatorAuthenticationFragment");
        // The form fills in the surname from the server's legal person data, so the test waits for
        // it before typing.
        assertTrue(ManageTestSupport.await(() -> "张".contentEquals(check.surnameText.getText())));

        check.nameEdit.setText("小"); // the name is shown as 张*三
        check.phoneEdit.getEditText().setText(LEGAL_PHONE);
        check.idCardEdit.getEditText().setText("110101199001019999");
        // The legal person check runs when the name field loses focus, so the test calls that
        // listener directly; with the wrong ID, legalPersonValid must stay false.
        check.nameEdit.getOnFocusChangeListener().onFocusChange(check.nameEdit, false);
        assertTrue(ManageTestSupport.await(() -> "法人信息不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(check.legalPersonValid);

        check.idCardEdit.getEditText().setText("110101199001011234");
        check.nameEdit.getOnFocusChangeListener().onFocusChange(check.nameEdit, false);
        assertTrue(ManageTestSupport.await(() -> check.legalPersonValid));
        // With the check passed and the box ticked, next files the request, which the server marks
        // checking while the activity moves to its checking page.
        check.privacyCheckBox.setChecked(true);
        check.nextButton.performClick();

        assertTrue(ManageTestSupport.await(() -> "checking".equals(user.extra.get("recoveryRequest"))));
        assertTrue(ManageTestSupport.await(() -> "CheckingFragment".equals(older.currentFragmentTag)));
    }

    @Test
    public void olderFlowRebindThatCannotReachTheServerSaysSoAndCloses() throws Exception {
        // A REBIND scene for this user's id, handed in as an account chosen earlier in the flow.
        CustomerViewModel chosen = new CustomerViewModel();
        chosen.setAccountId(String.valueOf(user.id));
        chosen.setWorkType(CustomerScene.REBIND);
        // Stopped before the activity is built, so its first request can't reach the server; the
        // test expects the network-error toast and the activity to finish.
        server.stop();
        CustomerManagerActivity older = Robolectric.buildActivity(CustomerManagerActivity.class,
                CustomerManagerActivity.createIntent(RuntimeEnvironment.getApplication(), chosen)).setup().get();

        assertTrue(ManageTestSupport.await(older::isFinishing));
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountChosenAfterTheChooserWasRecreatedClosesIt() throws Exception {
        CustomerAccountInfo info = new CustomerAccountInfo();
        // AccountInfo is an inner class, so each row is made through the info instance.
        CustomerAccountInfo.AccountInfo first = info.new AccountInfo();
        first.login = "shop-a";
        CustomerAccountInfo.AccountInfo second = info.new AccountInfo();
        second.login = "shop-b";
        info.customerAcctInfos = new ArrayList<>(Arrays.asList(first, second));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChooseAccDialogFragment chooser = ChooseAccDialogFragment.newInstance(info);
        // The listener does nothing; the test checks only that the chooser closes.
        chooser.setListener(account -> { });
        chooser.show(host.get().getSupportFragmentManager(), "customers");
        // Lets the show transaction commit, so the chooser exists before the host is recreated.
        ShadowLooper.idleMainLooper();

        host.recreate(); // the phone is turned while the chooser is open
        // Recreation replaces the host activity, so the restored chooser is looked up again by its
        // tag.
        ChooseAccDialogFragment restored = (ChooseAccDialogFragment)
                host.get().getSupportFragmentManager().findFragmentByTag("customers");
        RecyclerView list = restored.getView().findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // Row 0 picks the first account; confirm must then dismiss the restored chooser.
        restored.getView().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("customers"));
    }
}
