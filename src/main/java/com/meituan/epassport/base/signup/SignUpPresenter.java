/*
 * Drives the two network steps of signing up by phone: requesting an SMS code, then submitting the
 * account with that code. Each public request builds a string parameter map, and a private post
 * method sends it through the API on the io scheduler, delivers the result on the main thread and
 * reports to the SignUpView. Failures go to a fallback that hands the error and the same map to
 * YodaErrorHandler, whose result action posts that map again. All requests share one
 * CompositeSubscription, which hideLoading clears to cancel whatever is in flight.
 */
package com.meituan.epassport.base.signup;

import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.ApiFactory;
import com.meituan.epassport.base.network.IEpassportBaseApi;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.base.rx.TokenExpiryMapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SignUpPresenter implements SignUpContract {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds every request subscription, retries included, so they can be cancelled together. Both
     * post methods add to it without a null check, so it must be set before any request.
     */
    public CompositeSubscription subscriptions;
    public SignUpView view;
    /**
     * The one-argument constructor fills this with ApiFactory's shared instance.
     */
    public IEpassportBaseApi api;

    /**
     * this(...) must be the first statement, so the two-argument constructor has already set all
     * fields before this patch check runs. Because no return follows the dispatch, a patch runs in
     * addition to that setup.
     */
    public SignUpPresenter(SignUpView view) {
        this(view, ApiFactory.getInstance());
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16427930)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16427930);
        }
    }

    public SignUpPresenter(SignUpView view, IEpassportBaseApi api) {
        // Robust hotfix hook: a loaded patch replaces this method
        Object[] args = {view, api};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11376721)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11376721);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        this.api = api;
    }

    /**
     * Builds a map with mobile and interCode, where interCode is its decimal string; for example,
     * 86 becomes "86".
     */
    public void requestSmsCode(int interCode, String mobile) {
        Object[] args = {new Integer(interCode), mobile};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12100704)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12100704);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("interCode", String.valueOf(interCode));
        postSmsCode(params);
    }

    /**
     * Runs for the first request and again, through SmsCodeResultAction, for each retry with the
     * same map. So refreshState is called and a new subscription is added on every attempt.
     */
    private void postSmsCode(Map<String, String> params) {
        Object[] args = {params};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16676509)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16676509);
            return;
        }
        view.refreshState();
        Observable<EPassportApiResponse<NormalResponse>> smsCode = api.sendSignUpSmsCode(params);
        // subscribeOn puts the API call on io, and observeOn moves later steps to the main thread.
        // Because onErrorResumeNext comes after observeOn, the error fallback and both callbacks
        // run where they may touch the view.
        subscriptions.add(smsCode.compose(RxTransformers.<NormalResponse>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new SmsCodeErrorFallback(this, params))
                .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        handleSmsCodeResponse(response);
                    }

                    @Override
                    public void onError(final Throwable t) {
                        view.dismissPopup();
                        view.onSmsCodeFailed(t);
                    }
                })));

    }

    /**
     * The response body is not read; any successful emission counts as the code having been sent.
     */
    private void handleSmsCodeResponse(EPassportApiResponse<NormalResponse> response) {
        view.dismissPopup();
        view.onSmsCodeSent();

    }

    // Lets the error handler resolve the failure and resend the SMS code request
    private Observable onSmsCodeError(Map params, Throwable t) {
        Object[] args = {params, t};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1514331)) {
            return (Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1514331);
        }
        // Runs on the main thread, so the popup is dismissed here before the handler takes over.
        view.dismissPopup();
        // The SmsCodeResultAction treats what it receives as the parameter map and repeats
        // postSmsCode with it.
        return (YodaErrorHandler.handleError(view.getActivity2(), t, params, new SmsCodeResultAction(this)));
    }

    public void signUpWithSmsCode(int interCode, String mobile, String smsCode) {
        Object[] args = {new Integer(interCode), mobile, smsCode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1983177)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1983177);
            return;
        }
        signUpWithVerifyType(interCode, mobile, smsCode, "SMS");
    }

    public void signUpWithVerifyType(int interCode, String mobile, String vcode, String verifyType) {
        Object[] args = {new Integer(interCode), mobile, vcode, verifyType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10052284)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10052284);
            return;
        }
        signUp(interCode, mobile, vcode, verifyType, "");
    }

    /**
     * Every key is put unconditionally, and the code always travels under "smsCode" whatever
     * verifyType is. For example, signUpWithSmsCode(86, m, "1234") gives interCode "86", mobile m,
     * smsCode "1234", verifyType "SMS" and extChannel "".
     */
    public void signUp(int interCode, String mobile, String vcode, String verifyType, String extChannel) {
        Object[] args = {new Integer(interCode), mobile, vcode, verifyType, extChannel};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6078710)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6078710);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        params.put("smsCode", vcode);
        params.put("verifyType", verifyType);
        params.put("extChannel", extChannel);

        postSignUp(params);
    }

    /**
     * Works like postSmsCode, and retries through SignUpResultAction re-enter here with the same
     * map.
     */
    private void postSignUp(final Map<String, String> params) {
        Object[] args = {params};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4643355)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4643355);
            return;
        }
        view.refreshState();
        Observable<EPassportApiResponse<TokenBaseModel>> loginModel = api.accountSignUp(params);
        // TokenExpiryMapper sits after subscribeOn and before observeOn, so it runs on the io
        // thread rather than the main thread.
        subscriptions.add(loginModel.compose(RxTransformers.<TokenBaseModel>responseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenExpiryMapper.<TokenBaseModel>expiryMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new SignUpErrorFallback(this, params))
                .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<TokenBaseModel>>() {
                    @Override
                    public void onNext(EPassportApiResponse<TokenBaseModel> response) {
                        handleSignUpResponse(response);

                    }

                    @Override
                    public void onError(final Throwable t) {
                        view.dismissPopup();
                        view.onSignUpFailed(t);

                    }
                })));
    }

    /**
     * The token is saved before the view is told, so TokenStore already holds it when
     * onSignUpSuccess runs.
     */
    private void handleSignUpResponse(EPassportApiResponse<TokenBaseModel> response) {
        view.dismissPopup();
        TokenStore.saveToken(response.getData());
        view.onSignUpSuccess(response.getData());

    }

    // Lets the error handler resolve the failure and resend the sign-up request
    private Observable onSignUpError(Map params, Throwable t) {
        Object[] args = {params, t};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5585017)) {
            return (Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5585017);
        }
        view.dismissPopup();
        // The SignUpResultAction treats what it receives as the parameter map and repeats
        // postSignUp with it.
        return (YodaErrorHandler.handleError(view.getActivity2(), t, params, new SignUpResultAction(this)));
    }

    @Override
    public void hideLoading() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9535978)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9535978);
            return;
        }
        // clear unsubscribes every request, including retries started from the error path, and
        // leaves the composite usable for later requests.
        subscriptions.clear();
    }

    /**
     * These static bridges let the separate fallback and action classes reach the private handlers
     * and post methods.
     */
    public static Observable handleSmsCodeError(SignUpPresenter presenter, Map params, Throwable t) {
        return presenter.onSmsCodeError(params, t);
    }

    public static void resendSignUp(SignUpPresenter presenter, Map params) {
        presenter.postSignUp(params);
    }

    public static Observable handleSignUpError(SignUpPresenter presenter, Map params, Throwable t) {
        return presenter.onSignUpError(params, t);
    }

    public static void resendSmsCode(SignUpPresenter presenter, Map params) {
        presenter.postSmsCode(params);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setLoading(boolean active) {

    }
}
