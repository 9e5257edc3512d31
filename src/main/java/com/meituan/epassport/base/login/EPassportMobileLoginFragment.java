/*
 * A login form that takes a phone number and a one-time code. initViews finds the views, puts a
 * country-code dropdown to the left of the phone field and a CountdownButton to the right of the
 * code field, and subscribes throttled click streams for the login button and the voice-code text.
 * Code requests and the login itself all go through loginCallback. The shared fields countryCode
 * and loginType carry the chosen dial code and the code channel from the request into submitLogin.
 * startCountdown is public and is not called in this class; when the countdown finishes, its
 * completion listener calls enableCountdown.
 */
package com.meituan.epassport.base.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.DropDownHelper;
import com.meituan.epassport.base.ui.PrivacyView;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

 public class EPassportMobileLoginFragment extends BaseFragment {
   public static ChangeQuickRedirect changeQuickRedirect;

    public EPassportFormEditText mobileInput;

    public EPassportFormEditText smsCodeInput;

    public Button loginButton;

    public TextView voiceLoginText;

    public EPassportDropDown countryDropDown;

    public CountdownButton countdownButton;

    public PrivacyView privacyView;

    /**
     * Set only through setLoginCallback. onSendSmsClicked and sendVoiceCode check it for null, but
     * submitLogin calls it directly, so it must be set before the login button can be used.
     */
    public LoginResultListener loginCallback;

    /**
     * Starts as EPassportSdkManager.getInterCode() in setupCountryDropDown and changes only when a
     * DropDownItem2 is picked. It stays 0 if mobileInput was missing during setup.
     */
    public int countryCode;

    /**
     * Holds "SMS" or "VOICE" and is sent unchanged with each login attempt.
     */
    public String loginType;
    
    public EPassportMobileLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4266694)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4266694);
            return;
        }
        // Stays "SMS" until a voice code is requested. An SMS code request switches it back.
        loginType = "SMS";
    }

    public void setLoginCallback(LoginResultListener callback) {
        this.loginCallback = callback;
    }


    public static EPassportMobileLoginFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 288656)) {
            return (EPassportMobileLoginFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 288656);
        }
        return new EPassportMobileLoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 12642384)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 12642384);
        }
        return inflater.inflate(AppResources.LayoutRes.epassport_fragment_mobile_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9090608)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9090608);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void initViews(View mView) {
        if (PatchProxy.isSupport(new Object[]{mView}, this, changeQuickRedirect, 16665324)) {
            PatchProxy.accessDispatch(new Object[]{mView}, this, changeQuickRedirect, 16665324);
            return;
        }
        this.mobileInput = (EPassportFormEditText) mView.findViewById(AppResources.IdRes.ep_input_mobile);
        this.smsCodeInput = (EPassportFormEditText) mView.findViewById(AppResources.IdRes.ep_input_smscode);
        this.loginButton = (Button) mView.findViewById(AppResources.IdRes.mobile_login_btn);
        this.voiceLoginText = (TextView) mView.findViewById(AppResources.IdRes.tv_voice_login);
        // When the option is disabled the text is GONE and cannot be tapped, although its click
        // stream is still subscribed below.
        this.voiceLoginText.setVisibility(ThemeColors.isVoiceLoginEnabled() ? View.VISIBLE : View.GONE);
        this.loginButton.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
        this.privacyView = (PrivacyView) mView.findViewById(AppResources.IdRes.privacy_view);
        // Both helpers must run after the two input fields are looked up, because each returns
        // early when its field is null.
        setupCountryDropDown();
        setupCountdownButton();

        // throttleFirst lets the first click through and drops the rest for one second. For
        // example, taps at 0 ms, 400 ms and 1200 ms submit twice, at 0 and at 1200.
        RxView.clicks(loginButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onLoginClicked);
        RxView.clicks(voiceLoginText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onVoiceLoginClicked);

        // The login button is bound to the privacy view and both edit texts, so its state follows
        // those three views rather than being set in this class.
        StateRxBinder.create()
                .watch(privacyView)
                .watch(mobileInput.getEditText())
                .watch(smsCodeInput.getEditText())
                .bind(loginButton);
        // Each I18nUtils.getString call looks up the key and uses the second argument when no
        // translation is found.
        mobileInput.setContentViewHint(
                I18nUtils.getString("ep_sdk_input_phone_number", "输入手机号"));
        mobileInput.setLabelViewText(I18nUtils.getString("ep_sdk_phone_number", "手机号"));
        smsCodeInput.setContentViewHint(
                I18nUtils.getString("ep_sdk_enter_sms_code", "输入短信验证码"));
        smsCodeInput.setLabelViewText(I18nUtils.getString("ep_sdk_verification_code", "验证码"));
        loginButton.setText(I18nUtils.getString("ep_sdk_sign_in", "登录"));
        voiceLoginText.setText(I18nUtils.getString("ep_sdk_cannot_receive_verification_code", "收不到验证码"));

    }

    /**
     * The Void value is the RxView click event and carries no data.
     */
    private void onLoginClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 14465532)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 14465532);
            return;
        }
        submitLogin();
    }

    private void onVoiceLoginClicked(Void ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, 11943306)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, 11943306);
            return;
        }
        this.sendVoiceCode();
    }

    private void setupCountryDropDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10806587)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10806587);
            return;
        }
        // Returning here also skips setting countryCode, so it stays at its default of 0.
        if (this.mobileInput == null) {
            return;
        }
        countryCode = EPassportSdkManager.getInterCode();
        countryDropDown = DropDownHelper.createDropDown(getActivity(),
                CountryCodes.COUNTRY_CODE_LIST, EPassportSdkManager.getInterCodeShowName(), this::onCountrySelected);
        // When no dropdown is created, the field has no selector, but countryCode still holds the
        // SDK default read above.
        if (countryDropDown != null) {
            this.mobileInput.addLeftView(countryDropDown);
        }
    }

    private void onCountrySelected(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, 15803941)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, 15803941);
            return;
        }
        // Other item types are ignored. The label and the code are updated together, so the prefix
        // on screen matches the code that is sent.
        if (object instanceof DropDownItem2) {
            DropDownItem2 country = (DropDownItem2) object;
            countryDropDown.setText(country.getLabel());
            countryCode = country.getCode();
        }
    }

    private void setupCountdownButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4931463)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4931463);
            return;
        }
        // Without the code field, no countdown button is created, and startCountdown later finds
        // it null.
        if (this.smsCodeInput == null) return;
        countdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        countdownButton.setLayoutParams(layoutParams);
        countdownButton.setTextColor(ContextCompat.getColorStateList(getContext(), AppResources.ColorRes.epassport_sign_up_color_get_captcha));
        countdownButton.setTextSize(14.0F);
        countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.epassport_color_transparent));
        countdownButton.setText(I18nUtils.getString("ep_sdk_get_verification_code", getString(AppResources.StringResources.epassport_retrieve_code)));
        countdownButton.setNeedThemeColor(true);

        countdownButton.setOnClickListener(this::onSendSmsClicked);
        // The completion listener runs enableCountdown, which makes the button usable again once
        // the countdown ends.
        countdownButton.setCompletionListener(this::enableCountdown);

        smsCodeInput.addRightView(countdownButton);
    }

    private void onSendSmsClicked(View view2) {
        if (PatchProxy.isSupport(new Object[]{view2}, this, changeQuickRedirect, 4121518)) {
            PatchProxy.accessDispatch(new Object[]{view2}, this, changeQuickRedirect, 4121518);
            return;
        }

        // With no callback the click does nothing, and the phone field is not validated either.
        if (this.loginCallback == null) return;
        if (!validateInput(mobileInput, true)) {
            showToast(I18nUtils.getString("ep_sdk_phone_required", getString(AppResources.StringResources.epassport_mobile_can_not_be_null)));

            return;
        }
        // All spaces are removed, so a number typed as "123 4567 8901" is sent as "12345678901".
        String mobile = mobileInput.getText().replace(" ", "");
        // Switching back from "VOICE" here means a login after an SMS request reports the SMS
        // channel.
        this.loginType = "SMS";
        this.loginCallback.sendLoginSms(countryCode, mobile);
    }

    private void enableCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9850273)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9850273);
            return;
        }
        countdownButton.setButtonEnabled();
    }


    /**
     * Sends the current loginType, which is "VOICE" after a voice code request and "SMS" after an
     * SMS code request.
     */
    public void submitLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16396558)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16396558);
            return;
        }

        // The phone field is checked before the code field, so an empty form shows only the
        // phone-number toast.
        if (!validateSmsInputs()) return;
        String mobile = mobileInput.getText().replace(" ", "");
        String code = smsCodeInput.getText().replace(" ", "");
        // If no code was ever requested, loginType keeps its constructor value "SMS".
        this.loginCallback.loginWithMobile(countryCode, mobile, code, loginType);
    }

    private boolean validateSmsInputs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4053823)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4053823);
        }
        if (!validateInput(mobileInput, true)) {
            // This toast uses a different string key from the one shown when a code request fails
            // validation.
            showToast(I18nUtils.getString("ep_sdk_enter_phone_number", getString(AppResources.StringResources.epassport_login_phone_number_hint)));
            return false;
        }
        if (!validateInput(smsCodeInput, false)) {
            showToast(I18nUtils.getString("ep_sdk_input_sms_verification_code_v2", getString(AppResources.StringResources.epassport_retrieve_code_hint)));
            return false;
        }
        return true;
    }

    private void sendVoiceCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4145217)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4145217);
            return;
        }
        // Validation comes before loginType is changed, so an empty number leaves the current
        // channel unchanged.
        if (!validateInput(mobileInput, true)) {
            showToast(I18nUtils.getString("ep_sdk_phone_required", getString(AppResources.StringResources.epassport_mobile_can_not_be_null)));
            return;
        }
        String mobile = mobileInput.getText().replace(" ", "");
        // The channel is switched even when no callback is set and nothing is sent.
        this.loginType = "VOICE";
        if (this.loginCallback != null) {
            loginCallback.sendLoginVoice(countryCode, mobile);
        }
    }


    /**
     * Returns true only when the text is non-empty after all spaces are removed, so "   " counts
     * as empty. isMobile only chooses which error message is shown, and the number's format is not
     * checked.
     */
    private boolean validateInput(EPassportFormEditText editText, boolean isMobile) {
        if (PatchProxy.isSupport(new Object[]{editText, isMobile ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 10531133)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{editText, isMobile ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 10531133);
        }
        
        if (editText != null) {
            String mobile = editText.getText().replace(" ", "");
            if (StringUtils.isEmpty(mobile)) {
                if (isMobile) {
                    editText.setErrorMsg(I18nUtils.getString("ep_sdk_phone_not_entered", editText.getContext().getString(AppResources.StringResources.epassport_register_error_need_phone)));
                } else {
                    editText.setErrorMsg(I18nUtils.getString("ep_sdk_code_not_entered", editText.getContext().getString(AppResources.StringResources.epassport_register_error_need_captcha)));
                }
                // The error message is set first and the error state applied afterwards, so the
                // field shows the matching text.
                editText.setErrorViewState();
                return false;
            } else {
                return true;
            }
        }
        // A null field yields false without any field error, though the caller still shows its
        // toast.
        return false;
    }

    public void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6935951)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6935951);
            return;
        }
        // Null when setupCountdownButton returned early, in which case the call does nothing.
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
    }
}
