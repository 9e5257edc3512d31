/*
 * Runs a login screen: it hosts tabbed login pages in a ViewPager, wires the close, register,
 * WeChat and national-certificate buttons, and forwards each submission to a LoginPresenter, which
 * reports back through the LoginView callbacks. Almost every outcome is first offered to the
 * plugin callback registered under epassportHook, and the built-in toast-and-finish behaviour runs
 * only when that callback returns false. The thirdPartyType field picks which presenter login
 * variant a submission uses. The accountType and accountToken fields, recorded by a mobile
 * third-party submission, later route a success to the onAccountError hook. The
 * awaitingAccountResult and pendingToken fields hold back a login success while the bind-account
 * activity started with request code 100 is open, and onActivityResult finishes that flow.
 */
package com.meituan.epassport.base.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.manage.AccountManagerHolder;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.plugins.PluginRegistry;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.thirdparty.ThirdPartyManager;
import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxApi;
import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxDelegate;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginCallback;
import com.meituan.epassport.base.thirdparty.nationcertificate.NationCertificateCallback;
import com.meituan.epassport.base.thirdparty.nationcertificate.NationCertificateDelegate;
import com.meituan.epassport.base.thirdparty.nationcertificate.NationCertificateHelper;
import com.meituan.epassport.base.ui.TabIndicator;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view and as the callback for both third-party helpers, so results from
 * all three come back here.
 */
public class EPassportLoginFragment extends BaseFragment implements LoginView, WxLoginCallback, NationCertificateCallback {

    /**
     * Argument keys written by the five-argument newInstance and read back in onCreate; the two
     * must use the same keys.
     */
    private static final String REMEMBER_PW = "remember_pw";
    private static final String SHOW_INTERCODE = "show_intercode";
    private static final String SHOW_OTHER_LOGIN = "show_other_login";
    private static final String HIDE_CLOSE = "hide_close";
    private static final String EPASSPORT_HOOK = "epassport_hook";
    private boolean showInterCode;
    private boolean rememberPassword;
    /**
     * Defaults to true but is overwritten from the arguments whenever a Bundle is present, and a
     * missing key reads back as false.
     */
    private boolean showOtherLogin = true;
    private ViewPager viewPager;
    private TabIndicator tabIndicator;
    private TitlePagerAdapter pagerAdapter;
    private ImageView closeButton;
    private TextView registerWarningText;
    private LinearLayout thirdPartyLayout;
    private TextView wxInfoText;
    private LoginContract presenter;
    private LoginByWxApi wxLoginHelper;
    private NationCertificateHelper nationCertificateHelper;
    /**
     * Saved by submitThirdPartyLogin; a non-empty accountToken makes onLoginSuccess, the account
     * chooser and onActivityResult offer the token to onAccountError first.
     */
    private int accountType;
    private String accountToken;
    /**
     * Compared against "THIRDPARTY_WX" and "THIRDPARTY_NATION" to choose the login variant; any
     * other value, including this default, takes the plain account or mobile path.
     */
    private String thirdPartyType = "THIRDPARTY_DEFAULT";
    /**
     * Set just before the bind-account activity launches; the next onLoginSuccess stores its token
     * in pendingToken and clears this flag instead of finishing.
     */
    private boolean awaitingAccountResult;
    private TokenBaseModel pendingToken;
    private boolean hideClose;
    private String epassportHook;
    /**
     * 为 true 时，短信发送成功后不通知短信登录页
     */
    private boolean smsFlowActive = false;

    /**
     * Uses the theme's remember-password setting and shows the other-login row only when WeChat is
     * enabled; the area code stays hidden.
     */
    public static EPassportLoginFragment newInstance() {
        return newInstance(false, ThemeColors.isRememberPassword(), ThirdPartyManager.isWxEnabled());
    }

    public static EPassportLoginFragment newInstance(boolean showInterCode, boolean rememberPassword, boolean showOtherLogin) {
        // Keeps the close button visible and uses "epassport" as the plugin hook key.
        return newInstance(showInterCode, rememberPassword, showOtherLogin, false, "epassport");
    }

    /**
     * Puts every option into the arguments Bundle so the values survive fragment re-creation,
     * where constructor fields would be lost.
     */
    public static EPassportLoginFragment newInstance(boolean showInterCode, boolean rememberPassword, boolean showOtherLogin, boolean hideClose, String epassportHook) {
        EPassportLoginFragment fragment = new EPassportLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(REMEMBER_PW, rememberPassword);
        bundle.putBoolean(SHOW_INTERCODE, showInterCode);
        bundle.putBoolean(SHOW_OTHER_LOGIN, showOtherLogin);
        bundle.putBoolean(HIDE_CLOSE, hideClose);
        bundle.putString(EPASSPORT_HOOK, epassportHook);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their declared defaults (showOtherLogin true, the
        // others false, epassportHook null).
        Bundle bundle = getArguments();
        if (bundle != null) {
            rememberPassword = bundle.getBoolean(REMEMBER_PW);
            showInterCode = bundle.getBoolean(SHOW_INTERCODE);
            showOtherLogin = bundle.getBoolean(SHOW_OTHER_LOGIN);
            hideClose = bundle.getBoolean(HIDE_CLOSE);
            epassportHook = bundle.getString(EPASSPORT_HOOK);
        }
        // The presenter and both helpers are created here, before any view exists; the lifecycle
        // methods below call them without null checks, so they rely on onCreate having run.
        presenter = new LoginPresenter(this);
        wxLoginHelper = new LoginByWxDelegate(this, EPassportSdkManager.getThirdBindType(), EPassportSdkManager.getScanUri());
        nationCertificateHelper = new NationCertificateDelegate(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.epassport_fragment_login_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void initViews(View view) {
        // Uses the child fragment manager so the tab pages are owned by this fragment and are
        // restored with it.
        pagerAdapter = new TitlePagerAdapter(getChildFragmentManager(), showInterCode, rememberPassword, epassportHook);
        pagerAdapter.setLoginCallback(new TitleSwitchListener(this));
        // Tab pages report back through this listener: mobile third-party logins go to
        // submitThirdPartyLogin, and SMS or voice requests go to the presenter after smsFlowActive
        // is set.
        pagerAdapter.setLoginResultListener(new LoginResultListener() {
            @Override
            public void loginWithMobile(int thirdPartyType, String openId, String accessToken, String mobile) {
                submitThirdPartyLogin(thirdPartyType, openId, accessToken, mobile);
            }

            @Override
            public void sendLoginSms(int errorCode, String errorMessage) {
                // A text SMS clears the flag, so onSmsSent starts the countdown on the mobile
                // login tabs.
                smsFlowActive = false;
                presenter.sendLoginSms(errorCode, errorMessage);
            }

            @Override
            public void sendLoginVoice(int errorCode, String errorMessage) {
                // A voice request sets the flag, so the later onSmsSent shows its message but
                // starts no countdown on the tabs.
                smsFlowActive = true;
                presenter.sendLoginVoice(errorCode, errorMessage);
            }
        });
        viewPager = (ViewPager) view.findViewById(AppResources.IdRes2.login_view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabIndicator) view.findViewById(AppResources.IdRes2.title_ti);
        tabIndicator.setViewPager(viewPager);
        closeButton = (ImageView) view.findViewById(AppResources.IdRes2.close_btn);
        if (hideClose) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        // throttleFirst passes only the first click in each one-second window, which stops double
        // taps from firing onBackClicked twice.
        RxView.clicks(closeButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onBackClicked);
        registerWarningText = (TextView) view.findViewById(AppResources.IdRes2.register_warning_tv);
        // This plain listener is attached even when registration is hidden; when it is shown, the
        // RxView subscription below also opens registration.
        registerWarningText.setOnClickListener(this::onRegisterClicked);
        // The register link appears only when the theme enables it, and then it takes the theme
        // colour.
        if (ThemeColors.isShowRegister()) {
            registerWarningText.setVisibility(View.VISIBLE);
            registerWarningText.setClickable(true);
            RxView.clicks(registerWarningText).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onRegisterWarningClicked);
            registerWarningText.setTextColor(ThemeColors.getThemeColor());
        } else {
            registerWarningText.setVisibility(View.GONE);
        }
        thirdPartyLayout = (LinearLayout) view.findViewById(AppResources.IdRes2.third_party_layout);
        // Hides the whole third-party row, while the WeChat and national-certificate entries below
        // each have their own switch.
        if (showOtherLogin) {
            thirdPartyLayout.setVisibility(View.VISIBLE);
        } else {
            thirdPartyLayout.setVisibility(View.GONE);
        }
        ConstraintLayout wxLoginLayout = (ConstraintLayout) view.findViewById(AppResources.IdRes2.wx_login_layout);
        if (ThirdPartyManager.isMiniProgramEnabled()) {
            wxLoginLayout.setVisibility(View.VISIBLE);
        } else {
            wxLoginLayout.setVisibility(View.GONE);
        }
        ConstraintLayout nationLoginLayout = (ConstraintLayout) view.findViewById(AppResources.IdRes2.nation_login_layout);
        if (ThirdPartyManager.isThirdPartyEnabled()) {
            nationLoginLayout.setVisibility(View.VISIBLE);
        } else {
            nationLoginLayout.setVisibility(View.GONE);
        }
        RxView.clicks(view.findViewById(AppResources.IdRes2.wx_login_icon)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onWxLoginClicked);
        RxView.clicks(view.findViewById(AppResources.IdRes2.nation_login_icon)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onNationLoginClicked);
        wxInfoText = (TextView) view.findViewById(AppResources.IdRes2.wx_info_layout);
        // Each label uses the translated string for its key, with the given text as the fallback.
        wxInfoText.setText(I18nUtils.getString("ep_sdk_login_bind_wechat", "请登录您的账号与微信绑定，以便下次使用微信登录"));
        TextView wxLoginText = (TextView) view.findViewById(AppResources.IdRes2.wx_login_text);
        wxLoginText.setText(I18nUtils.getString("ep_sdk_wechat_login", "微信登录"));
        TextView nationLoginText = (TextView) view.findViewById(AppResources.IdRes2.nation_login_text);
        nationLoginText.setText(I18nUtils.getString("ep_sdk_national_eid_login", "国家网证登录"));
        // The fallback here comes from a string resource, not a literal, so the fragment must be
        // attached when this runs.
        registerWarningText.setText(I18nUtils.getString(
                "ep_sdk_register_account",
                getString(AppResources.StringResources.epassport_account_register)
        ));
    }

    private void onBackClicked(Void aVoid) {
        // A hook returning true has handled the exit itself, and the activity is then left open.
        if (PluginRegistry.getCallback(epassportHook).onExit(getActivity2())) {
            return;
        }
        finishActivity();
    }

    private void onRegisterClicked(View view) {
        startRegister();
    }

    private void onRegisterWarningClicked(Void aVoid) {
        startRegister();
    }

    private void onWxLoginClicked(Void aVoid) {
        // The WeChat entry calls the helper's release method; the helper's code decides what that
        // does.
        wxLoginHelper.release();
    }

    private void onNationLoginClicked(Void aVoid) {
        nationCertificateHelper.startCertificateLogin();
    }

    @Override
    public void showToast(@StringRes int messageRes) {
        ToastUtils.showToast(getContext(), getString(messageRes));
    }

    private void startRegister() {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Opens the SDK sign-up screen only when the plugin does not handle registration itself.
        if (!PluginRegistry.getCallback(epassportHook).onRegister(getActivity())) {
            EPassportSdkManager.startSignUpActivity(getContext());
        }
    }

    public void submitLogin(String username, String password, boolean autoLogin, int duration) {
        // The WeChat and national-certificate branches add the helper's code or certificate code
        // to the account login, linking the third-party identity in the same request.
        if (thirdPartyType.equals("THIRDPARTY_WX") && wxLoginHelper != null) {
            presenter.loginWithAccountAndCode(username, password, autoLogin, duration, wxLoginHelper.getCode());
        } else if (thirdPartyType.equals("THIRDPARTY_NATION") && nationCertificateHelper != null) {
            presenter.loginWithAccountAndTicket(username, password, autoLogin, duration, nationCertificateHelper.getCertificateCode());
        } else {
            presenter.loginWithAccount(username, password, autoLogin, duration);
        }
    }

    public void submitThirdPartyLogin(int thirdPartyType, String openid, String accessToken, String mobile) {
        // Saved before the presenter call so the success handlers can offer the token to
        // onAccountError with this type and openid.
        accountType = thirdPartyType;
        accountToken = openid;
        if (this.thirdPartyType.equals("THIRDPARTY_WX") && wxLoginHelper != null) {
            presenter.loginWithMobileWechat(thirdPartyType, openid, accessToken, mobile, wxLoginHelper.getCode());
        } else if (this.thirdPartyType.equals("THIRDPARTY_NATION") && nationCertificateHelper != null) {
            presenter.loginWithMobileNation(thirdPartyType, openid, accessToken, mobile, nationCertificateHelper.getCertificateCode());
        } else {
            presenter.loginWithMobile(thirdPartyType, openid, accessToken, mobile);
        }

    }

    @Override
    public void onSmsSent() {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // A hook returning true replaces the default "SMS sent" message, but the countdown below
        // still runs unless smsFlowActive is set.
        if (!PluginRegistry.getCallback(epassportHook).onSmsSent(getActivity())) {
            showMessage(I18nUtils.getString("ep_sdk_sms_sent", getString(AppResources.StringResources.epassport_login_send_sms_success)));
        }
        if (!smsFlowActive) {
            refreshMobileLoginFragments();
        }
    }

    /**
     * Walks the adapter's pages and restarts the countdown only on mobile login pages; other page
     * types are skipped.
     */
    private void refreshMobileLoginFragments() {
        // 通知短信登录页短信已发送
        if (pagerAdapter != null && pagerAdapter.getFragments() != null) {
            for (Fragment fragment : pagerAdapter.getFragments()) {
                if (fragment instanceof EPassportMobileLoginFragment) {
                    ((EPassportMobileLoginFragment) fragment).startCountdown();
                }
            }
        }
    }

    @Override
    public void onLoginError(Throwable throwable) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Only ApiException2 carries a message to show, so other throwables not taken by the hook
        // are dropped silently.
        if (!PluginRegistry.getCallback(epassportHook).onLoginError(getActivity(), throwable)) {
            if (throwable instanceof ApiException2) {
                showMessage(((ApiException2) throwable).getErrorMessage());
            }
        }
    }

    /**
     * Order of checks: a detached activity ends here; a pending bind-account flow only stores the
     * token; a recorded third-party openid goes to onAccountError; otherwise onLoginSuccess may
     * take over, and if not, the message is shown and the activity finishes.
     */
    @Override
    public void onLoginSuccess(TokenBaseModel token) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // The token is held until onActivityResult with request code 100, which runs the same hook
        // chain on it.
        if (awaitingAccountResult) {
            pendingToken = token;
            awaitingAccountResult = false;
            return;
        }
        String message = I18nUtils.getString("ep_sdk_login_successfully", getString(AppResources.StringResources.epassport_login_success));
        // 优先交给带账号信息的插件处理
        if (!TextUtils.isEmpty(accountToken) && PluginRegistry.getCallback(epassportHook).onAccountError(getActivity2(), token, accountType, accountToken)) {
            return;
        }
        if (!PluginRegistry.getCallback(epassportHook).onLoginSuccess(getActivity2(), token)) {
            if (!TextUtils.isEmpty(message)) {
                showMessage(message);
            }
            getActivity().finish();
        }
    }

    @Override
    public void onAccountChoose(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitchResponse, String loginName, String authCode) {
        // The chooser reports the picked account's token through accept, and the same hook chain
        // as onLoginSuccess then runs.
        EPassportChoseAccountFragment.show(getChildFragmentManager(), null, mobileInfo, mobileSwitchResponse, loginName, authCode, new AccountChooseCallback() {
            @Override
            public boolean accept(TokenBaseModel token) {
                // A detached fragment returns null from getActivity, and instanceof is false for
                // null, so nothing runs and no finish is attempted.
                if (getActivity() instanceof FragmentActivity) {
                    if (TextUtils.isEmpty(accountToken) || !PluginRegistry.getCallback(epassportHook).onAccountError(getActivity2(), token, accountType, accountToken)) {
                        if (!PluginRegistry.getCallback(epassportHook).onLoginSuccess(getActivity2(), token)) {
                            String successMsg = I18nUtils.getString("ep_sdk_login_successfully", getString(AppResources.StringResources.epassport_login_success));
                            showMessage(successMsg);
                            getActivity().finish();
                        }
                    }
                }
                // Returns true whether or not this handler finished the activity.
                return true;
            }
        });
    }

    @Override
    public void onNeedBindAccount(AccountInfoNew accountInfoNew, String accountToken) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Set before launching the account screen so that a success arriving while it is open is
        // held instead of closing this screen.
        awaitingAccountResult = true;
        Intent intent = new Intent(getContext(), AccountManagerHolder.getAccountManager().getAccountActivityClass());
        intent.putExtra("INTENT_KEY_ACCOUNT_INFO", accountInfoNew);
        intent.putExtra("INTENT_KEY_ACCOUNT_TOKEN", accountToken);
        // Started through the host activity with request code 100; onActivityResult ignores every
        // other code.
        getActivity2().startActivityForResult(intent, 100);
    }

    /**
     * Guards against finishing an activity that is already gone or detached.
     */
    private void finishActivity() {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void onLoginFailed(Throwable throwable) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Same handling as onLoginError, but with the onLoginFailed hook.
        if (!PluginRegistry.getCallback(epassportHook).onLoginFailed(getActivity(), throwable)) {
            if (throwable instanceof ApiException2) {
                showMessage(((ApiException2) throwable).getErrorMessage());
            }
        }
    }

    @Override
    public void showAccountNotExistDialog(String title) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        // With no hook handling it, the dialog offers a register button that opens sign-up and
        // closes this screen, and a change-number button that only dismisses the dialog.
        if (!PluginRegistry.getCallback(epassportHook).onCodeError(getActivity(), title)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(I18nUtils.getString("ep_sdk_account_does_not_exist", "帐号不存在"))
                    .setMessage(title).setNegativeButton(I18nUtils.getString("ep_sdk_go_to_register", "去注册"), this::onSignUpDialogClick)
                    .setPositiveButton(I18nUtils.getString("ep_sdk_change_phone_number", "更换手机号"), null)
                    .show();
        }
    }

    /**
     * Sign-up starts before finishActivity, so the new screen is launched from a still-valid
     * context.
     */
    private void onSignUpDialogClick(DialogInterface dialogInterface, int index) {
        EPassportSdkManager.startSignUpActivity(getContext());
        finishActivity();
    }

    @Override
    public void onWxBindCancelled() {
        // These third-party results are passed only to the plugin hook; this fragment adds no
        // default UI for them.
        PluginRegistry.getCallback(epassportHook).onWxBindCancelled(getActivity());
    }

    @Override
    public void onBindError(Throwable error) {
        PluginRegistry.getCallback(epassportHook).onBindError(getActivity(), error);
    }

    @Override
    public void showErrorMessage(String message) {
        showMessage(message);
    }

    @Override
    public void onWechatBindSuccess() {
    }

    @Override
    public void onNationBindSuccess() {
    }

    @Override
    public FragmentActivity getActivity2() {
        return getActivity();
    }

    /**
     * Turns loading on only while the activity is valid; dismissPopup below turns it off under the
     * same check.
     */
    @Override
    public void refreshState() {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        setLoading(false);
    }

    @Override
    public void onPause() {
        presenter.showLoading();
        wxLoginHelper.showLoading();
        nationCertificateHelper.showLoading();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.hideLoading();
        wxLoginHelper.hideLoading();
        nationCertificateHelper.hideLoading();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each collaborator's setLoading receives the hidden flag directly.
        presenter.setLoading(hidden);
        wxLoginHelper.setLoading(hidden);
        nationCertificateHelper.setLoading(hidden);
    }

    @Override
    public void onUnbindRequired() {
        PluginRegistry.getCallback(epassportHook).onUnbindRequired(getActivity());
    }

    @Override
    public void onNationCertError(Throwable error) {
        PluginRegistry.getCallback(epassportHook).onNationCertError(getActivity(), error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind-account request started in onNeedBindAccount matters here; resultCode is
        // not inspected.
        if (requestCode != 100) {
            return;
        }
        FragmentActivity activity = getActivity2();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // A token exists only if a login succeeded while the account screen was open; it goes
        // through onAccountError (when an openid was recorded) and onLoginSuccess before the
        // default toast and finish.
        if (pendingToken != null) {
            if (TextUtils.isEmpty(accountToken) || !PluginRegistry.getCallback(epassportHook).onAccountError(getActivity2(), pendingToken, accountType, accountToken)) {
                if (!PluginRegistry.getCallback(epassportHook).onLoginSuccess(getActivity2(), pendingToken)) {
                    String message = getString((AppResources.StringResources.epassport_login_success));
                    showMessage(I18nUtils.getString("ep_sdk_login_successfully", message));
                    getActivity().finish();
                }
            }
        }
    }
}
