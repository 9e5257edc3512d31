/*
 * Runs the SMS step of the forgot-old-password flow through ModifyForgotVerifySmsPresenterImpl.
 * When the view is created it sets up the action bar, binds the phone text, code input and two
 * buttons, and then asks the presenter for the account info. Results come back through the view
 * callbacks. showAccount fills the phone text, startCountdown runs the resend timer, and
 * showVerifySuccess moves on through the ProgressCallback host. Errors show a toast only when they
 * are an ApiException2 with a message. The presenter lives from onCreate until onDestroy, where it
 * is unsubscribed.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ProgressCallback;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;

/**
 * First step of the forgot-old-password flow: shows the signed-in account's phone, sends it an SMS code
 * and verifies the code; the code is kept on the host activity for the new-password step.
 */
public class ModifyForgotVerifySmsFragment extends BaseFragment implements ModifyForgotVerifySmsView {

    /**
     * Created in onCreate, before onViewCreated calls fetchAccountInfo on it.
     */
    public ModifyForgotVerifySmsPresenterImpl presenter;
    /**
     * Null when the activity is not a ProgressCallback; onNextClick then does nothing.
     */
    public ProgressCallback progressCallback;
    public TextView accountText;
    public EditText smsCodeInput;
    public CountdownButton sendCodeButton;
    public Button nextButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProgressCallback) {
            progressCallback = (ProgressCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ModifyForgotVerifySmsPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_modify_forgot_verify_sms, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SimpleActionBar) view.findViewById(R.id.action_bar)).setupNavigation();
        accountText = (TextView) view.findViewById(R.id.tv_mobile);
        smsCodeInput = (EditText) view.findViewById(R.id.codeEt);
        sendCodeButton = (CountdownButton) view.findViewById(R.id.send_verify_code_btn);
        nextButton = (Button) view.findViewById(R.id.commit_btn);
        sendCodeButton.setOnClickListener(new VerifySmsResendClickListener(this));
        sendCodeButton.setCompletionListener(new CountdownFinishListener(this));
        nextButton.setOnClickListener(new VerifySmsSubmitClickListener(this));
        // Called last so that showAccount finds accountText already bound.
        presenter.fetchAccountInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    public static void onResendClick(ModifyForgotVerifySmsFragment fragment, View v) {
        // Sends with the fixed arguments 0 and null; no user input is read for a resend.
        fragment.presenter.sendSms(0, null);
    }

    public static void onSubmitClick(ModifyForgotVerifySmsFragment fragment, View v) {
        // Empty input shows a toast and sends nothing. Otherwise the code is saved on the activity
        // before verifySms, so it stays there whether or not verification passes, until the next
        // attempt overwrites it.
        String code = fragment.smsCodeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            fragment.showToast(fragment.getString(R.string.epassport_dialog_captcha_is_null));
            return;
        }
        EPassportModifyForgotPasswordActivity.setVerifyCode(fragment.getActivity(), code);
        fragment.presenter.verifySms(0, null, code);
    }

    /**
     * Goes on to the new-password step.
     */
    public static void onNextClick(ModifyForgotVerifySmsFragment fragment, View v) {
        if (fragment.progressCallback != null) {
            fragment.progressCallback.onShow();
        }
    }

    public static void onCountdownFinish(ModifyForgotVerifySmsFragment fragment) {
        // Turns the send button back on so another code can be requested.
        fragment.sendCodeButton.setButtonEnabled();
    }

    @Override
    public void showAccount(BizInfoResult account) {
        if (account != null) {
            // Prefers the masked mobile and falls back to the masked login when the mobile is null
            // or empty. For example, with no masked mobile, the masked login is shown. A null
            // account leaves the text unchanged.
            accountText.setText(TextUtils.isEmpty(account.getMaskMobile()) ? account.getMaskLogin() : account.getMaskMobile());
        }
    }

    @Override
    public void showAccountError(Throwable throwable) {
        showMessage(throwable);
    }

    @Override
    public void startCountdown() {
        sendCodeButton.startCountdown();
    }

    @Override
    public void showSendError(Throwable throwable) {
        showMessage(throwable);
    }

    @Override
    public void showVerifySuccess() {
        // Verification success moves on through the same method a next tap would use.
        onNextClick(this, nextButton);
    }

    @Override
    public void showVerifyError(Throwable throwable) {
        showMessage(throwable);
    }

    private void showMessage(Throwable throwable) {
        // Only an ApiException2 with a non-empty message shows a toast; anything else is not
        // shown.
        if (throwable instanceof ApiException2 && !TextUtils.isEmpty(((ApiException2) throwable).getErrorMessage())) {
            showToast(((ApiException2) throwable).getErrorMessage());
        }
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading map directly onto BaseFragment's progress indicator.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    /**
     * This callback and onCodeReceived, onVerifyPassed, onYodaFailed, dismissPopup and
     * refreshState come from FindByAccountView and do nothing here.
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
    }

    @Override
    public void refreshState() {
    }

    @Override
    public FragmentActivity getActivity2() {
        // Exposes the host activity under the interface's own method name.
        return getActivity();
    }
}
