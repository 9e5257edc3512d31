/*
 * Presenter for the SMS check step of recovering a forgotten password. It loads the current
 * account for display, sends a code by SMS and verifies the code the user types. Each request runs
 * on the io scheduler, delivers on the main thread and is added to one CompositeSubscription that
 * unsubscribe clears. Callback objects hold this presenter and call static dispatch methods that
 * forward to the private handlers, and every handler hides loading before it updates the view.
 * When a send fails, retryOnError returns an Observable that replaces the failed stream and can
 * start a second send without loading shown.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountPresenterImpl;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModifyForgotVerifySmsPresenterImpl extends FindByAccountPresenterImpl
        implements ModifyForgotVerifySmsPresenter {

    public ModifyForgotVerifySmsView view;

    public CompositeSubscription subscriptions;

    public ModifyForgotVerifySmsPresenterImpl(ModifyForgotVerifySmsView view) {
        super(view);
        subscriptions = new CompositeSubscription();
        this.view =  view;
    }

    /**
     * Asks for the account bound to the current token. ShowVerifyLoadingAction shows loading on
     * subscribe, and the success path reads the account from the response data.
     */
    public void fetchAccountInfo() {
        Subscription subscription = CustomerApiClient.getInstance().getCurrentAccountInfo(EPassportSdkManager.getToken())
                .compose(RxTransformers.<BizAccountInfo>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowVerifyLoadingAction(view))
                .subscribe(new AccountInfoSuccessAction(this), new AccountInfoErrorAction(this));

        subscriptions.add(subscription);
    }

    private void onAccountInfoSuccess(EPassportApiResponse<BizAccountInfo> apiResponse) {
        view.hideLoading();
        view.showAccount(apiResponse.getData().getBizAccount());

    }

    private void onAccountInfoError(Throwable throwable) {
        view.hideLoading();
        view.showAccountError(throwable);

    }

    @Override
    public void start() {

    }



    /**
     * Builds the send form from the signed-in login, the config partType as text and a fixed
     * partKey of "0", then sends it with loading shown.
     */
    public void sendSms(int authType, String account) {
        Map<String, String> params = new HashMap<>();

        params.put("partType",AppConfigHolder.INSTANCE.getConfig().getPartType()+"");
        params.put("partKey","0");
        params.put("login", EPassportSdkManager.getLogin());


        doSendSms(params, true);
    }

    /**
     * RetrySendSmsOnErrorFunc captures this same params map, so a resend posts the same form.
     */
    private void doSendSms(final Map<String, String> params, boolean showLoading) {
        // onErrorResumeNext comes after observeOn, so retryOnError runs on the main thread, and
        // the stream it returns reaches the subscriber in place of the error. doOnSubscribe comes
        // after it, so SendSmsStartAction runs on the calling thread when subscribe is called.
        Subscription subscription = CustomerApiClient.getInstance().findPasswordSendSms( params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext((Func1) new RetrySendSmsOnErrorFunc(this, params))
                .doOnSubscribe(new SendSmsStartAction(this, showLoading))
                .subscribe(new SendSmsSuccessAction(this), new SendSmsErrorAction(this));
        subscriptions.add(subscription);
    }

    /**
     * 一些特定的action,可以再次获得短信
     */
    private Observable<EPassportApiResponse> retryOnError(Map params, Throwable throwable) {
        // Runs when a send fails. It hides loading, then hands the activity, the failure, the
        // original params and a ResendSmsAction bound to those params to
        // YodaErrorHandler.handleError, and returns that call's Observable.
        view.hideLoading();

        return YodaErrorHandler.handleError(view.getActivity(),throwable, params,
                new ResendSmsAction(this, params));
    }

    private void resendSms(Map params, Map map) {
        // Sends again with the params captured at the failure and showLoading false, so no loading
        // is shown. If this resend fails, it also passes through retryOnError.
        doSendSms(params, false);
    }

    private void dismissLoading(boolean showLoading) {
        // Loading is shown only when the flag is true, which is the case for sendSms but not for
        // resendSms.
        if (showLoading) {
            view.showLoading();
        }
    }

    /**
     * Starts the view's countdown only after a send succeeds, and this includes a resend that
     * succeeded.
     */
    private void onSendSmsSuccess(EPassportApiResponse apiResponse) {
        view.hideLoading();
        view.startCountdown();
    }

    private void onSendSmsError(Throwable throwable) {
        view.hideLoading();
        view.showSendError(throwable);
    }

    /**
     * Posts the entered code with the signed-in login. String.valueOf gives the same partType text
     * as the +"" form used in sendSms.
     */
    public void verifySms(int authType, String account, String code) {
        Map<String, String> params = new HashMap<>();

        params.put("login", EPassportSdkManager.getLogin());
        params.put("smsCode", code);
        params.put("partType", String.valueOf(AppConfigHolder.INSTANCE.getConfig().getPartType()));
        params.put("partKey","0");

        doVerifySms( params);
    }

    private void doVerifySms(Map<String, String> params) {

        // Unlike a send, a verify has no error-resume step, so any failure goes straight to
        // VerifySmsErrorAction.
        Subscription subscription = CustomerApiClient.getInstance().findPasswordVerifySms( params)
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VerifySmsSuccessAction(this), new VerifySmsErrorAction(this));
        subscriptions.add(subscription);

    }

    /**
     * Any verify response that arrives without an error counts as success for the view.
     */
    private void handleCodeResponse(EPassportApiResponse apiResponse) {
        view.hideLoading();
        view.showVerifySuccess();
    }

    private void handleCodeError(Throwable throwable) {
        view.hideLoading();
        view.showVerifyError(throwable);
    }

    @Override
    public void unsubscribe() {
        // clear cancels the pending account, send and verify requests but keeps the composite
        // usable for later calls.
        subscriptions.clear();
    }

    // Entry points for the callback classes, which cannot reach the private handlers
    public static Observable<EPassportApiResponse> dispatchRetryOnError(ModifyForgotVerifySmsPresenterImpl presenter, Map params, Throwable throwable) {
        // The returned Observable goes back through RetrySendSmsOnErrorFunc to onErrorResumeNext.
        return presenter.retryOnError(params, throwable);
    }

    public static void dispatchAccountInfoSuccess(ModifyForgotVerifySmsPresenterImpl presenter, EPassportApiResponse<BizAccountInfo> apiResponse) {
        presenter.onAccountInfoSuccess(apiResponse);
    }

    public static void dispatchAccountInfoError(ModifyForgotVerifySmsPresenterImpl presenter, Throwable throwable) {
        presenter.onAccountInfoError(throwable);
    }

    public static void dispatchResendSms(ModifyForgotVerifySmsPresenterImpl presenter, Map params, Map map) {
        presenter.resendSms(params, map);
    }

    public static void dispatchDismissLoading(ModifyForgotVerifySmsPresenterImpl presenter, boolean showLoading) {
        presenter.dismissLoading(showLoading);
    }

    public static void dispatchSendSmsSuccess(ModifyForgotVerifySmsPresenterImpl presenter, EPassportApiResponse apiResponse) {
        presenter.onSendSmsSuccess(apiResponse);
    }

    public static void dispatchSendSmsError(ModifyForgotVerifySmsPresenterImpl presenter, Throwable throwable) {
        presenter.onSendSmsError(throwable);
    }

    public static void dispatchCodeResponse(ModifyForgotVerifySmsPresenterImpl presenter, EPassportApiResponse apiResponse) {
        presenter.handleCodeResponse(apiResponse);
    }

    public static void dispatchCodeError(ModifyForgotVerifySmsPresenterImpl presenter, Throwable throwable) {
        presenter.handleCodeError(throwable);
    }

    @Override
    public void setLoadingVisible(boolean visible) {}
}
