/*
 * Drives a phone-number login screen: the user picks a country code, enters a mobile number, asks
 * for an SMS or voice code, then submits the number and code. Throttled click streams and listener
 * objects reach private handlers through the static entry points at the end. The handlers validate
 * input and call LoginOrSignUpPresenterImpl, which answers through the LoginOrSignUpView
 * callbacks. interCode, loginType and isVoiceLogin carry state from the code request to the later
 * login call. Outcomes go to a PluginRegistry callback chosen by the activity's "epassport_hook"
 * extra. Each method runs its own body only when PatchProxy does not take the call.
 */
package com.meituan.epassport.base.loginandsignup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.R;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.login.AccountChooseCallback;
import com.meituan.epassport.base.login.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.plugins.PluginRegistry;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.thirdparty.ThirdPartyManager;
import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxApi;
import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxDelegate;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginCallback;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.DropDownHelper;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class EPassportLoginOrSignUpFragment extends BaseFragment implements LoginOrSignUpView, WxLoginCallback {
    /**
     * When this is set and PatchProxy.isSupport accepts a call, that call goes to
     * PatchProxy.accessDispatch with its arguments boxed in an Object array, and the method's own
     * body is skipped. While it stays null, every body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoginOrSignUpPresenterImpl loginPresenter;
    private LoginByWxApi wxLoginPresenter;
    /**
     * Dialing code sent with every code request and login. It is set to 86 in initCountryDropDown
     * and replaced only when a DropDownItem2 is selected; before initCountryDropDown runs it is
     * the int default 0.
     */
    private int interCode;

    private EPassportDropDown countryDropDown;
    private EPassportFormEditText mobileInput;
    private EPassportFormEditText smsCodeInput;
    private CountdownButton captchaButton;

    private TextView wxInfoLayout;
    private LinearLayout thirdPlatformLayout;

    /**
     * In login(), this flag together with a non-null wxLoginPresenter chooses loginWithAuthCode
     * over loginWithMobile.
     */
    private boolean wxBindingEnabled;

    /**
     * Read once in onCreate from ThirdPartyManager.isWxEnabled(); initViews shows the
     * third-platform layout only when it is true.
     */
    private boolean thirdPartyEnabled;

    /**
     * Channel name passed to the presenter at login. It is "SMS" from the constructor or
     * sendCaptcha and "VOICE" after sendVoiceCode, so it reflects the latest code request.
     */
    private String loginType;

    /**
     * Kept in step with loginType; when it is true, onAccountChecked does not start the captcha
     * countdown.
     */
    private boolean isVoiceLogin;

    /**
     * Value of the host intent's "epassport_hook" extra, used as the key for
     * PluginRegistry.getCallback in every plugin path of this fragment.
     */
    private String hookValue;

    public EPassportLoginOrSignUpFragment() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5108510)) {
            // Starting in SMS mode means a login submitted before any code request still sends
            // "SMS".
            loginType = "SMS";
            isVoiceLogin = false;
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5108510);
    }

    public static EPassportLoginOrSignUpFragment newInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6111200)) {
            return (EPassportLoginOrSignUpFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6111200);
        }
        return new EPassportLoginOrSignUpFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13685470)) {
            super.onCreate(savedInstanceState);
            // Both presenters are built here, before any view exists, and onPause and onDestroy
            // call them without null checks, so they depend on this having run.
            loginPresenter = new LoginOrSignUpPresenterImpl(this);
            wxLoginPresenter = new LoginByWxDelegate(this, EPassportSdkManager.getThirdBindType(), EPassportSdkManager.getScanUri());
            thirdPartyEnabled = ThirdPartyManager.isWxEnabled();
            // Needs the fragment to be attached to its activity; if the extra is absent,
            // getStringExtra returns null and hookValue stays null.
            Intent activityIntent = getActivity().getIntent();
            hookValue = activityIntent.getStringExtra("epassport_hook");
            return;
        }
        PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13685470);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9765449)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9765449);
        }
        // The view is inflated without attaching it to container, because the framework adds the
        // returned view itself.
        return inflater.inflate(R.layout.epassport_login_or_signup_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 12314660)) {
            super.onViewCreated(view, savedInstanceState);
            // Views are looked up only after inflation, so fields such as mobileInput and
            // captchaButton stay null until this call.
            initViews(view);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 12314660);
    }

    public void initViews(View view) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 10758184)) {
            // Both inputs must be assigned before initCountryDropDown and initCaptchaButton run,
            // since those return early and add nothing when their input field is null.
            this.mobileInput = (EPassportFormEditText) view.findViewById(R.id.ep_input_mobile);
            this.smsCodeInput = (EPassportFormEditText) view.findViewById(R.id.ep_input_smscode);
            Button mobileLoginBtn = (Button) view.findViewById(R.id.mobile_login_btn);
            TextView voiceText = (TextView) view.findViewById(R.id.tv_voice_login);
            // The voice-code link is hidden unless the theme enables voice login.
            voiceText.setVisibility(ThemeColors.isVoiceLoginEnabled() ? View.VISIBLE : View.GONE);
            mobileLoginBtn.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
            initCountryDropDown();
            initCaptchaButton();
            // throttleFirst(1, SECONDS) passes the first tap and drops further taps for one
            // second, so taps at 0 ms and 400 ms submit only once.
            RxView.clicks(mobileLoginBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SubmitClickAction(this));
            RxView.clicks(voiceText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new OnLoginFragmentVoidAction(this));
            this.thirdPlatformLayout = (LinearLayout) view.findViewById(R.id.third_platform_layout);
            if (this.thirdPartyEnabled) {
                thirdPlatformLayout.setVisibility(View.VISIBLE);
            } else {
                thirdPlatformLayout.setVisibility(View.GONE);
            }
            View otherLoginView = view.findViewById(R.id.other_login_icon);
            RxView.clicks(otherLoginView).throttleFirst(1,
                    TimeUnit.SECONDS).subscribe(new OnSignUpFragmentVoidAction(this));
            wxInfoLayout = (TextView) view.findViewById(R.id.wx_info_layout);
            StateRxBinder.create().watch(mobileInput.getEditText()).watch(smsCodeInput.getEditText()).bind((View) mobileLoginBtn);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 10758184);
    }

    private void initCountryDropDown() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8235926)) {
            // Without mobileInput no dropdown is built, and interCode stays at its default 0
            // instead of 86.
            if (this.mobileInput == null) {
                return;
            }
            // This is set before the dropdown is built, so a login made without any country
            // selection uses 86.
            this.interCode = 86;
            countryDropDown = DropDownHelper.createDropDown(getActivity(),
                    CountryCodes.COUNTRY_CODE_LIST,
                    getString(R.string.epassport_phone_inter_code_default),
                    new FragmentValueListener(this));
            // If createDropDown returns null, interCode is still 86 but the input has no country
            // selector, so the code cannot be changed.
            if (countryDropDown != null) {
                this.mobileInput.addLeftView(countryDropDown);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8235926);
    }

    private void onCountrySelected(Object value) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 8616871)) {
            // Values that are not DropDownItem2 are ignored, so both the shown text and interCode
            // keep their old values.
            if (value instanceof DropDownItem2) {
                // Example: an item with code 1 replaces the label, and the next code request and
                // login send interCode 1 instead of 86.
                DropDownItem2 item = (DropDownItem2) value;
                countryDropDown.setText(item.getLabel());
                this.interCode = item.getCode();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 8616871);
    }

    private void initCaptchaButton() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10622168)) {
            // When smsCodeInput is null, captchaButton stays null; resetCountdown checks for that,
            // while enableCaptchaButton expects a built button.
            if (this.smsCodeInput == null) {
                return;
            }
            captchaButton = new CountdownButton(getContext());
            // -2 is LayoutParams.WRAP_CONTENT, used here for both width and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            captchaButton.setLayoutParams(layoutParams);
            captchaButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
            captchaButton.setTextSize(14f);
            captchaButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
            captchaButton.setText(getString(R.string.epassport_retrieve_code));
            captchaButton.setNeedThemeColor(true);
            captchaButton.setOnClickListener(new FragmentClickListener(this));
            captchaButton.setCompletionListener(new CountdownFinishListener(this));

            this.smsCodeInput.addRightView(captchaButton);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10622168);
    }

    private void sendCaptcha(View view) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 2285957)) {
            // A blank or whitespace-only number marks the field with an error and shows a toast;
            // no request is made and loginType is left unchanged.
            if (!checkField(mobileInput, true)) {
                showToast(R.string.epassport_mobile_can_not_be_null);
                return;
            }
            // Spaces are stripped, so "138 0000 0000" is sent as "13800000000".
            String mobileStr = mobileInput.getText().replace(" ", "");
            // Switching back to SMS mode here means a later login reports "SMS" even after an
            // earlier voice request.
            loginType = "SMS";
            isVoiceLogin = false;
            // No countdown starts here; it starts in onAccountChecked, which also shows the
            // sent-code toast.
            loginPresenter.requestLoginSmsCode(interCode, mobileStr);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 2285957);
    }

    private void enableCaptchaButton() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1285354)) {
            captchaButton.setButtonEnabled();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1285354);
    }

    private void onLoginClicked(Void value) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 7850408)) {
            login();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 7850408);
    }

    public void login() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6661292)) {
            // checkLoginInput checks the number before the code, so when both are empty only the
            // phone-number toast appears.
            if (!checkLoginInput()) {
                return;
            }
            String mobileStr = mobileInput.getText().replace(" ", "");
            String smsCodeStr = smsCodeInput.getText().replace(" ", "");
            // When wxBindingEnabled is true and wxLoginPresenter exists, its getCode() is sent
            // along as the auth code. Otherwise only the number, the code and loginType are sent.
            if (this.wxBindingEnabled && this.wxLoginPresenter != null) {
                loginPresenter.loginWithAuthCode(interCode, mobileStr, smsCodeStr, loginType, this.wxLoginPresenter.getCode());
            } else {
                loginPresenter.loginWithMobile(interCode, mobileStr, smsCodeStr, loginType);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6661292);
    }

    private boolean checkLoginInput() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8284839)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8284839)).booleanValue();
        }
        // Only the first failing field gets a toast, but checkField also marks that field with an
        // error message; the code field is not checked while the number is blank.
        if (!checkField(mobileInput, true)) {
            showToast(R.string.epassport_login_phone_number_hint);
            return false;
        } else if (!checkField(smsCodeInput, false)) {
            showToast(R.string.epassport_retrieve_code_hint);
            return false;
        } else {
            return true;
        }
    }

    private void onVoiceClicked(Void value) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 16234939)) {
            sendVoiceCode();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 16234939);
    }

    private void sendVoiceCode() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3520596)) {
            // Same blank-number rule as sendCaptcha: the field is marked, a toast is shown and no
            // mode change happens.
            if (!checkField(mobileInput, true)) {
                showToast(R.string.epassport_mobile_can_not_be_null);
                return;
            }
            String mobileStr = mobileInput.getText().replace(" ", "");
            // Voice mode makes the next login send "VOICE" and makes onAccountChecked skip the
            // countdown.
            loginType = "VOICE";
            isVoiceLogin = true;
            loginPresenter.requestLoginVoiceCode(interCode, mobileStr);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3520596);
    }

    /**
     * Returns true when the field's text is non-empty after spaces are removed. A null field
     * returns false and shows no error. An empty field gets the phone or captcha error message,
     * depending on isMobileField, and is put into its error state. For the PatchProxy check the
     * boolean is packed as a byte, 1 for true and 0 for false.
     */
    private boolean checkField(EPassportFormEditText field, boolean isMobileField) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{field, Byte.valueOf(isMobileField ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5120542)) {
            if (field != null) {
                String value = field.getText().replace(" ", "");
                if (StringUtils.isEmpty(value)) {
                    if (isMobileField) {
                        field.setErrorMsg(field.getContext().getString(R.string.epassport_register_error_need_phone));
                    } else {
                        field.setErrorMsg(field.getContext().getString(R.string.epassport_register_error_need_captcha));
                    }
                    field.setErrorViewState();
                    return false;
                }
                return true;
            }
            return false;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{field, Byte.valueOf(isMobileField ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5120542)).booleanValue();
    }

    /**
     * Starts the captcha button's countdown, and does nothing if initCaptchaButton never built the
     * button.
     */
    private void resetCountdown() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9570165)) {
            if (captchaButton != null) {
                captchaButton.startCountdown();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9570165);
    }

    @Override
    public void onAccountChecked() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9843246)) {
            // Callbacks can arrive after the activity is gone, so each UI callback first checks
            // ActivityUtils.isInvalid.
            if (ActivityUtils.isInvalid(getActivity())) {
                return;
            }
            showToast(R.string.epassport_login_send_sms_success);
            // Only the SMS path starts the countdown; after a voice request the toast still shows,
            // but the button is left as it is.
            if (!isVoiceLogin) {
                resetCountdown();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9843246);
    }

    @Override
    public void showAccountCheckError(Throwable error) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 531959)) {
            // Errors that are not ApiException2 produce no message.
            if (error instanceof ApiException2) {
                ApiException2 rxError = (ApiException2) error;
                showMessage(rxError.getErrorMessage());
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 531959);
    }

    @Override
    public void onTokenReceived(TokenBaseModel tokenBaseModel) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 5676195)) {
            if (ActivityUtils.isInvalid(getActivity())) {
                return;
            }
            String message = getString(R.string.epassport_login_success);
            // The success text is shown only when the resource is non-empty, but the activity
            // finishes either way, which closes the login screen.
            if (!TextUtils.isEmpty(message)) {
                showMessage(message);
            }
            getActivity().finish();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 5676195);
    }

    @Override
    public void showMobileSwitch(MobileInfoNew oldMobile, MobileSwitchResponse regMobileResponse, boolean oauthLogin, String thirdToken) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{oldMobile, regMobileResponse, Byte.valueOf(oauthLogin ? (byte) 1 : (byte) 0), thirdToken}, this, changeQuickRedirect, 8693266)) {
            // Opens the account chooser as a child fragment, with the type fixed to
            // "THIRDPARTY_WX" and the given thirdToken; the callback below decides what happens
            // after an account is picked.
            EPassportChoseAccountFragment.show(getChildFragmentManager(), null, oldMobile, regMobileResponse, "THIRDPARTY_WX", thirdToken, new AccountChooseCallback() {

                @Override
                public boolean accept(TokenBaseModel tokenBaseModel) {
                    FragmentActivity activity = EPassportLoginOrSignUpFragment.this.getActivity();
                    String mobileStr = EPassportLoginOrSignUpFragment.this.mobileInput.getText().replace(" ", "");
                    // getActivity() already returns a FragmentActivity, so this fails only when
                    // the activity is null, and the callback then does nothing.
                    if (!(activity instanceof FragmentActivity)) {
                        return true;
                    }
                    // Short-circuit: with an empty number, onAccountError is not called and the
                    // screen closes with the success toast. Otherwise the plugin decides, and a
                    // true result leaves the screen open.
                    if (TextUtils.isEmpty(mobileStr) || !PluginRegistry.getCallback(EPassportLoginOrSignUpFragment.this.hookValue).onAccountError(EPassportLoginOrSignUpFragment.this.getFragmentActivity(), tokenBaseModel, EPassportLoginOrSignUpFragment.this.interCode, mobileStr)) {
                        EPassportLoginOrSignUpFragment.this.showToast(R.string.epassport_login_success);
                        EPassportLoginOrSignUpFragment.this.getActivity().finish();
                        return true;
                    }
                    return true;
                }
            });
            return;
        }
        PatchProxy.accessDispatch(new Object[]{oldMobile, regMobileResponse, Byte.valueOf(oauthLogin ? (byte) 1 : (byte) 0), thirdToken}, this, changeQuickRedirect, 8693266);
    }

    @Override
    public void showSignUpError(Throwable error) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 3904312)) {
            if (error instanceof ApiException2) {
                ApiException2 rxError = (ApiException2) error;
                showMessage(rxError.getErrorMessage());
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 3904312);
    }

    @Override
    public void onLoginComplete() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14833884)) {
            // Completion handling is left to the plugin callback for hookValue; unlike
            // onTokenReceived, this does not finish the activity here.
            PluginRegistry.getCallback(hookValue).onLoginComplete(getActivity());
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14833884);
    }

    @Override
    public void showLoginError(Throwable error) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 8502673)) {
            // The fragment shows nothing for login failures itself; the plugin callback receives
            // the activity and the raw error.
            PluginRegistry.getCallback(hookValue).onLoginFailed(getActivity(), error);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 8502673);
    }

    /**
     * Public wrapper around getActivity(), used by the account chooser callback when it calls the
     * plugin.
     */
    public FragmentActivity getFragmentActivity() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7291353)) {
            return getActivity();
        }
        return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7291353);
    }

    private void onWxClicked(Void value) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 15008277)) {
            this.wxLoginPresenter.release();
        } else {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 15008277);
        }
    }

    @Override
    public void refreshState() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13357853)) {
            if (ActivityUtils.isInvalid(getActivity())) {
                return;
            }
            // Turns the progress display on; dismissPopup turns it off, and both do nothing once
            // the activity is invalid.
            showProgress(true);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13357853);
    }

    @Override
    public void dismissPopup() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14675974)) {
            if (ActivityUtils.isInvalid(getActivity())) {
                return;
            }
            showProgress(false);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14675974);
    }

    @Override
    public void onPause() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16708604)) {
            // Both presenters are called before the framework's own pause handling runs.
            this.loginPresenter.showLoading();
            this.wxLoginPresenter.showLoading();
            super.onPause();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16708604);
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13410865)) {
            // Same order as onPause: presenters first, then super.onDestroy().
            this.loginPresenter.hideLoading();
            this.wxLoginPresenter.hideLoading();
            super.onDestroy();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13410865);
    }

    // Entry points used by the click and callback action classes of this package.
    public static void onCaptchaClick(EPassportLoginOrSignUpFragment fragment, View view) {
        fragment.sendCaptcha(view);
    }

    public static void onCountryItemSelected(EPassportLoginOrSignUpFragment fragment, Object value) {
        fragment.onCountrySelected(value);
    }

    public static void onSubmit(EPassportLoginOrSignUpFragment fragment, Void value) {
        // SubmitClickAction calls this with the Void value from the throttled login-button stream;
        // the value is not used by login().
        fragment.onLoginClicked(value);
    }

    public static void onVoiceClick(EPassportLoginOrSignUpFragment fragment, Void value) {
        fragment.onVoiceClicked(value);
    }

    public static void onWxClick(EPassportLoginOrSignUpFragment fragment, Void value) {
        fragment.onWxClicked(value);
    }

    public static void onCountdownFinished(EPassportLoginOrSignUpFragment fragment) {
        // Re-enables the captcha button so another code can be requested.
        fragment.enableCaptchaButton();
    }
}
