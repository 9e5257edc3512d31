/*
 * Asks CustomerApiClient.findPasswordSendSms to send an SMS code for a login and reports the
 * result to a ForgotAccountContract.AccountView. sendSms builds the params and calls
 * sendSmsRequest with isFirst true. A failure goes to handleSendError, which passes it with the
 * params to YodaErrorHandler along with a callback to retrySendSms, and that repeats
 * sendSmsRequest with the same params and isFirst false. The Observable YodaErrorHandler returns
 * replaces the failed stream, so what it emits or signals reaches the same ApiCallback. All
 * requests, retries included, join one CompositeSubscription that detach cancels.
 */
package com.meituan.epassport.manage.forgot.presenter;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.forgot.contract.ForgotAccountContract;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SmsPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ForgotAccountContract.AccountView view;
    public CompositeSubscription subscriptions;


    /**
     * Instantiates a new sms presenter.
     *
     * @param view the view
     */
    public SmsPresenter(ForgotAccountContract.AccountView view) {
        // If PatchProxy takes over, subscriptions and view stay null; detach guards against the
        // first.
        if (PatchProxy.isSupport(new Object[]{
                view}, this, changeQuickRedirect, 10267768)) {
            PatchProxy.accessDispatch(new Object[]{
                    view}, this, changeQuickRedirect, 10267768);
            return;
        }

        subscriptions = new CompositeSubscription();

        this.view = view;
    }


    /**
     * 获取验证码.
     *
     * @param login 账号
     */
    public void sendSms(String login) {
        if (PatchProxy.isSupport(new Object[]{
                login}, this, changeQuickRedirect, 12578313)) {
            PatchProxy.accessDispatch(new Object[]{
                    login}, this, changeQuickRedirect, 12578313);
            return;
        }

        Map<String, String> param = new HashMap<>();
        // Matches the partType and fixed partKey "0" that
        // ResetPasswordPresenter.resetPasswordBySms sends with the login.
        param.put("partType", "" + AppConfigHolder.INSTANCE.getConfig().getPartType());
        param.put("partKey", "0");
        param.put("login", login);
        sendSmsRequest(param, true);

    }

    /**
     * Detach.
     */
    public void detach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11121341)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11121341);
            return;
        }
        // After unsubscribe, the CompositeSubscription unsubscribes anything added later, so a
        // retry started after detach is cancelled at once.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * 获取验证码的逻辑.
     *
     * @param params  the params
     * @param isFirst the is first
     */
    private void sendSmsRequest(Map<String, String> params, boolean isFirst) {
        if (PatchProxy.isSupport(new Object[]{
                params, isFirst ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 2286606)) {
            PatchProxy.accessDispatch(new Object[]{
                    params, isFirst ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 2286606);
            return;
        }

        // onErrorResumeNext sits after observeOn, so handleSendError runs on the main thread,
        // where it can touch the view and its activity; doOnSubscribe runs toggleLoading on the
        // subscribing thread before the request starts.
        subscriptions.add(CustomerApiClient.getInstance()
                .findPasswordSendSms(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> handleSendError(params, (Throwable) throwable))
                .doOnSubscribe(() -> toggleLoading(isFirst))
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    // Success is any item reaching onNext; the body is not inspected.
                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view.dismissPopup();
                        view.onSuccess();
                    }

                    // Reached only when the Observable returned by handleSendError signals an
                    // error, since every earlier error is diverted there.
                    @Override
                    public void onError(Throwable t) {
                        view.dismissPopup();
                        view.onError(t);
                    }
                })));
    }

    /**
     * Handle send error observable.
     *
     * @param params    the params
     * @param throwable the throwable
     * @return the observable
     */
    private Observable handleSendError(Map params, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{
                params, throwable}, this, changeQuickRedirect, 4319240)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{
                            params, throwable},
                    this, changeQuickRedirect, 4319240);
        }
        // The popup is dismissed before YodaErrorHandler gets the activity, the error, the
        // original params and the retry callback.
        view.dismissPopup();
        // The callback hands retrySendSms a map as toMapFunc, but retrySendSms does not read it;
        // the retry reuses the original params.
        return YodaErrorHandler.handleError(view.getActivity2(), throwable, params, o -> retrySendSms(params, (Map) o));
    }

    /**
     * Retry send sms.
     *
     * @param params    the params
     * @param toMapFunc the to map func
     */
    private void retrySendSms(Map params, Map toMapFunc) {
        if (PatchProxy.isSupport(new Object[]{
                params, toMapFunc}, this, changeQuickRedirect, 5183850)) {
            PatchProxy.accessDispatch(new Object[]{
                    params, toMapFunc}, this, changeQuickRedirect, 5183850);
            return;
        }
        // 重新调用一次
        sendSmsRequest(params, false);
    }

    /**
     * 显示或隐藏菊花
     *
     * @param isFirst 是否首次请求
     */
    private void toggleLoading(boolean isFirst) {
        if (PatchProxy.isSupport(new Object[]{isFirst ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 3543707)) {
            PatchProxy.accessDispatch(new Object[]{isFirst ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 3543707);
            return;
        }
        // A first request asks the view to refresh its state; a retry calls dismissPopup instead,
        // so retries do not call refreshState again.
        if (isFirst) {
            view.refreshState();
        } else {
            view.dismissPopup();
        }
    }


}
