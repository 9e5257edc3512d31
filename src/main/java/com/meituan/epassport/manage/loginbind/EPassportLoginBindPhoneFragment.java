/*
 * Runs a screen that asks an account to bind a phone number. It inflates the views, labels them
 * with i18n text that falls back to bundled strings, wires RxBinding streams for phone edits and
 * for send-code, bind and skip clicks, and forwards the actions to a LoginBindPhonePresenter
 * created in onCreate. The presenter reports back through the LoginBindView callbacks: account
 * info, SMS sent or failed, bind success or failure, and progress. Small listener classes reach
 * the private handlers through the public static dispatch methods. A replaceable BindFlow decides
 * whether bind success and skip close the hosting activity.
 */
package com.meituan.epassport.manage.loginbind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.ui.DropDownHelper;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.TimerTextView;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.TipsDialog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EPassportLoginBindPhoneFragment extends BaseFragment implements LoginBindView {

    public TextView accountNameTips;
    public SimpleActionBar actionBar;
    public EditText phoneInput;
    public EditText codeInput;
    public TimerTextView smsCodeButton;
    public Button bindButton;
    public TextView skipButton;
    /**
     * Created in onCreate; bindEvents adds every Rx subscription to its container, so it must
     * exist before onCreateView runs, which the fragment lifecycle ensures.
     */
    public LoginBindPhonePresenter presenter;
    /**
     * Built in the constructor so the result callbacks have a flow without any setup;
     * onBindSuccess and onSkip return true to keep the activity open.
     */
    public BindFlow bindFlow;
    public FrameLayout interCodeLayout;
    public EPassportDropDown interCodeDropDown;
    /**
     * International dialing code sent with both SMS and bind requests; set to 86 in
     * initInterCodeDropDown and replaced by each dropdown selection.
     */
    public int interCode;

    public EPassportLoginBindPhoneFragment() {
        bindFlow = new BindFlow();
    }

    public static EPassportLoginBindPhoneFragment newInstance() {
        return new EPassportLoginBindPhoneFragment();
    }

    /**
     * The flow is read only in onMobileBindSuccess and hideProgress, so a replacement must be in
     * place before the presenter reports those results.
     */
    public void setBindFlow(BindFlow bindFlow) {
        this.bindFlow = bindFlow;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginBindPhonePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself; initViews
        // then wires the listeners before the view is shown.
        View fragmentView = inflater.inflate(ManageResources.Layout2.epassport_fragment_login_bind_phone, container, false);
        initViews(fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initViews, so the presenter can call showAccountInfo on views that already
        // exist; it reads its input from the hosting activity's intent.
        presenter.onBindIntent(getActivity2().getIntent());
    }

    @Override
    public void showAccountInfo(AccountInfoNew accountInfoNew, String type) {
        // Calls made before the views exist, or without account data, are ignored; the type
        // argument is not used.
        if (accountNameTips == null || accountInfoNew == null) {
            return;
        }
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("account", accountInfoNew.getLogin());

        // The login fills the "account" placeholder of the localized text, and the formatted
        // Chinese string is passed as the fallback.
        String resultString = I18nUtils.getI18nText("ep_sdk_account_not_bind_phone_number", objectHashMap,
                String.format("您的账号 %s 未绑定手机号，存在风险，绑定后可使用手机号登录", accountInfoNew.getLogin()));
        accountNameTips.setText(resultString);

    }

    /**
     * bindEvents and initInterCodeDropDown run last because they use the views found above,
     * including phoneInput and interCodeLayout.
     */
    private void initViews(View rootView) {
        accountNameTips = (TextView) rootView.findViewById(ManageResources.Id.account_name_tips);
        actionBar = (SimpleActionBar) rootView.findViewById(ManageResources.Id.title_bar);
        ((TextView) rootView.findViewById(ManageResources.Id.tv_title)).setText(I18nUtils.getI18nText("ep_sdk_bind_phone_number", StringUtils.getString(ManageResources.StringRes2.epassport_bind_phone)));
        ((TextView) rootView.findViewById(ManageResources.Id.tv_mobile)).setText(I18nUtils.getI18nText("ep_sdk_phone_number", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_phone)));
        phoneInput = (EditText) rootView.findViewById(ManageResources.Id.phoneEt);
        phoneInput.setHint(I18nUtils.getI18nText("ep_sdk_input_phone_number", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_input_phone_tips)));
        ((TextView) rootView.findViewById(ManageResources.Id.tv_code)).setText(I18nUtils.getI18nText("ep_sdk_verification_code", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_code)));
        smsCodeButton = (TimerTextView) rootView.findViewById(ManageResources.Id.smsCodeTtv);
        smsCodeButton.setText(I18nUtils.getI18nText("ep_sdk_get_verification_code", StringUtils.getString(ManageResources.StringRes2.epassport_retrieve_code)));
        codeInput = (EditText) rootView.findViewById(ManageResources.Id.codeEt);
        codeInput.setHint(I18nUtils.getI18nText("ep_sdk_input_sms_verification_code", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_input_code_tips)));
        bindButton = (Button) rootView.findViewById(ManageResources.Id.bindBut);
        bindButton.setText(I18nUtils.getI18nText("ep_sdk_bind", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_btn_tips)));
        skipButton = (TextView) rootView.findViewById(ManageResources.Id.skipBtn);
        skipButton.setText(I18nUtils.getI18nText("ep_sdk_not_bind_temporarily", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_skip)));
        interCodeLayout = (FrameLayout) rootView.findViewById(ManageResources.Id.inter_code_layout);
        bindEvents();
        initInterCodeDropDown();
    }

    private void bindEvents() {
        actionBar.setupNavigation();
        actionBar.setLeftClickListener(new BackClickListener(this));
        // Each text change, including the current text that textChanges emits on subscribe,
        // re-checks whether the send-code button is enabled.
        presenter.getSubscriptions().add(RxTextView.textChanges(phoneInput).subscribe(new PhoneInputAction(this)));
        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // double tap sends a single request.
        presenter.getSubscriptions().add(RxView.clicks(bindButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BindClickAction(this)));
        presenter.getSubscriptions().add(RxView.clicks(smsCodeButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SendCodeAction(this)));
        // combineLatest emits only after both fields have emitted, then again on each edit of
        // either field; the Boolean enables or disables the bind button.
        presenter.getSubscriptions().add(Observable.combineLatest(RxTextView.textChanges(phoneInput), RxTextView.textChanges(codeInput), BothInputValidator.INSTANCE)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginBindBooleanAction(this)));
        presenter.getSubscriptions().add(RxView.clicks(skipButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginBindVoidAction(this)));
    }

    private void onBackClicked(View v) {
        // The null check keeps a back click from failing if onCreate has not yet created the
        // presenter.
        if (presenter != null) {
            presenter.hideLoading();
        }
    }

    private void updateSendButton(CharSequence phoneNumber) {
        // The button stays disabled until the text passes InputValidator.isPhoneNumber; the
        // selected area code plays no part in this check.
        smsCodeButton.setEnabled(InputValidator.isPhoneNumber(phoneNumber.toString()));
    }

    private void onBindClick(Void v) {
        // The SDK token is read at click time rather than cached, and both inputs are trimmed
        // before they are sent.
        presenter.verifySmsCode(EPassportSdkManager.getToken(), getInterCode(), getPhoneNumber(), getVerifyCode());
    }

    private void onSendCodeClick(Void v) {
        presenter.sendSmsCode(getInterCode(), getPhoneNumber());
    }

    private static Boolean isBothInputValid(CharSequence phone, CharSequence code) {
        return StringUtils.isNotEmpty(phone, code);
    }

    private void setBindButtonEnabled(Boolean enabled) {
        bindButton.setEnabled(enabled);
    }

    /**
     * Skipping does not finish the activity itself; it only calls presenter.hideLoading.
     */
    private void onSkipClicked(Void ignore) {
        presenter.hideLoading();
    }

    private void initInterCodeDropDown() {
        // An early return leaves interCode at its field default of 0 and adds no dropdown.
        if (null == phoneInput) {
            return;
        }

        // Set before the dropdown appears, so a send without any selection still carries a code.
        interCode = 86;  // 默认国际区号
        interCodeDropDown = DropDownHelper.createDropDown(getActivity(), CountryCodes.COUNTRY_CODE_LIST,
                getString(ManageResources.StringRes2.epassport_phone_inter_code_default), new LoginBindCallback(this));
        interCodeLayout.addView(interCodeDropDown);
    }

    private void onInterCodeSelected(Object item) {
        // Items of other types are ignored, keeping the previous label and code.
        if (item instanceof DropDownItem2) {
            DropDownItem2 selectedItem = (DropDownItem2) item;
            interCodeDropDown.setText(selectedItem.getLabel());
            interCode = selectedItem.getCode();
        }
    }

    private void finishActivity() {
        getActivity2().finish();
    }

    @Override
    public void onSmsCodeSent() {
        ToastUtils.showToast(getActivity2(), I18nUtils.getI18nText("ep_sdk_verification_code_sent_successfully", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_send_sms_success)));
        // The countdown starts only after the presenter reports success, so a failed send leaves
        // the button usable.
        smsCodeButton.startCountdown();
    }

    @Override
    public void showSmsError(Throwable error) {
        // Error code 1044 gets a bind-failed dialog closed by DialogDismisser; other API errors
        // show the server's message, and any other throwable shows a generic send-failed toast.
        if (error instanceof ApiException2 && ((ApiException2) error).code == 1044) {
            TipsDialog.create(getActivity2())
                    .setTitleText(I18nUtils.getI18nText("ep_sdk_bind_failed", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_fail)))
                    .setTipsText(I18nUtils.getI18nText("ep_sdk_phone_number_already_bind_account", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_fail_tips)))
                    .setButtonText(I18nUtils.getI18nText("ep_sdk_i_know", StringUtils.getString(ManageResources.StringRes2.epassport_i_know)), DialogDismisser.INSTANCE)
                    .show();
        } else if (error instanceof ApiException2) {
            ToastUtils.showToast(getActivity2(), ((ApiException2) error).errorMessage);
        } else {
            ToastUtils.showToast(getActivity2(), I18nUtils.getI18nText("ep_sdk_verification_code_send_failed", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_send_sms_fail)));
        }
    }

    @Override
    public void onMobileBindSuccess(String account, String token) {
        // When onBindSuccess() is true, the screen stays open and no success toast is shown.
        if (!bindFlow.onBindSuccess()) {
            // Default path: show the success toast, then close the hosting activity.
            ToastUtils.showToast(getActivity2(), I18nUtils.getI18nText("ep_sdk_bind_success", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_success)));
            finishActivity();
        }
    }

    @Override
    public void showMobileBindError(Throwable error) {
        // API errors show the server's message; any other throwable falls back to the generic
        // bind-failed text.
        if (error instanceof ApiException2) {
            ToastUtils.showToast(getActivity2(), ((ApiException2) error).errorMessage);
        } else {
            ToastUtils.showToast(getActivity2(), I18nUtils.getI18nText("ep_sdk_bind_failed", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_fail)));
        }
    }

    @Override
    public void hideProgress() {
        // This callback does not touch the progress display; unless the flow's onSkip hook returns
        // true, it closes the activity.
        if (!bindFlow.onSkip()) {
            finishActivity();
        }
    }

    @Override
    public FragmentActivity getActivity2() {
        // getActivity returns null once the fragment is detached, and the toast, dialog and finish
        // calls use this value without a check.
        return getActivity();
    }

    @Override
    public void refreshState() {
        // refreshState and dismissPopup map to showing and hiding BaseFragment's progress.
        showProgress(true);
    }

    @Override
    public void dismissPopup() {
        showProgress(false);
    }

    /**
     * Public so that BothInputValidator, a separate class, can reach the private check; the result
     * ends up enabling or disabling the bind button.
     */
    public static Boolean checkInputValid(CharSequence phone, CharSequence code) {
        return isBothInputValid(phone, code);
    }

    private int getInterCode() {
        return interCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter owns the subscription container filled in bindEvents; its teardown runs
        // after the fragment's own.
        presenter.onDestroy();
    }

    private String getPhoneNumber() {
        // Only the ends are trimmed, so " 138 " becomes "138" while inner spaces stay.
        return phoneInput.getText().toString().trim();
    }

    private String getVerifyCode() {
        // Trimmed the same way as the phone number before it goes to verifySmsCode.
        return codeInput.getText().toString().trim();
    }

    // 供监听器类调用的入口
    public static void dispatchBackClick(EPassportLoginBindPhoneFragment fragment, View view) {
        fragment.onBackClicked(view);
    }

    public static void dispatchBindButtonEnabled(EPassportLoginBindPhoneFragment fragment, Boolean enabled) {
        fragment.setBindButtonEnabled(enabled);
    }

    public static void dispatchPhoneChanged(EPassportLoginBindPhoneFragment fragment, CharSequence phoneNumber) {
        fragment.updateSendButton(phoneNumber);
    }

    public static void dispatchInterCodeSelected(EPassportLoginBindPhoneFragment fragment, Object item) {
        fragment.onInterCodeSelected(item);
    }

    public static void dispatchBindClick(EPassportLoginBindPhoneFragment fragment, Void v) {
        fragment.onBindClick(v);
    }

    public static void dispatchSendCode(EPassportLoginBindPhoneFragment fragment, Void v) {
        fragment.onSendCodeClick(v);
    }

    public static void dispatchSkipClick(EPassportLoginBindPhoneFragment fragment, Void v) {
        fragment.onSkipClicked(v);
    }
}
