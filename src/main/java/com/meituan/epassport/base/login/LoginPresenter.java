/*
 * Runs the login screen's network work: account-and-password login, mobile-and-SMS-code login,
 * sending SMS or voice verification codes, and, after a login, binding a WeChat code or DID ticket
 * to the new access token. Each login and send entry point first checks that the view's activity
 * is still valid, records the login kind in loginType (plus wxCode or ticket), builds a post map
 * and hands it to a post method. Each post method builds an Rx chain that calls the API on the io
 * scheduler, delivers on the main thread and is added to subscriptions, so hideLoading cancels all
 * of them at once. Login failures go through YodaErrorHandler and then SSOLoginHelper, each given
 * a callback that re-runs the same post method with the params it supplies. A successful login
 * reads loginType at delivery time to choose which bind call, if any, follows.
 */
package com.meituan.epassport.base.login;

import android.text.TextUtils;

import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.login.model.SmsInfo;
import com.meituan.epassport.base.network.ApiFactory;
import com.meituan.epassport.base.network.IEpassportBaseApi;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.base.rx.TokenExpiryMapper;
import com.meituan.epassport.base.sso.SSOLoginHelper;
import com.meituan.epassport.base.thirdparty.ThirdPartyApi;
import com.meituan.epassport.base.thirdparty.ThirdPartyAppId;
import com.meituan.epassport.base.thirdparty.ThirdPartyManager;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.LogUtils2;
import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.YodaErrorHandler;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter behind LoginView; the view receives every outcome through callbacks such as
 * onLoginSuccess, onLoginFailed, onSmsSent and the bind callbacks.
 */
public class LoginPresenter implements LoginContract {
    /** 普通账号登录 */
    private static final String LOGIN_TYPE_DEFAULT = "THIRDPARTY_DEFAULT";
    /** 微信登录 */
    private static final String LOGIN_TYPE_WECHAT = "THIRDPARTY_WX";
    /** DID登录 */
    private static final String LOGIN_TYPE_DID = "THIRDPARTY_NATION";

    /**
     * Never null after construction, so later methods dereference it without checks.
     */
    public LoginView view;
    public IEpassportBaseApi api;
    /**
     * Null when WeChat is disabled at construction; both requestWechatLogin and requestDidLogin
     * then return without sending anything, so DID binding is skipped too.
     */
    public ThirdPartyApi thirdPartyApi;

    /**
     * Holds every in-flight request, including follow-up bind calls and requests re-posted by the
     * error handlers.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Set by the WeChat entry points and read only when a login response arrives: sent as "code"
     * in the bind request, or passed to onAccountChoose.
     */
    public String wxCode;
    /**
     * DID counterpart of wxCode, set by the ticket entry points and read in requestDidLogin and in
     * the mobile error path.
     */
    public String ticket;
    /**
     * Read inside onNext and onError, which run after the request returns, so an entry-point call
     * made in between changes which follow-up runs for the earlier request.
     */
    public String loginType = LOGIN_TYPE_DEFAULT;

    /**
     * The third-party provider is fetched only when ThirdPartyManager reports WeChat as enabled;
     * otherwise null is passed on.
     */
    public LoginPresenter(LoginView view) {
        this(view, ApiFactory.getInstance(),
                ThirdPartyManager.isWxEnabled() ? ThirdPartyManager.getProvider() : null);
    }

    /**
     * Only the view is checked; a null api fails later, when the first request is built.
     */
    public LoginPresenter(LoginView view, IEpassportBaseApi api, ThirdPartyApi thirdPartyApi) {
        if (view == null) {
            throw new NullPointerException("IEPassportLoginView is null");
        }
        this.view = view;
        this.api = api;
        this.thirdPartyApi = thirdPartyApi;
    }

    @Override
    public void showLoading() {

    }

    /**
     * clear() unsubscribes every request in the composite while keeping it usable for the next
     * one, so hiding the loading state also cancels any pending login, code send or bind call.
     */
    @Override
    public void hideLoading() {
        subscriptions.clear();
    }

    @Override
    public void setLoading(boolean active) {

    }

    /**
     * <p>手机号+密码方式登录</p>
     */
    @Override
    public void loginWithAccount(String login, String password, boolean isRememberPwd, int clientType) {
        // Bundles the inputs into one AccountInfoNew, which later supplies both the post map and
        // the values for password storage.
        loginWithAccountInfo(new AccountInfoNew(login, password, isRememberPwd, clientType));
    }

    //手机号+密码方式登录
    private void loginWithAccountInfo(AccountInfoNew accountInfo) {
        // Returns before loginType is reset, so a call made while the activity is invalid leaves
        // the previous login kind in place.
        if (ActivityUtils.isInvalid(view.getActivity2())) return;
        loginType = LOGIN_TYPE_DEFAULT;
        // loginType is already reset here, so a null account still clears any earlier WeChat or
        // DID mode.
        if (accountInfo == null) return;
        postAccountLogin(accountInfo, accountInfo.createPostMap());
    }

    /**
     * Shared by the plain, WeChat and DID account logins and by both retry callbacks; postMap can
     * differ from accountInfo.createPostMap() when a handler re-posts with new params.
     */
    private void postAccountLogin(final AccountInfoNew accountInfo, final Map<String, String> postMap) {
        // This class passes 1 for the account flow and 2 for the mobile flow to the LogUtils2
        // calls.
        LogUtils2.loginStart(1);

        view.refreshState();
        // observeOn comes before the error handlers and filters, so they run on the main thread
        // and can use the view. The second onErrorResumeNext sees only errors that escape the
        // first handler's returned Observable. A response rejected by either filter produces no
        // onNext at all.
        subscriptions.add(
                this.api.accountLogin(postMap)
                        .compose(RxTransformers.<TokenBaseModel>responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .map(TokenExpiryMapper.<TokenBaseModel>expiryMapper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(throwable -> onAccountLoginError(postMap, accountInfo, throwable))
                        .onErrorResumeNext(throwable -> onSsoAccountError(postMap, accountInfo, throwable))
                        .filter(result -> filterAccountResponse(result))
                        .filter(result -> filterSsoAccountResponse(result))
                        .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<TokenBaseModel>>() {
                            @Override
                            public void onNext(EPassportApiResponse<TokenBaseModel> response) {
                                LogUtils2.loginSuccess(1);

                                view.dismissPopup();
                                // The bind follow-ups and the bind-mobile prompt need an access
                                // token; without one the flow goes straight to saving the token
                                // and reporting success.
                                if (response.getData() != null && response.getData().getAccessToken() != null) {
                                    String accessToken = response.getData().getAccessToken().getAccessToken();
                                    if (loginType.equals(LOGIN_TYPE_WECHAT)) {
                                        requestWechatLogin(accessToken);
                                    } else if (loginType.equals(LOGIN_TYPE_DID)) {
                                        requestDidLogin(accessToken);
                                    }
                                    // Asking the user to bind a mobile does not stop the flow: the
                                    // token is still saved and onLoginSuccess is still called
                                    // below.
                                    if (response.getData().getNeedChange() != null
                                               && response.getData().getNeedChange().isNeedBindMobile()){
                                        view.onNeedBindAccount(accountInfo, accessToken);
                                    }
                                }
                                // Runs whether or not data or its token was present, so whatever
                                // getData() returned is passed to saveToken.
                                TokenStore.saveToken(response.getData());
                                // With remember-password on, the login and password are stored;
                                // with it off, only the stored password for this login is removed.
                                if (accountInfo.isRememberPassword()) {
                                    TokenStore.saveAccount(accountInfo.getLogin(), accountInfo.getPassword());
                                } else {
                                    TokenStore.removePassword(accountInfo.getLogin());
                                }
                                view.onLoginSuccess(response.getData());
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils2.loginFailure(1, e);

                                view.dismissPopup();
                                view.onLoginFailed(e);
                            }
                        }))
        );
    }

    /**
     * Gets the failed request's original map, so the Yoda handler can supply a modified copy to
     * the retry callback, which starts a new postAccountLogin request and subscription.
     */
    private Observable<EPassportApiResponse<TokenBaseModel>> onAccountLoginError(final Map checkPhoneMap,
                                           final AccountInfoNew accountInfo,
                                           Throwable e) {
        view.dismissPopup();
        return YodaErrorHandler
                .handleError(view.getActivity2(), e, checkPhoneMap, params -> retryAccountPost(accountInfo, params));
    }

    /**
     * Returning false drops the response, so onNext is never called for it.
     */
    private Boolean filterAccountResponse(EPassportApiResponse result) {
        return RxTransformers.handleTokenResponse(view, result, new ViewAction(view));
    }

    private void retryAccountPost(AccountInfoNew accountInfo,Map params) {
        postAccountLogin(accountInfo, params);
    }

    /**
     * Second-stage handler for errors the Yoda stage passes on; its retry callback also restarts
     * the whole account request.
     */
    private Observable<EPassportApiResponse<TokenBaseModel>> onSsoAccountError(final Map checkPhoneMap,
                                          final AccountInfoNew accountInfo,
                                         Throwable e) {
        view.dismissPopup();
        return SSOLoginHelper.handleLoginError(view.getActivity2(), e, checkPhoneMap,
                params -> retrySsoAccountPost(accountInfo, params));
    }

    private void retrySsoAccountPost(AccountInfoNew accountInfo, Map params) {
        postAccountLogin(accountInfo, params);
    }

    /**
     * Applied after filterAccountResponse; a response must pass both filters to reach onNext.
     */
    private Boolean filterSsoAccountResponse(EPassportApiResponse result) {
        return RxTransformers.handleTokenResult(view, result, new ViewAction(view));
    }

    /** <p>手机号+验证码方式登录 </p>
     * @param inputCountryCode      国家码
     * @param inputPhone         手机号
     * @param smsCode        短信验证码
     */
    @Override
    public void loginWithMobile(int inputCountryCode, String inputPhone, String smsCode, String ssoid) {
        // Unlike the account path, the validity check comes first and there is no null input to
        // guard against, because the info is built here.
        if (ActivityUtils.isInvalid(view.getActivity2())) return;
        loginType = LOGIN_TYPE_DEFAULT;
        postMobileLogin(new MobileInfoNew(inputCountryCode, inputPhone, smsCode, ssoid, false)
                .createPostMap());
    }

    /**
     * Shared by plain, WeChat and DID mobile logins and by the retry callbacks; the same params
     * map is reused in onError to rebuild MobileInfoNew for the account chooser.
     */
    private void postMobileLogin(final Map<String, String> params) {
        LogUtils2.loginStart(2);

        view.refreshState();

        subscriptions.add(api.mobileLogin(params)
                .compose(RxTransformers.<MobileSwitchResponse>responseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenExpiryMapper.<MobileSwitchResponse>expiryMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> onMobileLoginError(params, throwable))
                .onErrorResumeNext(throwable -> onMobileSsoError(params, throwable))
                .filter(result -> filterMobileResponse(result))
                .filter(result -> filterMobileSwitchResponse(result))
                .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<MobileSwitchResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<MobileSwitchResponse> data) {
                        LogUtils2.loginSuccess(2);

                        view.dismissPopup();
                        // As in the account flow, the WeChat or DID bind runs only when an access
                        // token came back; saveToken and onLoginSuccess run either way.
                        if (data.getData() != null && data.getData().getAccessToken() != null) {
                            String accessToken = data.getData().getAccessToken().getAccessToken();
                            if (loginType.equals(LOGIN_TYPE_WECHAT)) {
                                requestWechatLogin(accessToken);
                            } else if (loginType.equals(LOGIN_TYPE_DID)) {
                                requestDidLogin(accessToken);
                            }
                        }

                        TokenStore.saveToken(data.getData());
                        view.onLoginSuccess(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.loginFailure(2, e);

                        view.dismissPopup();
                        // Code 1046 carrying a MobileSwitchResponse leads to the account chooser,
                        // code 1004 shows the server message, and any other error only reaches
                        // onLoginFailed below.
                        if (e instanceof ApiException2) {
                            ApiException2 apiException2 = (ApiException2) e;
                            if (apiException2.code == 1046
                                    && apiException2.getData() instanceof MobileSwitchResponse) {
                                // Stays empty for a plain mobile login; for example, a WeChat
                                // mobile login passes wxCode so the chooser can finish the bind
                                // afterwards.
                                String code = "";

                                if (loginType.equals(LOGIN_TYPE_WECHAT)) {
                                    code = wxCode;
                                } else if (loginType.equals(LOGIN_TYPE_DID)) {
                                    code = ticket;
                                }
                                view.onAccountChoose(new MobileInfoNew(params), (MobileSwitchResponse) apiException2.getData(), loginType, code);
                            } else if (apiException2.code == 1004) {
                                view.showErrorMessage(apiException2.getMessage());
                            }
                        }

                        // Reached for every error, including the 1046 and 1004 cases, so the view
                        // gets onLoginFailed even after showing the chooser or the message.
                        view.onLoginFailed(e);
                    }
                }))
        );
    }

    /**
     * The retry callback goes straight to postMobileLogin, which sends a fresh request with the
     * params the handler supplies.
     */
    private Observable<EPassportApiResponse<MobileSwitchResponse>> onMobileLoginError(Map checkPhoneMap, Throwable e) {
        view.dismissPopup();
        return YodaErrorHandler
                .handleError(view.getActivity2(), e, checkPhoneMap, params -> postMobileLogin(params));
    }

    private Observable<EPassportApiResponse<MobileSwitchResponse>> onMobileSsoError(Map checkPhoneMap, Throwable e) {
        view.dismissPopup();
        return SSOLoginHelper.handleLoginError(view.getActivity2(), e, checkPhoneMap, params -> postMobileLogin(params));
    }

    /**
     * First of the two mobile filters; a false result drops the response without onNext.
     */
    private Boolean filterMobileResponse(EPassportApiResponse result) {
        return RxTransformers.handleMobileSwitch(view, result, new ViewAction(view));
    }

    private Boolean filterMobileSwitchResponse(EPassportApiResponse result) {
        return RxTransformers.handleMobileSwitchContact(view, result, new ViewAction(view));
    }

    /**
     * 账号密码+微信登陆
     */
    @Override
    public void loginWithAccountAndCode(String inputPhone, String password, boolean isRememberPwd, int clientType, String wxCode) {
        loginWithWechatCode(new AccountInfoNew(inputPhone, password, isRememberPwd, clientType), wxCode);
    }

    /**
     * wxCode and loginType are stored before the null check, so a null account still leaves the
     * presenter in WeChat mode.
     */
    private void loginWithWechatCode(AccountInfoNew accountInfo, String wxCode) {
        if (ActivityUtils.isInvalid(view.getActivity2())) return;
        this.wxCode = wxCode;
        loginType = LOGIN_TYPE_WECHAT;
        if (accountInfo == null) return;
        postAccountLogin(accountInfo, accountInfo.createPostMap());
    }

    /**
     * 账号密码+Did登陆
     */
    @Override
    public void loginWithAccountAndTicket(String inputPhone, String password, boolean isRememberPwd, int clientType, String ticket) {
        loginWithNationTicket(new AccountInfoNew(inputPhone, password, isRememberPwd, clientType), ticket);
    }
    /**
     * Mirrors loginWithWechatCode with the DID ticket; a null account leaves the presenter in DID
     * mode without sending anything.
     */
    private void loginWithNationTicket(AccountInfoNew accountInfo, String ticket) {
        if (ActivityUtils.isInvalid(view.getActivity2())) return;
        this.ticket = ticket;
        loginType = LOGIN_TYPE_DID;
        if (accountInfo == null) return;
        postAccountLogin(accountInfo, accountInfo.createPostMap());
    }

    @Override
    public void loginWithMobileWechat(int inputCountryCode, String inputPhone, String smsCode, String ssoid, String wxCode) {
        // Sets WeChat mode before posting so the success path binds wxCode to the returned token.
        if (ActivityUtils.isInvalid(view.getActivity2())) return;
        this.wxCode = wxCode;
        loginType = LOGIN_TYPE_WECHAT;
        postMobileLogin(new MobileInfoNew(inputCountryCode, inputPhone, smsCode, ssoid, false)
                .createPostMap());
    }

    @Override
    public void loginWithMobileNation(int inputCountryCode, String inputPhone, String smsCode, String ssoid, String ticket) {
        // Sets DID mode before posting so the success path binds the ticket to the returned token.
        if (ActivityUtils.isInvalid(view.getActivity2())) return;
        this.ticket = ticket;
        loginType = LOGIN_TYPE_DID;
        postMobileLogin(new MobileInfoNew(inputCountryCode, inputPhone, smsCode, ssoid, false)
                .createPostMap());
    }

    /**
     * Runs after a WeChat-mode login succeeds; the three guards make it return silently for an
     * invalid activity, an empty wxCode or a missing provider.
     */
    private void requestWechatLogin(String accessToken) {
        if (ActivityUtils.isInvalid(view.getActivity2())) return;

        if (TextUtils.isEmpty(wxCode)) return;

        if (null == thirdPartyApi) {
            return;
        }

        // The WeChat app id comes from ThirdPartyAppId for the current activity, unlike the DID
        // request, which reads it from AppConfigHolder.
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("code", wxCode);
        map.put("appid", ThirdPartyAppId.getAppId(view.getActivity2()));
        map.put("thirdCategory", "WECHAT_MOBILE_APP");

        // The bind result reaches the view only through onWechatBindSuccess or onBindError; the
        // login itself has already been reported, and nothing is retried.
        subscriptions.add(
                thirdPartyApi.wxLogin(map)
                        .compose(RxTransformers.<NormalResponse>responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> data) {
                                view.onWechatBindSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onBindError(e);
                            }
                        }))
        );
    }

    /**
     * Unlike the WeChat path there is no empty check here, so a null or empty ticket is sent as
     * is.
     */
    private void requestDidLogin(String accessToken) {
        if (ActivityUtils.isInvalid(view.getActivity2())) return;

        if (null == thirdPartyApi) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("ticket", ticket);
        // appid and orgId both come from the app-wide config held by AppConfigHolder.INSTANCE.
        map.put("appid", AppConfigHolder.INSTANCE.getConfig().getAppId());
        map.put("orgId", AppConfigHolder.INSTANCE.getConfig().getOrgId());
        map.put("thirdCategory", "CT_DID_APP");

        // A failed DID bind reaches the view as onNationCertError and does not undo the login that
        // has already been reported.
        subscriptions.add(
                thirdPartyApi.ctDidLogin(map)
                        .compose(RxTransformers.<NormalResponse>responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> data) {
                                view.onNationBindSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onNationCertError(e);
                            }
                        }))
        );
    }

    @Override
    public void sendLoginSms(int countryCode, String phone) {
        if (ActivityUtils.isInvalid(view.getActivity2())) return;
        // SMS and voice requests use the same post map, built by SmsInfo from the country code and
        // phone.
        postSmsCode(SmsInfo.createInfo(countryCode, phone).createPostMap());
    }

    @Override
    public void sendLoginVoice(int countryCode, String phone) {
        if (ActivityUtils.isInvalid(view.getActivity2())) return;
        postVoiceCode(SmsInfo.createInfo(countryCode, phone).createPostMap());
    }

    /**
     * Only the Yoda stage handles errors here; there is no SSO stage and no filter, so any other
     * error goes straight to onError.
     */
    private void postSmsCode(final Map<String, String> checkPhoneMap) {
        view.refreshState();

        subscriptions.add(
                this.api.sendLoginSmsCode(checkPhoneMap)
                        .compose(RxTransformers.<NormalResponse>responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(throwable -> onSmsError(checkPhoneMap, throwable))
                        .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> data) {
                                // Only the SMS path logs its outcome; postVoiceCode reports to the
                                // view without logging.
                                LogUtils2.sendSmsSuccess();

                                view.dismissPopup();
                                view.onSmsSent();
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils2.sendSmsFailure(e);

                                view.dismissPopup();
                                // Code-send failures use onLoginError, unlike the onLoginFailed
                                // used by the login flows.
                                view.onLoginError(e);
                            }
                        }))
        );
    }

    /**
     * The retry callback re-runs postSmsCode with the params the handler supplies, which starts a
     * new request.
     */
    private Observable<EPassportApiResponse<NormalResponse>> onSmsError(Map checkPhoneMap, Throwable e) {
        view.dismissPopup();
        return YodaErrorHandler
                .handleError(view.getActivity2(), e, checkPhoneMap, params -> postSmsCode(params));
    }

    /**
     * Same chain as postSmsCode, but it calls the voice endpoint; success is reported to the view
     * with the same onSmsSent callback.
     */
    private void postVoiceCode(final Map<String, String> checkPhoneMap) {
        view.refreshState();

        subscriptions.add(
                this.api.sendLoginVoiceCode(checkPhoneMap)
                        .compose(RxTransformers.<NormalResponse>responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(throwable -> onVoiceError(checkPhoneMap, throwable))
                        .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> data) {
                                view.dismissPopup();
                                view.onSmsSent();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.dismissPopup();
                                view.onLoginError(e);
                            }
                        }))
        );
    }

    /**
     * The retry callback restarts postVoiceCode with the handler's params, keeping the retried
     * request on the voice endpoint.
     */
    private Observable<EPassportApiResponse<NormalResponse>> onVoiceError(Map checkPhoneMap, Throwable e) {
        view.dismissPopup();
        return YodaErrorHandler
                .handleError(view.getActivity2(), e, checkPhoneMap, params -> postVoiceCode(params));
    }
}
