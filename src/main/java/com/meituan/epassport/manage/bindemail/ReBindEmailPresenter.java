/*
 * Drives the email bind and rebind flow for a BindEmailView: each public entry point builds a
 * parameter map and hands it to a private request method that calls CustomerApiClient on the io
 * scheduler and delivers results on the Android main thread. Every request goes through
 * onErrorResumeNext with a small Func1 class that reaches a private error handler via the public
 * static recover methods. That handler dismisses the popup and gives the error, the same map and a
 * retry Action1 to YodaErrorHandler.handleError; the action re-issues the same request through a
 * static forward method. All requests share one CompositeSubscription, which hideLoading clears.
 */
package com.meituan.epassport.manage.bindemail;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 绑定邮箱跟改绑邮箱实现
 */
public class ReBindEmailPresenter implements BindEmailContract {
    /**
     * Receives every UI callback; each request calls refreshState first, and dismissPopup runs on
     * success, on failure and in every error handler.
     */
    public BindEmailView view;

    /**
     * Holds every request subscription, including ones re-issued by a retry action, so hideLoading
     * can unsubscribe them together.
     */
    public CompositeSubscription subscriptions;

    public ReBindEmailPresenter(BindEmailView view) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5751655)) {
            // When PatchProxy.isSupport accepts the call, accessDispatch handles it and the return
            // skips the body; every guarded method below follows this pattern, and those returning
            // Observable return the dispatched result instead.
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5751655);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    /**
     * 忘记邮箱，改绑邮箱，直接获取邮箱验证码
     */
    public void requestOldEmailCode() {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10704939)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10704939);
            return;
        }
        // The request goes out with an empty map; a retry through SendOldEmailSuccessAction uses
        // whatever Map that action receives instead.
        Map<String, String> params = new HashMap<>();
        sendOldEmailCode2(params);
    }

    /**
     * 发送旧邮箱验证码
     */
    private void sendOldEmailCode2(Map<String, String> params) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 7622031)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 7622031);
            return;
        }
        // Runs on the caller's thread before the request is built, so the view is reset even if
        // the call later fails.
        view.refreshState();
        // subscribeOn still moves the call to the io scheduler although it follows observeOn,
        // because it applies to the upstream subscription wherever it sits; items and errors
        // arrive on the main thread.
        subscriptions.add(
                CustomerApiClient.getInstance().sendOldEmailCode(params)
                        .compose(RxTransformers.<NormalResponse>responseTransformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(new SendOldEmailRetryFunc(this, params))
                        .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {

                                    @Override
                                    public void onNext(EPassportApiResponse<NormalResponse> normalResponse) {
                                        // On success the popup is closed before the view starts
                                        // its countdown.
                                        view.dismissPopup();
                                        view.onCountdownStarted();
                                    }


                                    @Override
                                    public void onError(Throwable throwable) {
                                        // Reached only when the Observable returned by
                                        // onSendOldEmailError errors or that function throws; the
                                        // original request error is swallowed by onErrorResumeNext
                                        // first.
                                        view.dismissPopup();
                                        view.onCodeError(throwable);
                                    }

                                }
                        )));
    }

    /**
     * First recovery step for sendOldEmailCode2, reached through SendOldEmailRetryFunc and
     * recoverSendOldEmail; the Observable it returns replaces the failed request stream.
     */
    private Observable onSendOldEmailError(Map params, Throwable throwable) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{params, throwable}, this, changeQuickRedirect, 14255834)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params, throwable}, this, changeQuickRedirect, 14255834);
        }
        view.dismissPopup();
        // SendOldEmailSuccessAction routes a Map back into sendOldEmailCode2, so a retry repeats
        // the same request and adds a new subscription.
        return YodaErrorHandler.handleError(view.getActivity2(), throwable, params, new SendOldEmailSuccessAction(this));
    }

    /**
     * 发送新邮箱验证码
     *
     * @param email 新邮箱
     */
    public void sendEmailCode2(String email) {

        //need for robust
        if (PatchProxy.isSupport(new Object[]{email}, this, changeQuickRedirect, 10442103)) {
            PatchProxy.accessDispatch(new Object[]{email}, this, changeQuickRedirect, 10442103);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        postEmailCode(params);
    }

    /**
     * 发送新邮箱验证码
     */
    private void postEmailCode(Map<String, String> params) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 10678124)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 10678124);
            return;
        }
        view.refreshState();
        subscriptions.add(
                CustomerApiClient.getInstance().sendEmailCode(params)
                        .compose(RxTransformers.<NormalResponse>responseTransformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(new SendEmailRetryFunc(this, params))
                        .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {

                                    @Override
                                    public void onNext(EPassportApiResponse<NormalResponse> normalResponse) {
                                        view.dismissPopup();
                                        // Success here resets the countdown rather than calling
                                        // onCountdownStarted as the old email request does.
                                        view.resetCountdown();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        view.dismissPopup();
                                        view.onRequestError(throwable);
                                    }

                                }
                        )));
    }

    private Observable onSendEmailError(Map params, Throwable throwable) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{params, throwable}, this, changeQuickRedirect, 11044257)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params, throwable}, this, changeQuickRedirect, 11044257);
        }
        view.dismissPopup();
        // OldEmailCodeSentAction forwards its Map to postEmailCode, so the retry repeats this same
        // new email code request.
        return YodaErrorHandler.handleError(view.getActivity2(), throwable, params, new OldEmailCodeSentAction(this));
    }

    /**
     * 验证旧邮箱验证码
     *
     * @param code 验证码
     */
    public void verifyOldEmailCode2(String code) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, 1950141)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, 1950141);
            return;
        }
        // Example: verifyOldEmailCode2("123456") sends {emailCode=123456}.
        Map<String, String> params = new HashMap<>();
        params.put("emailCode", code);
        postVerifyOldEmailCode(params);
    }

    /**
     * 验证邮箱验证码
     */
    private void postVerifyOldEmailCode(Map<String, String> params) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 5577531)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 5577531);
            return;
        }

        view.refreshState();
        // subscribeOn comes first in this chain; since it affects the upstream subscription, the
        // call still runs on io like the other requests.
        subscriptions.add(CustomerApiClient.getInstance().verifyOldEmailCode(params).subscribeOn(Schedulers.io()).compose(RxTransformers.<NormalResponse>responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new VerifyOldEmailRetryFunc(this, params))
                .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> normalResponseEPassportApiResponse) {
                        view.dismissPopup();
                        // A successful verification calls onUnbind; failures that survive recovery
                        // go to onSendError.
                        view.onUnbind();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissPopup();
                        view.onSendError(e);
                    }
                })));
    }

    private Observable onVerifyOldEmailError(Map params, Throwable throwable) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{params, throwable}, this, changeQuickRedirect, 15445135)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params, throwable}, this, changeQuickRedirect, 15445135);
        }
        view.dismissPopup();
        // EmailCodeSentAction forwards its Map to postVerifyOldEmailCode, so the retry repeats
        // this verification with the map it is given.
        return YodaErrorHandler.handleError(view.getActivity2(), throwable, params, new EmailCodeSentAction(this));
    }

    /**
     * 绑定新邮箱第一步
     * 判断新邮箱是否可用与验证码的合法性
     *
     * @param email     新邮箱
     * @param code      验证码
     * @param forceBind 是否强制绑定
     */
    public void bindNewEmail(String email, String code, int forceBind) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{email, code, new Integer(forceBind)}, this, changeQuickRedirect, 1889936)) {
            PatchProxy.accessDispatch(new Object[]{email, code, new Integer(forceBind)}, this, changeQuickRedirect, 1889936);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("emailCode", code);
        params.put("forcebind", String.valueOf(forceBind));
        // The part type is read from the shared AppConfigHolder config at call time and turned
        // into text by string concatenation.
        params.put("partType", "" + AppConfigHolder.INSTANCE.getConfig().getPartType());
        submitBindEmail(params);
    }

    /**
     * Public because BindEmailSubmitAction calls it to resubmit; params is final so the success
     * callback can read the email from the same map.
     */
    public void submitBindEmail(final Map<String, String> params) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 14691243)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 14691243);
            return;
        }
        view.refreshState();
        // The first onErrorResumeNext catches every request error and routes it to
        // onBindEmailError; the second sees only errors from the Observable that recovery returns,
        // or thrown by it, which go to handleBindEmailError, so in this chain codes 1056 and 1018
        // are handled only when they come out of that recovery stream.
        subscriptions.add(CustomerApiClient.getInstance().verifyEmailCode(params)
                .compose(RxTransformers.<NormalResponse>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new VerifyEmailRetryFunc(this, params))
                .onErrorResumeNext(new BindEmailRetryFunc(this, params))
                .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> normalResponseEPassportApiResponse) {
                        view.dismissPopup();
                        // The email comes from the map this call was given, so a resubmit through
                        // BindEmailSubmitAction reports the email in its own map.
                        view.onBindSuccess(params.get("email"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissPopup();
                        // Gets whatever handleBindEmailError rethrows, meaning any error other
                        // than an ApiException2 with code 1056 or 1018.
                        view.onVerifyError(e);
                    }
                })));
    }

    /**
     * First recovery step for submitBindEmail, reached through VerifyEmailRetryFunc and
     * recoverVerifyEmailCode.
     */
    private Observable onBindEmailError(Map params, Throwable throwable) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{params, throwable}, this, changeQuickRedirect, 9997215)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params, throwable}, this, changeQuickRedirect, 9997215);
        }
        view.dismissPopup();
        // BindEmailSubmitAction sends its Map back into submitBindEmail, so the retry repeats the
        // whole bind request with both recovery steps.
        return YodaErrorHandler.handleError(view.getActivity2(), throwable, params, new BindEmailSubmitAction(this));
    }

    /**
     * 错误码 1056 与 1018 交由界面处理，其余错误继续抛出
     */
    private Observable handleBindEmailError(final Map params, final Throwable throwable) {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{params, throwable}, this, changeQuickRedirect, 4739498)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params, throwable}, this, changeQuickRedirect, 4739498);
        }
        view.dismissPopup();
        // Errors that are not ApiException2 skip the code checks and are rethrown unchanged below.
        if (throwable instanceof ApiException2) {
            int errorCode = ((ApiException2) throwable).code;
            if (errorCode == 1056) {
                view.onChangeRequestSubmitted(throwable);
                // Observable.empty emits no item and no error, so the stream just completes after
                // the view has been told.
                return Observable.empty();
            }

            if (errorCode == 1018) {
                // Gives the view the original params together with the email they carry.
                view.onEmailAlreadyBound(params, (String) params.get("email"));
                return Observable.empty();
            }
        }

        // Any other error, including an ApiException2 with a different code, continues to the
        // subscriber's onError.
        return Observable.error(throwable);

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void hideLoading() {
        //need for robust
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2815459)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2815459);
            return;
        }
        // clear unsubscribes every request added so far and empties the composite, which stays
        // usable for later requests; a cancelled call delivers nothing more to the view.
        subscriptions.clear();
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    // 供重试回调类访问私有方法
    public static Observable recoverSendOldEmail(ReBindEmailPresenter presenter, Map params, Throwable throwable) {
        return presenter.onSendOldEmailError(params, throwable);
    }

    /**
     * Each forward method is invoked by an Action1 handed to YodaErrorHandler, and each recover
     * method by a Func1 given to onErrorResumeNext; they take the presenter as an argument because
     * they are static.
     */
    public static void forwardVerifyOldEmail(ReBindEmailPresenter presenter, Map params) {
        presenter.postVerifyOldEmailCode(params);
    }

    public static Observable recoverSendEmail(ReBindEmailPresenter presenter, Map params, Throwable throwable) {
        return presenter.onSendEmailError(params, throwable);
    }

    public static void forwardPostEmailCode(ReBindEmailPresenter presenter, Map params) {
        presenter.postEmailCode(params);
    }

    public static Observable recoverVerifyOldEmail(ReBindEmailPresenter presenter, Map params, Throwable throwable) {
        return presenter.onVerifyOldEmailError(params, throwable);
    }

    public static void forwardSendOldEmail(ReBindEmailPresenter presenter, Map params) {
        presenter.sendOldEmailCode2(params);
    }

    /**
     * Routes to onBindEmailError, the first recovery step of submitBindEmail; recoverBindEmail
     * below reaches the second step, handleBindEmailError.
     */
    public static Observable recoverVerifyEmailCode(ReBindEmailPresenter presenter, Map params, Throwable throwable) {
        return presenter.onBindEmailError(params, throwable);
    }

    public static Observable recoverBindEmail(ReBindEmailPresenter presenter, Map params, Throwable throwable) {
        return presenter.handleBindEmailError(params, throwable);
    }

    /**
     * Shared by every PatchProxy check in this class; each check passes it together with its own
     * per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
