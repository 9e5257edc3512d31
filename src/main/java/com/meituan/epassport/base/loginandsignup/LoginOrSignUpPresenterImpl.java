/*
 * Runs the phone-number login-or-sign-up flow. It requests SMS or voice codes and records from the
 * account-check handlers whether the number has an account (accountState). On submit it sends
 * either a login or a sign-up request depending on that state. A received token is saved and
 * handed to the view, or, when a third-party auth code was supplied, a binding request runs first.
 * Each request is added to one shared CompositeSubscription, runs on the io scheduler and reports
 * on the main thread, and failures pass through resume functions that can swap in a recovery
 * observable.
 */
package com.meituan.epassport.base.loginandsignup;

import android.text.TextUtils;

import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.login.model.SmsInfo;
import com.meituan.epassport.base.network.ApiFactory;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.TokenExpiryMapper;
import com.meituan.epassport.base.sso.SSOLoginHelper;
import com.meituan.epassport.base.thirdparty.ThirdPartyAppId;
import com.meituan.epassport.base.thirdparty.ThirdPartyManager;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginOrSignUpPresenterImpl implements LoginOrSignUpPresenter {
    public LoginOrSignUpView view;
    /**
     * 0 means not yet known, 1 means the number has an account so submit logs in, and 2 means it
     * has none so submit signs up; only the account handlers set 1 or 2, and performLogin resets
     * it to 0.
     */
    public int accountState;
    /**
     * Collects every in-flight request so showLoading can cancel them together.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Number from the last code request or submit; performLogin compares it with the submitted one
     * to detect a change.
     */
    public String mobile;
    /**
     * When true, a successful token triggers the third-party binding, and the view gets the token
     * only after that binding answers.
     */
    public boolean bindThirdParty;
    public String authCode;

    /**
     * Fails fast on a null view, because every method below dereferences it without checking.
     */
    public LoginOrSignUpPresenterImpl(LoginOrSignUpView iePassportLoginOrSignUpView) {
        if (iePassportLoginOrSignUpView == null) {
            throw new NullPointerException("IEPassportLoginOrSignUpView is null");
        }

        this.view = iePassportLoginOrSignUpView;
    }


    /**
     * Skips the call if the host activity is invalid. Otherwise it stores the number without
     * touching accountState and posts the SMS-code fields plus isLoginAndSignUp="true".
     */
    public void requestLoginSmsCode(int interCode, String mobile) {
        if (ActivityUtils.isInvalid(this.view.getActivity2())) {
            return;
        }
        this.mobile = mobile;
        Map<String, String> params = SmsInfo.createInfo(interCode, mobile).createPostMap();
        params.put("isLoginAndSignUp", String.valueOf(true));
        this.sendLoginSmsCode2(params);
    }

    /**
     * Same as requestLoginSmsCode, but the request goes to the voice-code endpoint.
     */
    public void requestLoginVoiceCode(int interCode, String mobile) {
        if (ActivityUtils.isInvalid(this.view.getActivity2())) {
            return;
        }
        this.mobile = mobile;
        Map<String, String> params = SmsInfo.createInfo(interCode, mobile).createPostMap();
        params.put("isLoginAndSignUp", String.valueOf(true));
        this.sendLoginVoiceCode2(params);
    }

    /**
     * Clears the binding flag so the handlers deliver the token straight to the view.
     */
    public void loginWithMobile(int interCode, String mobile, String smsCode, String verifyType) {
        if (ActivityUtils.isInvalid(this.view.getActivity2())) {
            return;
        }
        this.bindThirdParty = false;
        performLogin(interCode, mobile, smsCode, verifyType);
    }


    /**
     * authCode and the flag must be set before performLogin, because the response handlers read
     * them to decide whether to bind.
     */
    public void loginWithAuthCode(int interCode, String mobile, String smsCode, String verifyType, String authCode) {
        if (ActivityUtils.isInvalid(this.view.getActivity2())) {
            return;
        }
        this.authCode = authCode;
        this.bindThirdParty = true;
        performLogin(interCode, mobile, smsCode, verifyType);
    }

    /**
     * Reconciles the number before acting on accountState. If nothing is stored, the argument is
     * taken. If a different non-empty number arrives, it replaces the stored one and the state is
     * reset: a stored "A" and a submitted "B" give state 0 and the toast. An empty argument keeps
     * the stored number.
     */
    private void performLogin(int interCode, String mobile, String smsCode, String verifyType) {
        if (TextUtils.isEmpty(this.mobile)) {
            this.mobile = mobile;
        } else if (!TextUtils.isEmpty(mobile) && !this.mobile.equals(mobile)) {
            this.mobile = mobile;
            this.accountState = 0;
        }

        // Any value other than 0, 1 or 2 does nothing.
        switch (accountState) {
            case 0:
                // State 0 means no code request has yet told us whether the account exists, so the
                // user is asked to fetch a code first.
                ToastUtils.showToastText(this.view.getActivity2(), "请获取手机号验证码");
                break;
            case 1:
                Map<String, String> loginParams = new MobileInfoNew(interCode, this.mobile, smsCode,
                        verifyType, false).createPostMap();
                doMobileLogin(loginParams);
                break;
            case 2:
                Map<String, String> signUpParams = new HashMap<>();
                signUpParams.put("interCode", String.valueOf(interCode));
                signUpParams.put("mobile", this.mobile);
                signUpParams.put("smsCode", smsCode);
                signUpParams.put("verifyType", verifyType);
                doSignUp(signUpParams);
                break;
        }
    }

    /**
     * Builds the mobile-login stream. A failure goes first to LoginErrorMapFunc, and anything that
     * still errors goes to SignUpErrorMapFunc. A value must pass both filters to reach
     * ResponseLogAction. Any error left over reaches ParamsFailureAction together with the
     * original params.
     */
    void doMobileLogin(Map<String, String> loginParams) {
        this.view.refreshState();
        subscriptions.add(
                ApiFactory.getInstance()
                        .mobileLogin(loginParams)
                        .compose(RxTransformers.<MobileSwitchResponse>responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .map(TokenExpiryMapper.<MobileSwitchResponse>expiryMapper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new LoginErrorMapFunc(this, loginParams))
                        .onErrorResumeNext(new SignUpErrorMapFunc(this, loginParams))
                        .filter(new ResponseMapFunc(this))
                        .filter(new ResponseExtractFunc(this))
                        .subscribe(new ResponseLogAction(this), new ParamsFailureAction(this, loginParams))
        );
    }

    /**
     * Dismisses the popup and lets YodaErrorHandler decide which observable replaces the failed
     * one, given the request params and a ParamsLogAction callback.
     */
    Observable handleMobileLoginError(Map loginParams, Throwable throwable) {
        this.view.dismissPopup();
        return YodaErrorHandler.handleError(
                this.view.getActivity2(),
                throwable,
                loginParams,
                new ParamsLogAction(this)
        );
    }

    /**
     * Same as handleMobileLoginError, but the recovery observable comes from SSOLoginHelper.
     */
    Observable handleSsoLoginError(Map loginParams, Throwable throwable) {
        this.view.dismissPopup();
        return SSOLoginHelper.handleLoginError(this.view.getActivity2(),
                throwable,
                loginParams,
                new ParamsLogAction(this)
        );
    }

    /**
     * The Boolean comes from RxTransformers.handleMobileSwitch, which receives the view's
     * onTokenReceived as its token callback.
     */
    Boolean validateResponse(EPassportApiResponse<MobileSwitchResponse> loginResult) {
        return RxTransformers.handleMobileSwitch(this.view, loginResult, this.view::onTokenReceived);
    }

    Boolean validateSsoResponse(EPassportApiResponse<MobileSwitchResponse> loginResult) {
        return RxTransformers.handleMobileSwitchContact(this.view, loginResult, this.view::onTokenReceived);
    }

    /**
     * With a token and the binding flag set, binding starts, and its success or failure action
     * later dismisses the popup and delivers the token. Without binding, the popup is dismissed
     * and the token is delivered here at once.
     */
    void handleLoginResponse(EPassportApiResponse<MobileSwitchResponse> response) {
        if (response.getData() != null
                && response.getData().getAccessToken() != null) {
            String accessToken = response.getData().getAccessToken().getAccessToken();
            if (this.bindThirdParty) {
                this.bindThirdPartyAccount(accessToken, response.getData());
            }
        } else {
            this.view.dismissPopup();
        }
        // The token is saved in both modes, before any binding result arrives.
        TokenStore.saveToken(response.getData());
        if (!bindThirdParty) {
            this.view.dismissPopup();
            this.view.onTokenReceived(response.getData());
        }
    }

    /**
     * Error code 1046 with a MobileSwitchResponse payload opens the mobile-switch screen, rebuilt
     * from the login params together with the binding state. Every other error is shown as a
     * sign-up error.
     */
    void handleMobileSwitchError(Map loginParams, Throwable e) {
        view.dismissPopup();
        if (e instanceof ApiException2) {
            ApiException2 apiException2 = (ApiException2) e;
            if (apiException2.code == 1046
                    && apiException2.getData() instanceof MobileSwitchResponse) {
                this.view.showMobileSwitch(new MobileInfoNew(
                        loginParams), (MobileSwitchResponse) apiException2.getData(),
                        bindThirdParty, authCode);
                return;
            }
        }

        view.showSignUpError(e);
    }

    /**
     * Sign-up stream, built like doMobileLogin but with one resume function and no filters.
     * Responses go to ResponseDispatchAction and errors to ErrorAction.
     */
    void doSignUp(Map<String, String> signUpParams) {
        this.view.refreshState();
        this.subscriptions.add(
                ApiFactory.getInstance()
                        .accountSignUp(signUpParams)
                        .compose(RxTransformers.<TokenBaseModel>responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .map(TokenExpiryMapper.<TokenBaseModel>expiryMapper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new ParamsErrorMapFunc(this, signUpParams))
                        .subscribe(new ResponseDispatchAction(this), new ErrorAction(this))
        );
    }

    /**
     * Dismisses the popup and returns YodaErrorHandler's replacement stream, with a
     * ParamsRefreshAction callback.
     */
    Observable<EPassportApiResponse<TokenBaseModel>> handleSmsCodeSendError(Map params, Throwable throwable) {
        this.view.dismissPopup();
        return YodaErrorHandler.handleError(
                this.view.getActivity2(),
                throwable,
                params,
                new ParamsRefreshAction(this));
    }

    /**
     * Same decision as handleLoginResponse, applied to a sign-up token.
     */
    void handleTokenResponse(EPassportApiResponse<TokenBaseModel> response) {
        if (response.getData() != null
                && response.getData().getAccessToken() != null) {
            String accessToken = response.getData().getAccessToken().getAccessToken();
            if (this.bindThirdParty) {
                this.bindThirdPartyAccount(accessToken, response.getData());
            }
        } else {
            this.view.dismissPopup();
        }
        TokenStore.saveToken(response.getData());
        if (!this.bindThirdParty) {
            this.view.dismissPopup();
            this.view.onTokenReceived(response.getData());
        }
    }

    void handleLoginError(Throwable e) {
        this.view.dismissPopup();
        this.view.showSignUpError(e);
    }

    /**
     * SMS-code stream. It has no expiry mapping, and errors are resumed through
     * SmsCodeErrorResumeFunc, which calls handleSmsCodeError with these params.
     */
    void sendLoginSmsCode2(Map<String, String> params) {
        this.view.refreshState();
        this.subscriptions.add(
                ApiFactory.getInstance()
                        .sendLoginSmsCode(params)
                        .compose(RxTransformers.<NormalResponse>responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new SmsCodeErrorResumeFunc(this, params))
                        .subscribe(new LoginSuccessAction(this), new LoginFailureAction(this))
        );
    }

    Observable handleSmsCodeError(Map params, Throwable throwable) {
        this.view.dismissPopup();
        return YodaErrorHandler.handleError(
                this.view.getActivity2(),
                throwable,
                params,
                new ParamsSuccessAction(this));
    }

    /**
     * A NormalResponse whose isExist is true sets state 1 and false sets 2. If the result or its
     * data is null, the state is kept, but the view is still told the check finished.
     */
    void handleAccountExistResponse(EPassportApiResponse signUpResult) {
        if (signUpResult != null && signUpResult.getData() != null) {
            if (((NormalResponse) signUpResult.getData()).isExist()) {
                this.accountState = 1;
            } else {
                this.accountState = 2;
            }
        }
        this.view.dismissPopup();
        this.view.onAccountChecked();
    }

    void handleSignUpError(Throwable e) {
        this.view.dismissPopup();
        this.view.showAccountCheckError(e);
    }

    /**
     * Voice-code stream, mirroring sendLoginSmsCode2 but with its own resume function and actions.
     */
    void sendLoginVoiceCode2(Map<String, String> params) {
        this.view.refreshState();
        this.subscriptions.add(
                ApiFactory.getInstance()
                        .sendLoginVoiceCode(params)
                        .compose(RxTransformers.<NormalResponse>responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new SmsErrorMapFunc(this, params))
                        .subscribe(new SmsSuccessAction(this), new SmsFailureAction(this))
        );
    }

    Observable handleVoiceCodeError(Map params, Throwable throwable) {
        this.view.dismissPopup();
        return YodaErrorHandler.handleError(
                this.view.getActivity2(),
                throwable,
                params,
                new ParamsSuccessAction(this)
        );
    }

    /**
     * Same mapping as handleAccountExistResponse: exists gives 1, missing gives 2, and null leaves
     * the state unchanged.
     */
    void handleAccountCheckResponse(EPassportApiResponse accountResult) {
        if (accountResult != null && accountResult.getData() != null) {
            if (((NormalResponse) accountResult.getData()).isExist()) {
                this.accountState = 1;
            } else {
                this.accountState = 2;
            }
        }
        this.view.dismissPopup();
        this.view.onAccountChecked();
    }

    void handleAccountCheckError(Throwable e) {
        this.view.dismissPopup();
        this.view.showAccountCheckError(e);
    }

    /**
     * Returns without a request if the activity is invalid or no auth code is stored. Otherwise it
     * posts the access token, the code, the app id and the fixed category to the provider's
     * wxLogin. Each outcome action carries the login token so it can be delivered afterwards.
     */
    private void bindThirdPartyAccount(String accessToken, TokenBaseModel tokenBaseModel) {
        if (ActivityUtils.isInvalid(this.view.getActivity2())) {
            return;
        }
        if (TextUtils.isEmpty(this.authCode)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("code", this.authCode);
        params.put("appid", ThirdPartyAppId.getAppId(this.view.getActivity2()));
        params.put("thirdCategory", "WECHAT_MOBILE_APP");
        this.subscriptions.add(
                ThirdPartyManager.getProvider().
                        wxLogin(params).
                        compose(RxTransformers.<NormalResponse>responseTransformer()).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new TokenSuccessAction(this, tokenBaseModel), new TokenFailureAction(this, tokenBaseModel))
        );
    }

    void onThirdPartyLoginSuccess(TokenBaseModel loginResult, EPassportApiResponse response) {
        this.view.dismissPopup();
        this.view.onTokenReceived(loginResult);
        this.view.onLoginComplete();
    }

    /**
     * The login token is still delivered, so a failed bind does not undo the login; the bind error
     * is then shown.
     */
    void onThirdPartyLoginError(TokenBaseModel loginResult, Throwable throwable) {
        this.view.dismissPopup();
        this.view.onTokenReceived(loginResult);
        this.view.showLoginError(throwable);
    }

    /**
     * CompositeSubscription.clear unsubscribes every pending request but leaves the composite
     * usable for later adds.
     */
    @Override
    public void showLoading() {
        subscriptions.clear();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setLoading(boolean bool1) {

    }
}
