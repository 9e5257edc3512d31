/*
 * Drives a screen for binding a new phone number: the user picks a dialing code, types a number,
 * requests an SMS code and submits both to ReBindPhonePresenter. onCreate builds the presenter,
 * and onCreateView inflates and wires the views. The listener classes in this package route
 * clicks, text changes, drop-down picks and countdown completion into private methods through the
 * static bridges. The presenter answers through the BindPhoneView callbacks, which start the
 * countdown, show toasts or dialogs, and finish the host activity on success. Every method that
 * does more than delegate or nothing first asks PatchProxy.isSupport, and if it returns true,
 * accessDispatch runs instead of the body.
 */
package com.meituan.epassport.manage.bindphone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.DropDownHelper;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.TipsDialog;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class EPassportBindPhoneFragment extends BaseFragment implements BindPhoneView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SimpleActionBar actionBar;
    public EPassportFormEditText phoneEditText;
    public EPassportFormEditText smsCodeEditText;
    public Button bindButton;
    public EPassportDropDown countryCodeDropDown;
    public CountdownButton sendCodeButton;
    /**
     * Created in onCreate, so every handler that uses it assumes onCreate has already run;
     * onDestroy also calls into it.
     */
    public ReBindPhonePresenter presenter;
    /**
     * Dialing code sent by requestNewMobileCode and bindNewMobile; it is set to 86 when the
     * drop-down is built and replaced by each DropDownItem2 selection.
     */
    public int countryCode;

    /**
     * Static accessor used by the anonymous listener in onAlreadyBound to reach the presenter of a
     * given fragment.
     */
    public static ReBindPhonePresenter getPresenter(EPassportBindPhoneFragment fragment) {
        return fragment.presenter;
    }

    public static EPassportBindPhoneFragment newInstance() {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        // Returns the dispatched result when PatchProxy takes the call; otherwise it returns a new
        // fragment with no arguments.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 59160) ? (EPassportBindPhoneFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 59160) : new EPassportBindPhoneFragment();
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        // When the proxy takes the call, the whole body is skipped, including super.onCreate and
        // creation of the presenter.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16239219)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16239219);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, because the listeners wired there call
        // into it.
        this.presenter = new ReBindPhonePresenter(this);
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 15853046)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 15853046);
        }
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the returned view itself.
        View root = inflater.inflate(R.layout.epassport_fragment_bind_phone, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, 13207232)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, 13207232);
            return;
        }
        this.actionBar = (SimpleActionBar) root.findViewById(R.id.action_bar);
        // Each label and hint is looked up by an I18nUtils key, with a fallback taken from a
        // string resource or a literal.
        this.actionBar.setTitle(I18nUtils.getString("ep_sdk_bind_phone_number", StringUtils.getString(R.string.epassport_bind_phone)));
        this.phoneEditText = (EPassportFormEditText) root.findViewById(R.id.phoneEt);
        this.phoneEditText.setLabelViewText(I18nUtils.getString("ep_sdk_phone_number", "手机号"));
        this.phoneEditText.setContentViewHint(I18nUtils.getString("ep_sdk_input_phone_number", "输入手机号"));
        this.smsCodeEditText = (EPassportFormEditText) root.findViewById(R.id.smsCodeEt);
        this.smsCodeEditText.setLabelViewText(I18nUtils.getString("ep_sdk_verification_code", "验证码"));
        this.smsCodeEditText.setContentViewHint(I18nUtils.getString("ep_sdk_input_sms_verification_code", "输入短信验证码"));
        this.bindButton = (Button) root.findViewById(R.id.bindBut);
        this.bindButton.setText(I18nUtils.getString("ep_sdk_complete", StringUtils.getString(R.string.epassport_complete)));
        this.bindButton.setBackgroundResource(ThemeColors.getButtonBackground());
        // Order matters: the drop-down and the send-code button attach to the phone and code
        // fields found above, and bindEvents uses all of these views, so it runs last.
        initCountryCodeDropDown();
        initSendCodeButton();
        bindEvents();
    }

    private void initSendCodeButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4084288)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4084288);
            return;
        }
        EPassportFormEditText ePassportFormEditText = this.smsCodeEditText;
        // The button is built only when the code field was found; otherwise sendCodeButton stays
        // null.
        if (ePassportFormEditText != null) {
            this.sendCodeButton = new CountdownButton(getContext());
            // The width is 110 dp converted to pixels for the device density; -2 is
            // LayoutParams.WRAP_CONTENT for the height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dp2px(getContext(), 110.0f), -2);
            // 16 is Gravity.CENTER_VERTICAL, which centres the button vertically beside the code
            // input.
            layoutParams.gravity = 16;
            this.sendCodeButton.setLayoutParams(layoutParams);
            this.sendCodeButton.setTextColor(ThemeColors.getThemeColor());
            this.sendCodeButton.setTextSize(14.0f);
            this.sendCodeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
            this.sendCodeButton.setText(I18nUtils.getString("ep_sdk_get_verification_code", StringUtils.getString(R.string.epassport_retrieve_code)));
            // throttleFirst passes the first tap and drops further taps for one second: taps at
            // 0.0 s, 0.4 s and 1.2 s trigger sendCode at 0.0 s and 1.2 s.
            RxView.clicks(this.sendCodeButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SendCodeClickAction(this));
            // When the countdown ends, the button is re-enabled through enableSendCodeButton; the
            // button itself sits on the right side of the code field.
            this.sendCodeButton.setCompletionListener(new CountdownFinishListener(this));
            this.smsCodeEditText.addRightView(this.sendCodeButton);
        }
    }

    private void sendCode(Void aVoid) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 16405387)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 16405387);
            return;
        }
        // Sends the current dialing code and the trimmed phone. The countdown is started
        // separately, by resetCountdown.
        this.presenter.requestNewMobileCode(this.countryCode, getPhone());
    }

    private void enableSendCodeButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2641756)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2641756);
        } else {
            this.sendCodeButton.setButtonEnabled();
        }
    }

    private void initCountryCodeDropDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15873846)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15873846);
            return;
        }
        EPassportFormEditText ePassportFormEditText = this.phoneEditText;
        if (ePassportFormEditText != null) {
            // default international dialing code
            this.countryCode = 86;
            // The drop-down lists CountryCodes.COUNTRY_CODE_LIST, starts with the default label
            // string and reports picks to CountryCodeSelectListener.
            this.countryCodeDropDown = DropDownHelper.createDropDown(getActivity(), CountryCodes.COUNTRY_CODE_LIST, getString(R.string.epassport_phone_inter_code_default), new CountryCodeSelectListener(this));
            this.phoneEditText.addLeftView(this.countryCodeDropDown);
        }
    }

    private void onCountryCodeSelected(Object item) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 12377287)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 12377287);
            return;
        }
        // A selection that is not a DropDownItem2 is ignored, and the previous code and label stay
        // in place.
        if (item instanceof DropDownItem2) {
            DropDownItem2 countryCodeItem = (DropDownItem2) item;
            this.countryCodeDropDown.setText(countryCodeItem.getLabel());
            // The stored code, not the label, is what sendCode and submitBind send. For example,
            // picking an item whose code is 852 makes the next request use 852.
            this.countryCode = countryCodeItem.getCode();
        }
    }

    private void bindEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10242092)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10242092);
            return;
        }
        // Called here because the action bar has just been found in initViews.
        this.actionBar.setupNavigation();
        // RxTextView.textChanges emits the current text on subscribe, so the send-code button's
        // state is set from the initial text before any typing. This is why sendCodeButton must
        // already exist when bindEvents runs.
        RxTextView.textChanges(this.phoneEditText.getEditText()).subscribe(new PhoneInputChangeAction(this));
        // Uses the same one-second throttle as the send-code button, so a double tap submits only
        // one bind request.
        RxView.clicks(this.bindButton).throttleFirst(1L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BindClickAction(this));
        StateRxBinder.create().addInput(this.phoneEditText.getEditText()).addInput(this.smsCodeEditText.getEditText()).bindTarget((View) this.bindButton);
    }

    private void updateSendCodeButtonEnabled(CharSequence text) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 13220790)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 13220790);
        } else {
            // The button is enabled only while the whole text passes InputValidator.isPhoneNumber.
            // Each change re-checks, so deleting a digit can disable it again.
            this.sendCodeButton.setEnabled(InputValidator.isPhoneNumber(text.toString()));
        }
    }

    private void submitBind(Void aVoid) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 12570519)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 12570519);
            return;
        }
        // Reads the phone and code at click time, both trimmed, together with the currently
        // selected dialing code.
        this.presenter.bindNewMobile(this.countryCode, getPhone(), getSmsCode(), 0);
    }

    @Override // com.meituan.epassport.manage.bindphone.BindPhoneView
    public void onAccountChecked() {
    }

    @Override // com.meituan.epassport.manage.bindphone.BindPhoneView
    public void onCheckError(Throwable throwable) {
    }

    @Override // com.meituan.epassport.manage.bindphone.BindPhoneView
    public void resetCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12230779)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12230779);
            return;
        }
        // Starts the button's countdown, or does nothing when the button was never created because
        // the code field was missing.
        CountdownButton countdownButton = this.sendCodeButton;
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
    }

    @Override // com.meituan.epassport.manage.bindphone.BindPhoneView
    public void onSendCodeError(Throwable throwable) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        // The plugin hook sees the error first, and a true return means no toast is shown.
        // Otherwise only an ApiException2 shows its message; any other throwable is dropped
        // silently.
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 10574860)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 10574860);
        } else if (!EPassportPlugins.getInstance().onSendSmsCodeFailed(getHostActivity(), throwable) && (throwable instanceof ApiException2)) {
            showToast(((ApiException2) throwable).getErrorMessage());
        }
    }

    @Override // com.meituan.epassport.manage.bindphone.BindPhoneView
    public void onCountdownError(Throwable throwable) {
    }

    @Override // com.meituan.epassport.manage.bindphone.BindPhoneView
    public void onBindSuccess(String accountname, String displayname) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{accountname, displayname}, this, changeQuickRedirect, 9321424)) {
            PatchProxy.accessDispatch(new Object[]{accountname, displayname}, this, changeQuickRedirect, 9321424);
        } else if (!EPassportPlugins.getInstance().onBindPhoneSuccess(getHostActivity(), accountname, displayname)) {
            ToastUtils.showToast(getHostActivity(), I18nUtils.getString("ep_sdk_bind_success", StringUtils.getString(R.string.epassport_bind_success)));
            // finish ends the whole host activity, not only this fragment.
            getHostActivity().finish();
        }
    }

    @Override // com.meituan.epassport.manage.bindphone.BindPhoneView
    public void onBindError(Throwable throwable) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        // Works like onSendCodeError: the hook decides first, and only ApiException2 messages are
        // shown.
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 9805590)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 9805590);
        } else if (!EPassportPlugins.getInstance().onBindPhoneFailed(getHostActivity(), throwable) && (throwable instanceof ApiException2)) {
            showToast(((ApiException2) throwable).getErrorMessage());
        }
    }

    @Override // com.meituan.epassport.manage.bindphone.BindPhoneView
    public void onAlreadyBound(Map<String, String> params, String message) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{params, message}, this, changeQuickRedirect, 16556214)) {
            PatchProxy.accessDispatch(new Object[]{params, message}, this, changeQuickRedirect, 16556214);
            return;
        }
        EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
        Bundle bundle = new Bundle();
        // The message reaches the dialog through its arguments under the key content.
        bundle.putString("content", message);
        dialog.setArguments(bundle);
        // params is the map passed in by the caller, and onBind changes it in place rather than
        // copying it.
        dialog.setListener(new EPassportAlreadyBindPhoneDialog.BindPhoneListener() {

            @Override // com.meituan.epassport.manage.bindphone.EPassportAlreadyBindPhoneDialog.BindPhoneListener
            public void onBind() {
                // resubmit the same request, forcing the bind
                params.put("forcebind", String.valueOf(1));
                // The retry goes straight to doBindNewMobile, so it sends exactly the received map
                // with forcebind added.
                EPassportBindPhoneFragment.getPresenter(EPassportBindPhoneFragment.this).doBindNewMobile(params);
            }

            // Cancel does nothing here, so the screen stays open with its inputs unchanged.
            @Override // com.meituan.epassport.manage.bindphone.EPassportAlreadyBindPhoneDialog.BindPhoneListener
            public void onCancel() {
            }
        });
        // Shown through getFragmentManager under the tag dialog.
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void showAccounts(CustomerAccountInfo accounts) {
    }

    @Override // com.meituan.epassport.manage.bindphone.BindPhoneView
    public void onShowBindFailedDialog(Throwable throwable) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (!PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 8186714)) {
            // The check is inverted here, but the effect matches the other methods: the tips
            // dialog is built only when PatchProxy declines the call. Its button is handled by
            // EPassportBindPhoneListener with this fragment.
            TipsDialog.create(getHostActivity()).setTitleText(I18nUtils.getString("ep_sdk_bind_failed", StringUtils.getString(R.string.epassport_phone_bind_fail))).setTipsText(I18nUtils.getString("ep_sdk_change_request_submitted", "您的变更申请已提交，我们已将相关信息发送至商家法人、签约人预留手机进行认证，待其完成确认后即可完成变更流程，请耐心等候！")).setButtonText(I18nUtils.getString("ep_sdk_i_know", StringUtils.getString(R.string.epassport_i_know)), new EPassportBindPhoneListener(this)).show();
        } else {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 8186714);
        }
    }

    private void dismissDialogAndFinish(TipsDialog dialog) {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 3976962)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 3976962);
            return;
        }
        // Uses getActivity directly, so the fragment must still be attached when the dialog button
        // is pressed.
        dialog.dismiss();
        getActivity().finish();
    }

    /**
     * Returns getActivity cast to FragmentActivity, which is null while the fragment is detached.
     * Callers that invoke finish or show toasts on it therefore need the fragment attached.
     */
    public FragmentActivity getHostActivity() {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        return (FragmentActivity) (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2213337) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2213337) : getActivity());
    }

    public void showAccountName(String name) {
    }

    public void showTips(String content) {
    }

    @Override
    public void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16600040)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16600040);
        } else {
            // refreshState turns the loading state on through setLoading(true), and dismissPopup
            // turns it off through setLoading(false).
            setLoading(true);
        }
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8202952)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8202952);
        } else {
            setLoading(false);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        ChangeQuickRedirect changeQuickRedirect = EPassportBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7754173)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7754173);
            return;
        }
        super.onDestroy();
        this.presenter.hideLoading();
    }

    private String getPhone() {
        // trim removes only surrounding whitespace: " 12 34 " becomes "12 34", and the inner space
        // is kept.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7455366) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7455366) : this.phoneEditText.getText().trim();
    }

    private String getSmsCode() {
        // Trimmed the same way, so a pasted code with a trailing newline is sent without it.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10510850) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10510850) : this.smsCodeEditText.getText().trim();
    }

    /**
     * These static bridges let the separate listener classes in this package call the private
     * handlers of a given fragment.
     */
    public static void dismissDialogAndFinish(EPassportBindPhoneFragment fragment, TipsDialog dialog) {
        fragment.dismissDialogAndFinish(dialog);
    }

    public static void updateSendCodeButtonEnabled(EPassportBindPhoneFragment fragment, CharSequence text) {
        fragment.updateSendCodeButtonEnabled(text);
    }

    public static void onCountryCodeSelected(EPassportBindPhoneFragment fragment, Object item) {
        fragment.onCountryCodeSelected(item);
    }

    public static void sendCode(EPassportBindPhoneFragment fragment, Void aVoid) {
        fragment.sendCode(aVoid);
    }

    public static void enableSendCodeButton(EPassportBindPhoneFragment fragment) {
        fragment.enableSendCodeButton();
    }

    public static void submitBind(EPassportBindPhoneFragment fragment, Void aVoid) {
        fragment.submitBind(aVoid);
    }

    @Override
    public void showError2(Throwable throwable) {
    }

    @Override // com.meituan.epassport.manage.bindphone.BindPhoneView
    public void onNetworkRetry() {
    }

    @Override
    public void showError(Throwable throwable) {
    }

    @Override
    public void onVerifyPassed(String checkCode) {
    }

    @Override
    public void onCodeReceived(String code) {
    }

    @Override
    public void onYodaFailed() {
    }
}
