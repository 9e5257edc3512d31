/*
 * Runs the SMS step of the find-password-by-account flow through PhoneForgotPresenter, using the
 * account login stored on the host activity. Once the view exists it hides the phone-entry widgets
 * of the layout, wires the send, countdown-finish, next and contact-service controls, and requests
 * the masked mobile. Results come back through the PhoneView callbacks. showMaskedLogin fills the
 * number, onSuccess starts the resend countdown, and onFinish moves on through the host. Some
 * failures show a toast: only an ApiException2 that carries a message. The presenter is created in
 * onCreate and unsubscribed in onDestroy.
 */
package com.meituan.epassport.manage.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ProgressCallback;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.InputClearText;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.ServiceNavigator;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.forgot.contract.ForgotPhoneContract;
import com.meituan.epassport.manage.forgot.presenter.PhoneForgotPresenter;

/**
 * Find password by account, second step: shows the masked phone of the account entered before, sends it
 * an SMS code and verifies the code, which the reset step then uses.
 */
public class EPassportVerifySmsForAccountFragment extends BaseFragment implements ForgotPhoneContract.PhoneView {

    /**
     * Created in onCreate, so it already exists when onViewCreated calls requestMaskMobile.
     */
    public PhoneForgotPresenter presenter;
    public ProgressCallback host;
    public TextView maskedPhoneText;
    public InputClearText smsCodeInput;
    public CountdownButton sendCodeButton;
    public Button nextButton;
    /**
     * Starts at 1, and onCreate overwrites it from the "launch_type" argument when arguments are
     * present.
     */
    public int launchType = 1;

    public static EPassportVerifySmsForAccountFragment newInstance(int launchType) {
        EPassportVerifySmsForAccountFragment fragment = new EPassportVerifySmsForAccountFragment();
        Bundle args = new Bundle();
        args.putInt("launch_type", launchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProgressCallback) {
            host = (ProgressCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The fallback of 1 matches the field's initial value, so a missing key and missing
            // arguments both give the same result.
            launchType = getArguments().getInt("launch_type", 1);
        }
        presenter = new PhoneForgotPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ManageResources.Layout2.epassport_fragment_verfiy_sms, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views are for typing a phone number. Here the phone is fixed by the account and
        // shown masked in tv_mobile, so they are hidden.
        view.findViewById(ManageResources.Id.phone_number_ict).setVisibility(View.GONE);
        view.findViewById(ManageResources.Id.inter_code_tv).setVisibility(View.GONE);
        view.findViewById(ManageResources.Id.mobile_area_code).setVisibility(View.GONE);
        maskedPhoneText = (TextView) view.findViewById(ManageResources.Id.tv_mobile);
        smsCodeInput = (InputClearText) view.findViewById(ManageResources.Id.sms_code_ict);
        sendCodeButton = (CountdownButton) view.findViewById(ManageResources.Id.send_verify_code_btn);
        nextButton = (Button) view.findViewById(ManageResources.Id.commit_btn);
        // Each listener is built around this fragment instance and calls back into its static
        // handlers.
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        sendCodeButton.setCompletionListener(new CountdownFinishListener(this));
        nextButton.setOnClickListener(new SmsAccountVerifyClickListener(this));
        view.findViewById(ManageResources.Id.btn_phone_inactive_first).setOnClickListener(new ContactServiceClickListener(this));
        // Called only after maskedPhoneText is bound, because showMaskedLogin writes into it.
        presenter.requestMaskMobile(EPassportFindPasswordActivity.getAccount(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    public static void onSendCodeClicked(EPassportVerifySmsForAccountFragment fragment, View view) {
        fragment.presenter.requestSmsCode(EPassportFindPasswordActivity.getAccount(fragment.getActivity()));
    }

    /**
     * Empty input shows a toast and sends nothing. Otherwise the code is stored on the activity
     * before the verify request, so the reset step can read it. A failed attempt leaves that value
     * in place until the next attempt overwrites it.
     */
    public static void onVerifyClicked(EPassportVerifySmsForAccountFragment fragment, View view) {
        String code = fragment.smsCodeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            fragment.showToast(fragment.getString(ManageResources.StringRes2.epassport_dialog_captcha_is_null));
            return;
        }
        EPassportFindPasswordActivity.setVerifyCode(fragment.getActivity(), code);
        fragment.presenter.verifySmsCode(EPassportFindPasswordActivity.getAccount(fragment.getActivity()), code);
    }

    /**
     * Goes on to the reset step.
     */
    public static void onNextClicked(EPassportVerifySmsForAccountFragment fragment, View view) {
        // With no host attached, nothing advances.
        if (fragment.host != null) {
            fragment.host.onShow();
        }
    }

    public static void onContactServiceClicked(EPassportVerifySmsForAccountFragment fragment, View view) {
        ServiceNavigator.openContactService(fragment.getActivity());
    }

    /**
     * Turns the send button back on so another code can be requested.
     */
    public static void enableSendCodeButton(EPassportVerifySmsForAccountFragment fragment) {
        fragment.sendCodeButton.setButtonEnabled();
    }

    @Override
    public void showMaskedLogin(String mobile) {
        maskedPhoneText.setText(mobile);
    }

    @Override
    public void onSuccess() {
        // Starts the send button's countdown; enableSendCodeButton is what turns the button back
        // on afterwards.
        sendCodeButton.startCountdown();
    }

    @Override
    public void onFinish() {
        // Reuses onNextClicked, so the host's onShow is the only path forward from this screen.
        onNextClicked(this, nextButton);
    }

    @Override
    public void onVerifyError(Throwable t) {
        showMessage(t);
    }

    @Override
    public void onSendError(Throwable t) {
        showMessage(t);
    }

    @Override
    public void onError(Throwable t) {
        showMessage(t);
    }

    private void showMessage(Throwable t) {
        // Only an ApiException2 with a non-empty message shows a toast; any other throwable, or an
        // empty message, shows nothing.
        if (t instanceof ApiException2 && !TextUtils.isEmpty(((ApiException2) t).getErrorMessage())) {
            showToast(((ApiException2) t).getErrorMessage());
        }
    }

    /**
     * This callback and onCodeReceived, onVerifyPassed and onYodaFailed are empty here, so those
     * events have no effect on this screen.
     */
    @Override
    public void showAccounts(CustomerAccountInfo customerAcctInfos) {
    }

    @Override
    public void showError2(Throwable e) {
        showMessage(e);
    }

    @Override
    public void onCodeReceived(String code) {
    }

    @Override
    public void onVerifyPassed(String checkCode) {
    }

    @Override
    public void showError(Throwable error) {
        showMessage(error);
    }

    @Override
    public void onYodaFailed() {
    }

    @Override
    public void dismissPopup() {
        // dismissPopup and refreshState serve as the hide and show pair for BaseFragment's
        // progress indicator.
        showProgress(false);
    }

    @Override
    public void refreshState() {
        showProgress(true);
    }

    @Override
    public FragmentActivity getActivity2() {
        // Exposes the host activity under the interface's own method name.
        return getActivity();
    }
}
