/*
 * Renders a one-tap login screen for a recommended user and drives the login through a presenter
 * chosen by mode. initVariables reads the user record from RecommendableUserManager and the login
 * type from LoginCallback. That type then decides the presenter, the visible widgets and margins,
 * the request parameters, the terms text and the page-view report. Types 600 and 700 get no
 * presenter and start an OAuth login from the button instead. Presenters report back through
 * onSuccess, which opens the dynamic verification page after an SMS code request, and through
 * onFailure, which shows an inline error or a password-retrieval dialog.
 */
package com.meituan.passport.login.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.LoginCallback;
import com.meituan.passport.PassportMovementMethod;
import com.meituan.passport.R;
import com.meituan.passport.RecommendableUserManager;
import com.meituan.passport.clickaction.ParamWrapper;
import com.meituan.passport.clickaction.PassportClickAction;
import com.meituan.passport.dialogs.LoginPasswordRetrieve;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.SkyeyeModuleFactory;
import com.meituan.passport.exception.skyeyemonitor.module.RecommendLoginModule;
import com.meituan.passport.login.AvatarLoadCallback;
import com.meituan.passport.login.LoginConstants;
import com.meituan.passport.login.LoginPageType;
import com.meituan.passport.login.fragment.presenter.RecommendAccountPresenter;
import com.meituan.passport.login.fragment.presenter.RecommendContract;
import com.meituan.passport.login.fragment.presenter.RecommendOperatorPresenter;
import com.meituan.passport.login.fragment.presenter.RecommendSmsPresenter;
import com.meituan.passport.module.InputEnableListener;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.RecommendBean;
import com.meituan.passport.pojo.RecommendOauthItem;
import com.meituan.passport.pojo.request.AccountLoginParams;
import com.meituan.passport.pojo.request.LoginParams;
import com.meituan.passport.pojo.request.RecommendMobileParams;
import com.meituan.passport.pojo.response.SmsRequestCode;
import com.meituan.passport.retrieve.RetrievePassportActivity;
import com.meituan.passport.utils.AgreementUtils;
import com.meituan.passport.utils.DynamicVerifyBundle;
import com.meituan.passport.utils.LogUtils;
import com.meituan.passport.utils.OAuthLoginUtils;
import com.meituan.passport.utils.OAuthResultUtils;
import com.meituan.passport.utils.ScreenUtils;
import com.meituan.passport.utils.SpannableHelper;
import com.meituan.passport.utils.StatisticsUtils;
import com.meituan.passport.utils.Utils;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportRoundImageView;
import com.meituan.passport.view.RecommendInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NumberUtils;

public class RecommendLoginFragment extends BasePassportFragment implements RecommendContract.LoginView {

    /**
     * Passed to each PatchProxy check in this class; a method's local body runs only when
     * isSupport reports no redirect for its id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int requestCode;

    /**
     * Forwards the password area's enabled state to the login button; refreshUI registers it only
     * for type 100.
     */
    public InputEnableListener inputListener;

    public PassportRoundImageView avatarImage;
    public TextView avatarTitle;
    public TextView maskPhoneNumText;
    public RecommendInputView passwordInputArea;
    public TextView inputErrorHint;
    public PassportButton loginButton;
    public TextView otherLoginTypeLayout;
    public TextView privacyAgreementMessage;

    /**
     * User shown on screen, read once in initVariables; refreshUI does nothing when it is null,
     * and the default case of buildLoginParams reads its phoneNum.
     */
    public RecommendBean recommendBean;
    /**
     * Login mode from LoginCallback, fixed after initVariables; presenter creation, layout,
     * params, terms and page-view reporting all switch on it.
     */
    public int loginType;
    /**
     * Latest password text, replaced on every change in onPasswordChanged and copied into
     * AccountLoginParams for type 100; null until the user types.
     */
    public String inputPassword;
    /**
     * OAuth option for types 600 and 700, built in refreshUI before showOauthItem and the click
     * handler dereference it.
     */
    public RecommendOauthItem oauthItem;
    /**
     * Stays null for types 600 and 700, so the click handler and onDestroy check it before use.
     */
    public RecommendContract.Presenter presenter;

    public RecommendLoginFragment() {
        // When a redirect is registered for this constructor, PatchProxy runs it and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6479593)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6479593);
            return;
        }
        requestCode = 86;
        // Enabling or disabling input in the password area toggles loginButton through
        // dispatchLoginButtonEnabled.
        inputListener = new InputEnableListener() {
            @Override
            public void onInputEnableChanged(boolean enabled) {
                RecommendLoginFragment.dispatchLoginButtonEnabled(RecommendLoginFragment.this, enabled);
            }
        };
    }

    /**
     * Static accessors that the anonymous click action and the posted Runnable below use to read
     * this fragment's state.
     */
    public static PassportButton getLoginButton(RecommendLoginFragment recommendLoginFragment) {
        return recommendLoginFragment.loginButton;
    }

    public static RecommendOauthItem getOauthItem(RecommendLoginFragment recommendLoginFragment) {
        return recommendLoginFragment.oauthItem;
    }

    public static int getLoginType(RecommendLoginFragment recommendLoginFragment) {
        return recommendLoginFragment.loginType;
    }

    public static RecommendContract.Presenter getPresenter(RecommendLoginFragment recommendLoginFragment) {
        return recommendLoginFragment.presenter;
    }

    /**
     * Static entry to the private builder, used by the login click action.
     */
    public static LoginParams buildLoginParams(RecommendLoginFragment recommendLoginFragment) {
        return recommendLoginFragment.buildLoginParams();
    }

    private void setLoginButtonEnabled(boolean enabled) {
        // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2221391)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2221391);
            return;
        }
        loginButton.setEnabled(enabled);
    }

    @Override
    public void initVariables(Bundle bundle) {
        // The check is inverted, so the local path comes first. loginType must be read before
        // initPresenter, which switches on it.
        if (!PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 1593096)) {
            recommendBean = RecommendableUserManager.getInstance().getRecommendBean();
            loginType = LoginCallback.getInstance().getLoginType();
            initPresenter();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 1593096);
    }

    /**
     * Fills the header from recommendBean and sets up the password area and button label for
     * loginType. initViews must have bound every view first.
     */
    private void refreshUI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1100890)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1100890);
            return;
        }
        if (recommendBean == null) {
            return;
        }
        // The avatar loads only when a URL is present; otherwise the image view keeps its layout
        // default.
        if (!TextUtils.isEmpty(recommendBean.avatarUrl)) {
            PassportPlugins.getInstance().getImageDownloadHook().loadImage(recommendBean.avatarUrl, new AvatarLoadCallback(avatarImage));
        }
        // The name shows only when it is non-empty and isSystemUsername is not 1. Otherwise the
        // title is hidden, which changes the type 100 margin that adjustLayoutMargins picks.
        boolean hasNickName = !TextUtils.isEmpty(recommendBean.userName) && recommendBean.isSystemUsername != 1;
        if (hasNickName) {
            avatarTitle.setText(recommendBean.userName);
        } else {
            avatarTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(recommendBean.phoneNum)) {
            maskPhoneNumText.setText(formatPhoneNumber(recommendBean.phoneNum));
        }
        // Only type 100 leaves the password area visible, so setupPasswordWatcher, called after
        // this switch, attaches a watcher only in that mode.
        switch (loginType) {
            case 600:
            case 700:
                // oauthItem must be assigned before showOauthItem, because its posted Runnable and
                // the click handler both dereference it.
                oauthItem = RecommendOauthItem.from(RecommendableUserManager.getInstance().getOauthInfo(loginType));
                passwordInputArea.setVisibility(View.GONE);
                showOauthItem();
                break;
            case 300:
            case 400:
            case 500:
                passwordInputArea.setVisibility(View.GONE);
                loginButton.setText(R.string.passport_recommend_mobile_login);
                break;
            case 100: // 密码登录
                // Focus goes to the password field, and its enable listener drives the login
                // button from here on.
                passwordInputArea.requestFocus();
                passwordInputArea.setVisibility(View.VISIBLE);
                loginButton.setText(R.string.passport_password_login);
                passwordInputArea.setInputEnableListener(inputListener);
                break;
            // Any unlisted type falls back to SMS login, matching the RecommendSmsPresenter that
            // initPresenter creates in its default case.
            default:
                passwordInputArea.setVisibility(View.GONE);
                loginButton.setText(R.string.passport_sms_login);
        }

        // Margins depend on title visibility, so they are computed only after the header has been
        // filled.
        adjustLayoutMargins(loginType);
        setupPasswordWatcher();
    }

    private void adjustLayoutMargins(int loginType) {
        // Scales top margins by screen height with integer division. With height 1920, type 100
        // gets a phone-text margin of 384 with a title or 288 without. Other types get 640, and a
        // login-button margin of 268 (13440 / 50, truncated).
        if (!PatchProxy.isSupport(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, 3284845)) {
            boolean hasTitle = avatarTitle.getVisibility() == View.VISIBLE;
            int screenHeight = ScreenUtils.getScreenHeight(getContext());

            LogUtils.log("adJustUI", "screenHeight = " + screenHeight, "");
            ViewGroup.MarginLayoutParams maskPhoneParams = (ViewGroup.MarginLayoutParams) maskPhoneNumText.getLayoutParams();
            ViewGroup.MarginLayoutParams loginBtnParams = (ViewGroup.MarginLayoutParams) loginButton.getLayoutParams();
            // Type 100 moves only the phone text; the login button keeps its layout margin.
            if (loginType == 100) {
                // For a height of 0 or below, fixed dp margins replace the proportional ones.
                if (screenHeight <= 0) {
                    maskPhoneParams.topMargin = Utils.dp2px(getContext(), 129.0f);
                } else if (hasTitle) {
                    maskPhoneParams.topMargin = screenHeight / 5;
                } else {
                    maskPhoneParams.topMargin = screenHeight * 3 / 20;
                }
            } else {
                if (screenHeight <= 0) {
                    maskPhoneParams.topMargin = Utils.dp2px(getContext(), 245.0f);
                    loginBtnParams.topMargin = Utils.dp2px(getContext(), 114.0f);
                } else {
                    maskPhoneParams.topMargin = screenHeight / 3;
                    loginBtnParams.topMargin = screenHeight * 7 / 50;
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, 3284845);
        }
    }

    /**
     * Inserts a space at each boundary between a run of '*' and visible characters, never before
     * the first or last character. For example "138****1234" becomes "138 **** 1234", with spaces
     * added before index 3 and index 7. The caller passes only non-empty numbers.
     */
    private String formatPhoneNumber(String number) {
        if (PatchProxy.isSupport(new Object[] {number}, this, changeQuickRedirect, 8831555)) {
            return (String)PatchProxy.accessDispatch(new Object[] {number}, this, changeQuickRedirect, 8831555);
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < number.length(); i++) {
            if (i > 0 && i < number.length() - 1 && ('*' == number.charAt(i) && '*' != number.charAt(i - 1)
                    || '*' != number.charAt(i) && '*' == number.charAt(i - 1))) {
                builder.append(' ');
                builder.append(number.charAt(i));
            } else {
                builder.append(number.charAt(i));
            }
        }

        return builder.toString();
    }

    private void showOauthItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7288454)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7288454);
            return;
        }
        // Posting makes this run later on the UI thread, after the button has been laid out and
        // getWidth returns its width. Example: width 900 px and text size 48 px give textWidth
        // 852. The padding is then 426 px minus 46 dp, and the icon is a 28 dp square starting at
        // that offset.
        loginButton.post(new Runnable() {
            @Override
            public void run() {
                int textWidth = getLoginButton(RecommendLoginFragment.this).getWidth() -
                        (int) getLoginButton(RecommendLoginFragment.this).getTextSize();
                int padding = textWidth / 2 - Utils.dp2px(getContext(), 46.0f);
                Drawable drawable = getContext().getDrawable(getOauthItem(RecommendLoginFragment.this).imageRes);
                drawable.setBounds(padding, 0, padding + Utils.dp2px(getContext(), 28.0f), Utils.dp2px(getContext(), 28.0f));
                getLoginButton(RecommendLoginFragment.this).setCompoundDrawables(drawable, null, null, null);
                getLoginButton(RecommendLoginFragment.this).setText(getOauthItem(RecommendLoginFragment.this).desc);
            }
        });
    }

    @Override
    public void initViews(View inflate, Bundle savedInstanceState) {
        // Views must be bound before refreshUI, bindClickActions and setupPrivacyText run, since
        // all three dereference them.
        if (PatchProxy.isSupport(new Object[]{inflate, savedInstanceState}, this, changeQuickRedirect, 14351961)) {
            PatchProxy.accessDispatch(new Object[]{inflate, savedInstanceState}, this, changeQuickRedirect, 14351961);
            return;
        }
        avatarImage = (PassportRoundImageView) inflate.findViewById(R.id.avatar_image);
        avatarTitle = (TextView) inflate.findViewById(R.id.avatar_title);
        maskPhoneNumText = (TextView) inflate.findViewById(R.id.mask_phone_num_text);
        passwordInputArea = (RecommendInputView) inflate.findViewById(R.id.password_input_area);
        loginButton = (PassportButton) inflate.findViewById(R.id.login_button_area);
        inputErrorHint = (TextView) inflate.findViewById(R.id.input_error_hint);
        otherLoginTypeLayout = (TextView) inflate.findViewById(R.id.layout_other_login_type);
        privacyAgreementMessage = (TextView) inflate.findViewById(R.id.privacy_agreement_message);
        refreshUI();
        bindClickActions();
        setupPrivacyText();
    }

    @Override
    public void onResume() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2567660)) {
            super.onResume();
            String carrierCode = "";
            if (PassportPlugins.getInstance().getCarrierHook() != null) {
                carrierCode = PassportPlugins.getInstance().getCarrierHook().getCarrierCode();
            }
            // Only types 300, 400 and 500 send the carrier code with page view 5, parsed to an int
            // with fallback -999. Every other type reports -999.
            if (loginType == 300
                    || loginType == 400
                    || loginType == 500) {
                StatisticsUtils.getInstance().reportPageView(getActivity(), 5, NumberUtils.parseInt(carrierCode, -999));
            } else {
                StatisticsUtils.getInstance().reportPageView(getActivity(), 5, -999);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2567660);
    }

    private void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14868475)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14868475);
            return;
        }
        // Chooses the presenter by loginType; 600 and 700 leave it null because their button
        // starts OAuthLoginUtils instead.
        switch (loginType) {
            case 100:
                presenter = new RecommendAccountPresenter(this, this);
                break;
            case 300:
            case 400:
            case 500:
                presenter = new RecommendOperatorPresenter(this, this);
                break;
            case 600:
            case 700:
                break;
            default:
                presenter = new RecommendSmsPresenter(this, this);
        }
    }

    /**
     * Replaces the presenter built in initPresenter; onDestroy destroys whichever presenter is set
     * at that time.
     */
    public void setPresenter(RecommendContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void setupPasswordWatcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5158520)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5158520);
            return;
        }
        // The watcher is attached only when refreshUI left the password area visible, which
        // happens only for type 100.
        if (passwordInputArea.getVisibility() == View.VISIBLE) {
            passwordInputArea.setPasswordWatcher(new RecommendPasswordWatcher(this));
        }
    }

    private void onPasswordChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 14362955)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 14362955);
            return;
        }
        // Keeps inputPassword current for buildLoginParams and clears any error that onFailure
        // placed in inputErrorHint.
        inputPassword = s.toString();
        TextView textView = inputErrorHint;
        if (textView != null) {
            // 文字变化，需要隐藏异常提示
            textView.setText("");
            inputErrorHint.setVisibility(View.GONE);
        }
    }

    private void bindClickActions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12020730)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12020730);
            return;
        }
        // Both handlers record a user action in the recommend_login monitoring module. The login
        // button also calls setNeedRecommend(false) before logging in.
        loginButton.setClickAction(new PassportClickAction() {
            @Override
            public void onClick(View v) {
                LoginCallback.getInstance().setNeedRecommend(false);
                ((RecommendLoginModule) SkyeyeModuleFactory.getInstance().getModule("recommend_login")).recordUserAction();
                // Types 600 and 700 bypass the presenter and start OAuth with oauthItem's type and
                // name.
                if (getLoginType(RecommendLoginFragment.this) == 600
                        || getLoginType(RecommendLoginFragment.this) == 700) {
                    OAuthLoginUtils.startLogin(RecommendLoginFragment.this, getOauthItem(RecommendLoginFragment.this).type, getOauthItem(RecommendLoginFragment.this).name);
                } else {
                    // Params are rebuilt on every click so the latest inputPassword is sent. The
                    // click and the login type are reported only when a presenter exists.
                    if (getPresenter(RecommendLoginFragment.this) != null) {
                        LoginParams params = buildLoginParams(RecommendLoginFragment.this);
                        getPresenter(RecommendLoginFragment.this).setParams(params);
                        getPresenter(RecommendLoginFragment.this).login();
                        StatisticsUtils.getInstance().reportLoginClick(getActivity(), true, "-999");
                        StatisticsUtils.getInstance().reportLoginType(getActivity(), "-999", "login");
                    }
                }
            }
        });
        // Opens the other-login-types chooser through LoginCallback and reports the click.
        otherLoginTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCallback.getInstance().showOtherLoginTypes(getActivity());
                StatisticsUtils.getInstance().reportOtherLoginClick(getActivity());
                ((RecommendLoginModule) SkyeyeModuleFactory.getInstance().getModule("recommend_login")).recordUserAction();
            }
        });
    }

    /**
     * 设置协议条款
     */
    private void setupPrivacyText() {
        // Terms show only when agreements are visible. Types 300, 400 and 500 get their own
        // string; any other type keeps resId 0 and so keeps the layout's default text. Link
        // handling and link color apply in every case.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16378272)) {
            if (AgreementUtils.isAgreementVisible()) {
                if (privacyAgreementMessage != null) {
                    privacyAgreementMessage.setVisibility(View.VISIBLE);
                    int resId = 0;
                    if (loginType == 300) {
                        resId = R.string.passport_recommend_mobile_term;
                    } else if (loginType == 400) {
                        resId = R.string.passport_recommend_telecom_term;
                    } else if (loginType == 500) {
                        resId = R.string.passport_recommend_unicom_term;
                    }
                    if (resId != 0) {
                        privacyAgreementMessage.setText(resId);
                    }
                    privacyAgreementMessage.setMovementMethod(PassportMovementMethod.getInstance());
                    SpannableHelper.setLinkColor(privacyAgreementMessage, getResources().getColor(R.color.textColorSecondary));
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16378272);
    }

    @Override
    public int getLayoutId() {
        return R.layout.passport_fragment_recommend;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 14813198)) {
            // Only request code 1 goes to OAuthResultUtils under the RECOMMEND source; every other
            // code goes to the base fragment.
            if (requestCode == 1) {
                OAuthResultUtils.onActivityResult(this, LoginConstants.ThirdPartLogin.RECOMMEND.getValue(), requestCode, resultCode, data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 14813198);
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6996516)) {
            super.onDestroy();
            // presenter is null for types 600 and 700, hence the check before destroy.
            if (presenter != null) {
                presenter.destroy();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6996516);
    }

    @Override
    public void onSuccess(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, 14262363)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, 14262363);
            return;
        }
        // Handles only SmsRequestCode results, and only while the fragment is attached; any other
        // object is ignored.
        if (object instanceof SmsRequestCode) {
            SmsRequestCode smsRquestCode = (SmsRequestCode) object;
            if (isAdded()) {
                String mobile = "";
                String countryCode = "";
                boolean loginAuthConfirm = false;

                // Mobile, country code and loginAuthConfirm come from the SMS presenter's params.
                // With any other presenter the first two stay empty and the flag stays false.
                if (presenter instanceof RecommendSmsPresenter) {
                    RecommendSmsPresenter presenter1 = (RecommendSmsPresenter) presenter;
                    if (presenter1.getParams() instanceof RecommendMobileParams) {
                        loginAuthConfirm = ((RecommendMobileParams) presenter1.getParams()).loginAuthConfirm;
                    }
                    mobile = presenter1.getParams().submitButton.getValue().number;
                    countryCode = presenter1.getParams().submitButton.getValue().countryCode;
                }
                LogUtils.log("RecommendLoginFragment.handleLoginSuccess", "mobile = " + mobile, "countryCode = " + countryCode);
                // The code-type flag is true only when the result's type is 1. loginAuthConfirm is
                // added to the bundle after the builder finishes.
                Bundle bundle = new DynamicVerifyBundle.Builder()
                        .setMobile(mobile)
                        .setCountryCode(countryCode)
                        .setAction(smsRquestCode.action)
                        .setRequestCode(smsRquestCode.value)
                        .setCodeTypeFlag(smsRquestCode.type == 1)
                        .build();
                bundle.putBoolean("loginAuthConfirm", loginAuthConfirm);
                Utils.openPage(getActivity(), LoginPageType.DynamicVerify.getPageName(), bundle);
            }
        }
    }

    @Override
    public void onFailure(@NonNull ApiException error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 3339825)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 3339825);
            return;
        }
        // Only error code 101005 is handled; any other code is ignored here. Without extra message
        // text, the message shows under the input; with extra text, the password-retrieval dialog
        // opens instead.
        if (error.code == 101005) {
            if (TextUtils.isEmpty(error.getExtraMessage())) {
                // An empty message leaves the hint hidden.
                if (inputErrorHint != null && !TextUtils.isEmpty(error.getMessage())) {
                    inputErrorHint.setText(error.getMessage());
                    inputErrorHint.setVisibility(View.VISIBLE);
                }
            } else {
                showPasswordRetrieveDialog();
            }
        }
    }

    private void showPasswordRetrieveDialog() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2261046)) {
            // Both dialog callbacks check that the fragment is still attached before using
            // getActivity, since they fire after the dialog is shown.
            new LoginPasswordRetrieve().setOnActionListener(new LoginPasswordRetrieve.OnActionListener() {
                @Override
                public void onDynamicLogin() {
                    // 验证码登录
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    LoginCallback.getInstance().jumpToPage(getActivity(), LoginPageType.DynamicAccount.getPageName(), new Bundle());
                }

                @Override
                public void onRetrievePassword() {
                    // 重设密码，跳到忘记密码界面
                    if (isAdded()) {
                        RetrievePassportActivity.start(getActivity(), "", "");
                    }
                }
            }).show(getFragmentManager(), "errorMessageTv");
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2261046);
        }
    }

    private LoginParams buildLoginParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9458426)) {
            return (LoginParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9458426);
        }
        // Type 100 sends the typed password, and types 300 through 700 yield null, which setParams
        // receives for 300, 400 and 500. Every other type sends the recommended phone number,
        // which Utils splits into number and country code. Each non-null result carries the
        // current scene name.
        LoginParams requestBean = null;
        String sceneName = LoginCallback.getInstance().getSceneName();
        switch (loginType) {
            case 100: // 密码登录
                AccountLoginParams accountParams = new AccountLoginParams();
                accountParams.password = ParamWrapper.of(inputPassword);
                accountParams.scene = ParamWrapper.of(sceneName);
                requestBean = accountParams;
                break;
            case 300:
            case 400:
            case 500:
            case 600:
            case 700:
                break;
            default:
                RecommendMobileParams params = new RecommendMobileParams();
                params.submitButton = ParamWrapper.of(new Mobile(Utils.parseNumber(recommendBean.phoneNum), Utils.parseCountryCode(recommendBean.phoneNum)));
                params.scene = ParamWrapper.of(sceneName);
                requestBean = params;
        }
        return requestBean;
    }

    /**
     * Static entry forwarding an edited password to the private onPasswordChanged.
     */
    public static void dispatchPasswordChanged(RecommendLoginFragment recommendLoginFragment, Editable editable) {
        recommendLoginFragment.onPasswordChanged(editable);
    }

    /**
     * Static entry forwarding to the private button setter; the constructor's inputListener calls
     * it.
     */
    public static void dispatchLoginButtonEnabled(RecommendLoginFragment recommendLoginFragment, boolean enabled) {
        recommendLoginFragment.setLoginButtonEnabled(enabled);
    }
}
