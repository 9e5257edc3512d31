/*
 * Hosts a tabbed login screen whose tabs come from HookTitlePagerAdapter and whose results arrive
 * through the LoginView and WxLoginCallback methods that LoginPresenter and LoginByWxDelegate
 * call. Options for remember-password, area code, other-login entry, close button and the hook key
 * travel through the fragment arguments into onCreate. Nearly every result handler first offers
 * the event to PluginRegistry.getCallback(hookKey); a true return means the hook handled it, and
 * the default toast, dialog or finish of the host activity is skipped. Account binding is
 * two-step: onNeedBindAccount sets accountChoosing, onLoginSuccess parks the token in
 * pendingToken, and onActivityResult finishes the login with it.
 */
package com.ellenia.aggregator.login.hook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.login.EPassportConfigManager;
import com.ellenia.aggregator.monitor.LoginMonitor;
import com.ellenia.aggregator.utils.UiUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportMobileLoginFragment;
import com.meituan.epassport.base.login.AccountChooseCallback;
import com.meituan.epassport.base.login.LoginContract;
import com.meituan.epassport.base.login.LoginPresenter;
import com.meituan.epassport.base.login.LoginResultListener;
import com.meituan.epassport.base.login.LoginView;
import com.meituan.epassport.base.login.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.TabIndicator;
import com.meituan.epassport.base.manage.AccountManagerHolder;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.plugins.PluginRegistry;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.thirdparty.ThirdPartyManager;
import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxApi;
import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxDelegate;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginCallback;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.ToastUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Implements LoginView so the presenter can report login results, and WxLoginCallback for the bind
 * outcomes that the WeChat helper reports.
 */
public class HookEPassportLoginFragment extends BaseFragment implements LoginView,
        WxLoginCallback {
    /**
     * Created in onCreate with this fragment as its view; every login request goes through it.
     */
    public LoginContract presenter;
    /**
     * Created in onCreate; also supplies the code that the WeChat login variants pass when
     * useWxHelper is set.
     */
    public LoginByWxApi wxLoginHelper;
    public boolean rememberPassword;
    public boolean showInterCode;
    public boolean hideClose;
    public HookTitlePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabIndicator tabIndicator;
    public ImageView closeBtn;
    public TextView registerWarningTv;
    public TextView aggregatorTitleTv;
    public TextView meituanTitleTv;
    public View accountTypeIndicator;
    public TextView accountTypeDes;
    public LinearLayout thirdPlatformLayout;
    public TextView wxInfoLayout;

    /**
     * Defaults to true only when the fragment has no arguments; if arguments exist but lack the
     * key, getBoolean yields false.
     */
    public boolean showOtherLogin = true;
    /**
     * Read once in onCreate and used by updateTabStyle to place the tab indicator under the
     * selected title.
     */
    public int screenWidth;
    /**
     * Set true by the voice-code path and false by the SMS path; onSmsSent skips the countdown
     * refresh while it is true.
     */
    public boolean smsSuppressed = false;
    
    // Hook相关字段
    public String hookKey;
    /**
     * True from onNeedBindAccount until the next onLoginSuccess, which then stores the token
     * instead of finishing.
     */
    public boolean accountChoosing;
    /**
     * Token held for onActivityResult with request code 100; it is not cleared after use.
     */
    public TokenBaseModel pendingToken;
    /**
     * Selects the presenter variants that also pass wxLoginHelper.getCode(); nothing in this class
     * assigns it.
     */
    public boolean useWxHelper;
    
    // 登录类型和账号Token（用于Hook回调）
    public int loginType;
    /**
     * Only loginByType writes loginType and accountToken; a non-empty accountToken makes the
     * success paths call onAccountError before onLoginSuccess.
     */
    public String accountToken;

    /**
     * Must run before onViewCreated, because initViews depends on the flags, hookKey, presenter
     * and screenWidth set here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // Without arguments, hookKey stays null and every boolean keeps its field default.
        if (args != null) {
            rememberPassword = args.getBoolean("remember_pw");
            showInterCode = args.getBoolean("show_intercode");
            showOtherLogin = args.getBoolean("show_other_login");
            hideClose = args.getBoolean("hide_close");
            hookKey = args.getString("epassport_hook");
        }
        presenter = new LoginPresenter(this);
        wxLoginHelper = new LoginByWxDelegate(this, EPassportSdkManager.getThirdBindType(), EPassportSdkManager.getScanUri());

        screenWidth = UiUtils.getScreenWidth(getContext());
    }

    /**
     * The inflated view is not attached here; onViewCreated binds it through initViews.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hook_epassport_fragment_login_layout, container, false);
    }

    /**
     * 创建默认实例
     */
    public static HookEPassportLoginFragment newDefaultInstance() {
        // The area code is always hidden here; remember-password follows the theme setting and the
        // other-login entry follows whether WeChat is enabled.
        boolean remember = ThemeColors.isRememberPassword();
        boolean showInterCode = false;
        boolean showOtherLogin = ThirdPartyManager.isWxEnabled();
        return newInstance(showInterCode, remember, showOtherLogin);
    }

    /**
     * 创建实例，不隐藏close按钮，使用默认Hook key
     */
    public static HookEPassportLoginFragment newInstance(boolean showInterCode, boolean remember, boolean showOtherLogin) {
        // Keeps the close button visible and uses the hook key "epassport".
        return newInstanceWithHook(showInterCode, remember, showOtherLogin, false, "epassport");
    }

    /**
     * 创建带Hook回调的实例
     *
     * @param showInterCode  展示国际化区号
     * @param remember       是否记住密码
     * @param showOtherLogin 是否展示其他登录方式
     * @param hideClose      是否隐藏close按钮
     * @param hookKey        Hook key
     * @return 实例
     */
    public static HookEPassportLoginFragment newInstanceWithHook(boolean showInterCode, boolean remember,
                                                                  boolean showOtherLogin, boolean hideClose,
                                                                  String hookKey) {
        // Options travel in the arguments Bundle under the same keys that onCreate reads back.
        HookEPassportLoginFragment fragment = new HookEPassportLoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("remember_pw", remember);
        args.putBoolean("show_intercode", showInterCode);
        args.putBoolean("show_other_login", showOtherLogin);
        args.putBoolean("hide_close", hideClose);

        args.putString("epassport_hook", hookKey);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 标记验证码是否通过语音发送
     */
    public static boolean setSmsSuppressed(HookEPassportLoginFragment f, boolean smsSuppressed) {
        // Returns the same value it stores, so a caller can use the assignment inline.
        f.smsSuppressed = smsSuppressed;
        return smsSuppressed;
    }

    /**
     * 登录类型
     */
    public static int getLoginType(HookEPassportLoginFragment f) {
        return f.loginType;
    }

    /**
     * 用来校验的账户token
     */
    public static String getAccountToken(HookEPassportLoginFragment f) {
        return f.accountToken;
    }

    /**
     * 获取Hook key
     */
    public static String getHookKey(HookEPassportLoginFragment f) {
        return f.hookKey;
    }

    /**
     * 获取presenter
     */
    public static LoginContract getPresenter(HookEPassportLoginFragment f) {
        return f.presenter;
    }

    /**
     * Runs from onViewCreated. The title views, indicator and registerWarningTv must be looked up
     * before updateTabStyle is called, since that method changes all of them.
     */
    public void initViews(View view) {
        // Passes hookKey so the child tab fragments use the same hook as this host.
        pagerAdapter = new HookTitlePagerAdapter(getChildFragmentManager(), showInterCode, rememberPassword, hookKey);
        pagerAdapter.setResultListener(new LoginFragmentResultListener(this));
        // Tab fragments start logins and code sends through this listener, which forwards them to
        // the host's presenter.
        pagerAdapter.setListener(new LoginResultListener() {
            @Override
            public void loginWithMobile(int loginType, String accountToken, String area, String key) {
                HookEPassportLoginFragment.this.loginByType(loginType, accountToken, area, key);

                // The click stat adds one label entry: empty when the login source is 32, a fixed
                // account-type label otherwise.
                new com.meituan.banma.nativecore.NCStatsImpl().writeClick(this, "", "", new HashMap<String, String>() {
                    {
                        if (EPassportConfigManager.getLoginBgSource() == 32) {
                            put("qy_general_multiple_lab", "");
                        } else {
                            put("qy_general_multiple_lab", "美团商家版账号");
                        }
                    }
                });
            }

            @Override
            public void sendLoginSms(int smsTempletType, String mobile) {
                // Clearing the flag before the request lets onSmsSent start the tab countdowns
                // when the SMS is reported as sent.
                HookEPassportLoginFragment.setSmsSuppressed(HookEPassportLoginFragment.this, false);
                HookEPassportLoginFragment.getPresenter(HookEPassportLoginFragment.this).sendLoginSms(smsTempletType, mobile);
                LoginMonitor.reportLoginResult("start", null);
            }

            @Override
            public void sendLoginVoice(int voiceTemplateType, String mobile) {
                // Setting the flag for the voice path makes onSmsSent skip the countdown refresh.
                setSmsSuppressed(HookEPassportLoginFragment.this, true);
                HookEPassportLoginFragment.getPresenter(HookEPassportLoginFragment.this).sendLoginVoice(voiceTemplateType, mobile);
                LoginMonitor.reportLoginResult("start", null);
            }
        });

        viewPager = view.findViewById(R.id.login_view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = view.findViewById(R.id.title_ti);
        tabIndicator.setViewPager(viewPager);

        closeBtn = view.findViewById(R.id.close_btn);
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        if (hideClose) {
            closeBtn.setVisibility(View.GONE);
        } else {
            closeBtn.setVisibility(View.VISIBLE);
        }
        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap closes once.
        RxView.clicks(closeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new LoginFragmentVoidCallback(this));

        registerWarningTv = view.findViewById(R.id.register_warning_tv);
        registerWarningTv.setOnClickListener(new LoginFragmentClickListener(this));
        // 注册入口
        if (ThemeColors.isShowRegister()) {
            // The register view also has a plain click listener from the line above, so a click
            // can reach startSignUp through both paths.
            registerWarningTv.setVisibility(View.VISIBLE);
            registerWarningTv.setClickable(true);
            RxView.clicks(registerWarningTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new LoginFragmentVoidSecondCallback(this));
        } else {
            registerWarningTv.setVisibility(View.INVISIBLE);
        }

        aggregatorTitleTv = view.findViewById(R.id.aggregator_title);
        meituanTitleTv = view.findViewById(R.id.meituan_title);
        accountTypeIndicator = view.findViewById(R.id.account_type_indicator);
        accountTypeDes = view.findViewById(R.id.account_type_des);

        aggregatorTitleTv.setOnClickListener(new LoginFragmentSecondClickListener(this));
        meituanTitleTv.setOnClickListener(new LoginFragmentThirdClickListener(this));

        // Only source value 3 starts with the meituanTitleTv tab selected; any other value, 32
        // included, selects the aggregatorTitleTv tab.
        boolean isMeituan = EPassportConfigManager.getLoginBgSource() == 3;
        updateTabStyle(isMeituan);

        thirdPlatformLayout = view.findViewById(R.id.third_platform_layout);
        if (showOtherLogin) {
            thirdPlatformLayout.setVisibility(View.VISIBLE);
        } else {
            thirdPlatformLayout.setVisibility(View.GONE);
        }

        // The other-login icon is looked up on each call and is not kept in a field.
        RxView.clicks(view.findViewById(R.id.other_login_icon)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new LoginFragmentVoidThirdCallback(this));
        wxInfoLayout = view.findViewById(R.id.wx_info_layout);
    }

    private void onCloseClick(Void vd) {
        finishHost();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void onRegisterWarningClick(View v) {
        startSignUp();
    }

    private void onRegisterWarningRxClick(Void vd) {
        startSignUp();
    }

    private void onAggregatorTabClick(View v) {
        // Stores the source so later click stats and a rebuilt view see this tab as selected.
        EPassportConfigManager.setLoginBgSource(32);
        updateTabStyle(false);
    }

    private void onMeituanTabClick(View v) {
        // Value 3 is the same value initViews tests for when it picks the starting tab.
        EPassportConfigManager.setLoginBgSource(3);
        updateTabStyle(true);
    }

    private void onWxLoginClick(Void vd) {
        wxLoginHelper.release();
    }

    /**
     * Bolds the selected title at 21sp, dims the other at 17sp, switches the description and
     * register visibility, and moves the indicator under the selected title.
     */
    private void updateTabStyle(boolean meituan) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) accountTypeIndicator.getLayoutParams();
        int margin;
        int topLoc = UiUtils.dpToPx(10.0F);
        if (meituan) {
            meituanTitleTv.setTextColor(Color.BLACK);
            meituanTitleTv.setTextSize(21);
            meituanTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
            aggregatorTitleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.hook_login_tab_unselected));
            aggregatorTitleTv.setTextSize(17);
            aggregatorTitleTv.setTypeface(Typeface.DEFAULT);
            registerWarningTv.setVisibility(View.INVISIBLE);
            accountTypeDes.setText(Html.fromHtml(getString(R.string.meituan_login_des)));
            // With a 1080 px screen the indicator sits at 1080 / 4 = 270 px, under the left title.
            margin = (screenWidth / 4);
            LoginMonitor.setAccountType("美团商家版账号");
        } else {
            meituanTitleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.hook_login_tab_unselected));
            meituanTitleTv.setTextSize(17);
            meituanTitleTv.setTypeface(Typeface.DEFAULT);
            aggregatorTitleTv.setTextColor(Color.BLACK);
            aggregatorTitleTv.setTextSize(21);
            aggregatorTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
            registerWarningTv.setVisibility(View.VISIBLE);
            accountTypeDes.setText(Html.fromHtml(getString(R.string.qingyun_login_des)));
            // With a 1080 px screen and dpToPx(11) giving 33 px, the margin is 1080 / 4 * 3 - 33 =
            // 777 px, under the right title.
            margin = (screenWidth / 4 * 3) - UiUtils.dpToPx(11.0F);
            LoginMonitor.setAccountType("");
        }
        // The margins are written into the existing params object; no setLayoutParams call
        // follows.
        params.setMargins(margin, topLoc, 0, 0);

    }

    @Override
    public void showToast(@StringRes int messageRes) {
        ToastUtils.showToast(getContext(), getString(messageRes));
    }

    /**
     * The built-in sign-up screen opens only if the hook's onRegister returns false.
     */
    private void startSignUp() {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        if (!PluginRegistry.getCallback(hookKey).onRegister(getActivity())) {
            EPassportSdkManager.startSignUpActivity(getContext());
        }
        new com.meituan.banma.nativecore.NCStatsImpl().writeClick(this, "", "", null);
    }

    /**
     * Unlike loginByType, this leaves loginType and accountToken unchanged, so a token stored by
     * an earlier mobile login still enables the account check on success.
     */
    public void loginByPassword(String unionId, String password, boolean pwdEncrypted, int riskLevel) {
        if (useWxHelper && wxLoginHelper != null) {
            presenter.loginWithAccountAndCode(unionId, password, pwdEncrypted, riskLevel, wxLoginHelper.getCode());
        } else {
            presenter.loginWithAccount(unionId, password, pwdEncrypted, riskLevel);
        }

        LoginMonitor.setLoginType("");
        LoginMonitor.reportLoginStep("start");
        new com.meituan.banma.nativecore.NCStatsImpl().writeClick(this, "", "", new HashMap<String, String>() {
            {
                if (EPassportConfigManager.getLoginBgSource() == 32) {
                    put("qy_general_multiple_lab", "");
                } else {
                    put("qy_general_multiple_lab", "美团商家版账号");
                }
            }
        });
    }

    /**
     * Stores the type and token first, because onLoginSuccess, onAccountChoose and
     * onActivityResult read them later for the onAccountError check.
     */
    public void loginByType(int loginType, String accountToken, String area, String key) {
        this.loginType = loginType;
        this.accountToken = accountToken;
        if (useWxHelper && wxLoginHelper != null) {
            presenter.loginWithMobileWechat(loginType, accountToken, area, key, wxLoginHelper.getCode());
        } else {
            presenter.loginWithMobile(loginType, accountToken, area, key);
        }

        LoginMonitor.setLoginType("");
        LoginMonitor.reportLoginStep("start");
    }

    /**
     * Presenter callback after a code request succeeds; it shows a toast unless the hook handles
     * the event.
     */
    @Override
    public void onSmsSent() {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        if (!PluginRegistry.getCallback(hookKey).onSmsSent(getActivity())) {
            showToast(R.string.epassport_login_send_sms_success);
        }

        // Restarts the resend countdown on each mobile tab only when the request came from the SMS
        // path.
        if (!smsSuppressed) {
            refreshMobileFragments();
        }
    }

    /**
     * Returns without effect before initViews has built the adapter or while it holds no
     * fragments.
     */
    private void refreshMobileFragments() {
        if (this.pagerAdapter == null || this.pagerAdapter.getFragments() == null) {
            return;
        }
        for (Fragment fragment : this.pagerAdapter.getFragments()) {
            if (fragment instanceof EPassportMobileLoginFragment) {
                EPassportMobileLoginFragment mobileFragment = (EPassportMobileLoginFragment) fragment;
                mobileFragment.startCountdown();
            }
        }
    }

    /**
     * A hook that returns false gets the default handling, which shows a message only for
     * ApiException2; other throwables show nothing.
     */
    @Override
    public void onLoginError(Throwable throwable) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        if (!PluginRegistry.getCallback(hookKey).onLoginError(getActivity(), throwable)) {
            if (throwable instanceof ApiException2) {
                showToast(((ApiException2) throwable).getErrorMessage());
            }
        }
    }


    /**
     * Returns early with no activity. While an account choice is pending, the token is kept for
     * onActivityResult instead of being handled now.
     */
    @Override
    public void onLoginSuccess(TokenBaseModel token) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        //正在选择账号
        if (accountChoosing) {
            //选择账号交由选择账号的activity处理，暂存token
            pendingToken = token;
            accountChoosing = false;
            return;
        }
        // Uses the i18n text when one exists, otherwise the local string resource; an empty result
        // suppresses the toast.
        String message = I18nUtils.getString("ep_sdk_login_successfully",
                getString(R.string.epassport_login_success));

        //带校验的账户回调
        if (!TextUtils.isEmpty(accountToken)) {
            // When the hook's onAccountError returns true, the login stops here and neither
            // onLoginSuccess nor finish runs.
            if (PluginRegistry.getCallback(hookKey).onAccountError(getActivity2(), token, loginType, accountToken)) {
                return;
            }
        }
        // The host activity finishes only when the hook's onLoginSuccess returns false.
        if (!PluginRegistry.getCallback(hookKey).onLoginSuccess(getActivity2(), token)) {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
            getActivity().finish();
        }
    }

    @Override
    public void onAccountChoose(MobileInfoNew mobileInfos, MobileSwitchResponse account, String email, String key) {
        // The chooser hands the picked account's token to accept, which runs the same account
        // check, success hook and finish as onLoginSuccess.
        EPassportChoseAccountFragment.show(getChildFragmentManager(), null, mobileInfos, account, email, key, new AccountChooseCallback() {
            @Override
            public boolean accept(TokenBaseModel model) {
                // A null activity fails this test, and the selection is still reported as
                // accepted.
                if (getActivity() instanceof FragmentActivity) {

                    //带校验的账户回调
                    if (!TextUtils.isEmpty(getAccountToken(HookEPassportLoginFragment.this)) &&
                            PluginRegistry.getCallback(getHookKey(HookEPassportLoginFragment.this)).onAccountError(
                                    HookEPassportLoginFragment.this.getActivity2(), model, getLoginType(HookEPassportLoginFragment.this),
                                    getAccountToken(HookEPassportLoginFragment.this))) {
                        return true;
                    }

                    if (!PluginRegistry.getCallback(getHookKey(HookEPassportLoginFragment.this)).onLoginSuccess(HookEPassportLoginFragment.this.getActivity2(), model)) {
                        String message = I18nUtils.getString("ep_sdk_login_successfully",
                                getString(R.string.epassport_login_success));
                        showToast(message);
                        getActivity().finish();
                    }
                }
                // accept returns true on every path, whether or not the login was completed here.
                return true;
            }
        });
    }


    /**
     * Request code 100 links this launch to onActivityResult; the flag must be set before any
     * token arrives so onLoginSuccess stores it.
     */
    @Override
    public void onNeedBindAccount(AccountInfoNew accountInfo, String token) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        accountChoosing = true;
        Intent intent = new Intent(getContext(), AccountManagerHolder.getAccountManager().getAccountActivityClass());
        intent.putExtra("INTENT_KEY_ACCOUNT_INFO", accountInfo);
        intent.putExtra("INTENT_KEY_ACCOUNT_TOKEN", token);
        // Started from the activity, so the result reaches onActivityResult only if the activity
        // forwards it to this fragment.
        getActivity2().startActivityForResult(intent, 100);
    }

    /**
     * Used by the close button and the sign-up dialog; does nothing when the activity is invalid.
     */
    private void finishHost() {
        if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    /**
     * Same order as onLoginError: the hook first, then a toast for ApiException2 only.
     */
    @Override
    public void onLoginFailed(Throwable throwable) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        if (!PluginRegistry.getCallback(hookKey).onLoginFailed(getActivity(), throwable)) {
            if (throwable instanceof ApiException2) {
                showToast(((ApiException2) throwable).getErrorMessage());
            }
        }
    }

    /**
     * The dialog appears only when the hook's onCodeError returns false; its negative button goes
     * to onSignUpDialogConfirm through LoginFragmentDialogClickListener.
     */
    @Override
    public void showAccountNotExistDialog(String errMsg) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        if (!PluginRegistry.getCallback(hookKey).onCodeError(getActivity(), errMsg)) {
            new AlertDialog.Builder(getContext())
                    .setTitle("")
                    .setMessage(errMsg)
                    .setNegativeButton("", new LoginFragmentDialogClickListener(this))
                    .setPositiveButton("", null)
                    .show();
        }
    }

    /**
     * Opens sign-up first, then finishes the host, so the login screen does not stay under it.
     */
    private void onSignUpDialogConfirm(DialogInterface dialog, int which) {
        EPassportSdkManager.startSignUpActivity(getContext());
        finishHost();
    }

    /**
     * The remaining bind outcomes are passed to the hook alone, with no default handling.
     */
    @Override
    public void onWxBindCancelled() {
        PluginRegistry.getCallback(hookKey).onWxBindCancelled(getActivity());
    }

    @Override
    public void onBindError(Throwable throwable) {
        PluginRegistry.getCallback(hookKey).onBindError(getActivity(), throwable);
    }

    @Override
    public void onUnbindRequired() {
        PluginRegistry.getCallback(hookKey).onUnbindRequired(getActivity());
    }

    @Override
    public void onNationCertError(Throwable throwable) {
        PluginRegistry.getCallback(hookKey).onNationCertError(getActivity(), throwable);
    }


    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void onWechatBindSuccess() {
    }

    @Override
    public void onNationBindSuccess() {
    }

    /**
     * Returns the plain getActivity result, which may be null once detached.
     */
    @Override
    public FragmentActivity getActivity2() {
        return getActivity();
    }

    /**
     * Both loading toggles check the activity first, so no state changes after the host is gone.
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

    /**
     * Each lifecycle override calls the presenter and helper before the super call.
     */
    @Override
    public void onPause() {
        presenter.showLoading();
        wxLoginHelper.showLoading();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.hideLoading();
        wxLoginHelper.hideLoading();
        super.onDestroy();
    }

    /**
     * Passes the same hidden flag to both the presenter and the WeChat helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.setLoading(hidden);
        wxLoginHelper.setLoading(hidden);
    }

    /**
     * Finishes the two-step bind flow: with request code 100 and a parked token, it runs the same
     * account check and success handling as onLoginSuccess.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null activity fails the instanceof test, so the parked token is left unused.
        if (requestCode == 100 && getActivity2() instanceof FragmentActivity) {
            //账号选择成功
            if (pendingToken != null) {

                //带校验的账户回调
                if (!TextUtils.isEmpty(accountToken) &&
                    PluginRegistry.getCallback(hookKey).onAccountError(getActivity2(), pendingToken, loginType, accountToken)) {
                    return;
                }

                // The toast and finish run only when the hook's onLoginSuccess returns false.
                if (!PluginRegistry.getCallback(hookKey).onLoginSuccess(getActivity2(), pendingToken)) {
                    String message = I18nUtils.getString("ep_sdk_login_successfully",
                            getString(R.string.epassport_login_success));
                    showToast(message);
                    getActivity().finish();
                }
            }
        }
    }

    // 供各监听器类回调私有处理方法
    public static void dispatchSignUpDialogConfirm(HookEPassportLoginFragment fragment, DialogInterface dialog, int which) {
        fragment.onSignUpDialogConfirm(dialog, which);
    }

    public static void dispatchRegisterWarningClick(HookEPassportLoginFragment fragment, View view) {
        fragment.onRegisterWarningClick(view);
    }

    public static void dispatchCloseClick(HookEPassportLoginFragment fragment, Void vd) {
        fragment.onCloseClick(vd);
    }

    public static void dispatchAggregatorTabClick(HookEPassportLoginFragment fragment, View view) {
        fragment.onAggregatorTabClick(view);
    }

    public static void dispatchRegisterWarningRxClick(HookEPassportLoginFragment fragment, Void vd) {
        fragment.onRegisterWarningRxClick(vd);
    }

    public static void dispatchMeituanTabClick(HookEPassportLoginFragment fragment, View view) {
        fragment.onMeituanTabClick(view);
    }

    public static void dispatchWxLoginClick(HookEPassportLoginFragment fragment, Void vd) {
        fragment.onWxLoginClick(vd);
    }
}
