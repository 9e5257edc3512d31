/*
 * Drives a two-step phone binding flow: the four-argument sendSmsCode requests a verification SMS
 * for a new phone, and the seven-argument sendSmsCode submits that phone with the received code.
 * Each request is built as a parameter map, run on the io scheduler, observed on the Android main
 * thread and added to one shared CompositeSubscription, with results reported to the
 * FindAccountView. Failures first pass through a per-request error handler: SMS errors go to
 * YodaErrorHandler along with a SendSmsAction that can resend through sendSmsRequest, and submit
 * errors with code 1018 become an account-conflict prompt. The static delegate methods let the
 * small helper classes reach the private methods.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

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

public class FindAccountPresenter {
    /**
     * Robust patch hook: each method first asks PatchProxy whether a patch redirects it through
     * this field and, if so, returns the dispatched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and shared by both request paths; every request subscription
     * made by this presenter is added here.
     */
    public CompositeSubscription subscriptions;
    public FindAccountView view;

    /**
     * Static accessor that reads the view of a given presenter.
     */
    public static FindAccountView getView(FindAccountPresenter presenter) {
        return presenter.view;
    }

    public FindAccountPresenter(FindAccountView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6904525)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6904525);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    public void sendSmsCode(String accountId, String findCategory, int interCode, String phone) {
        Object[] objArr = {accountId, findCategory, Integer.valueOf(interCode), phone};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16612785)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16612785);
            return;
        }
        // Every value is sent as a string, so interCode 86 becomes "86". The same map is handed to
        // the error handler so the error path can pass it on.
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("findCategory", findCategory);
        params.put("interCode", String.valueOf(interCode));
        params.put("loginPhone", phone);
        sendSmsRequest(params);
    }

    private void sendSmsRequest(Map<String, String> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9636764)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9636764);
        } else {
            // doOnSubscribe sits below subscribeOn, so refreshState runs on the thread that calls
            // subscribe, before the request moves to io. onErrorResumeNext sits after observeOn,
            // so the error handler runs on the main thread and may touch the view; an error it
            // re-emits still reaches onError below.
            this.subscriptions.add(CustomerApiClient.getInstance().sendNewPhoneSmsCode(params)
                    .compose(RxTransformers.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new RefreshStateAction(this.view))
                    .onErrorResumeNext(new SmsErrorHandler(this, params))
                    .subscribe(new SafeResponseSubscriber(new ApiCallback() {

                        @Override
                        public void onNext(Object o) {
                            onResponse((EPassportApiResponse) o);
                        }

                        // On success the progress popup is hidden before the sent state is shown.
                        public void onResponse(EPassportApiResponse<NormalResponse> response) {
                            view.dismissPopup();
                            view.showSmsSent();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.dismissPopup();
                            view.showSmsError(e);
                        }
                    })));
        }
    }

    /**
     * Reached through SmsErrorHandler for any SMS request failure. It hides the popup, then
     * returns whatever Observable YodaErrorHandler builds for this error, passing the original
     * params and a SendSmsAction that calls sendSmsRequest with a map.
     */
    private Observable onSmsError(Map params, Throwable error) {
        Object[] objArr = {params, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6779600)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6779600);
        }
        this.view.dismissPopup();
        return YodaErrorHandler.handleError(view.getActivity2(), error, params, new SendSmsAction(this));
    }

    public void sendSmsCode(String accountId, String findCategory, int interCode, String phone, String smsCode, boolean resetPassword, int forceBind) {
        // The boolean is boxed as a Byte, 1 or 0, only for the patch argument array; the request
        // map below receives the Boolean itself.
        Object[] objArr = {accountId, findCategory, Integer.valueOf(interCode), phone, smsCode, Byte.valueOf(resetPassword ? (byte) 1 : (byte) 0), Integer.valueOf(forceBind)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12652750)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12652750);
            return;
        }
        // Unlike the SMS map, values are Objects: resetPassword stays a Boolean, while interCode
        // and forceBind are sent as strings, so forceBind 1 becomes "1".
        HashMap<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("findCategory", findCategory);
        params.put("interCode", String.valueOf(interCode));
        params.put("loginPhone", phone);
        params.put("smsCode", smsCode);
        params.put("resetPassword", resetPassword);
        params.put("forceBind", String.valueOf(forceBind));
        submitPhoneRequest(params);
    }

    /**
     * Same pipeline as sendSmsRequest, but it calls submitNewPhone and uses SubmitErrorHandler;
     * success shows the submit-success state.
     */
    public void submitPhoneRequest(Map<String, Object> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15603765)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15603765);
        } else {
            this.subscriptions.add(CustomerApiClient.getInstance().submitNewPhone(params)
                    .compose(RxTransformers.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new RefreshStateAction(this.view))
                    .onErrorResumeNext(new SubmitErrorHandler(this, params))
                    .subscribe(new SafeResponseSubscriber(new ApiCallback() {

                        @Override
                        public void onNext(Object o) {
                            onResponse((EPassportApiResponse) o);
                        }

                        public void onResponse(EPassportApiResponse<NormalResponse> response) {
                            view.dismissPopup();
                            view.showSubmitSuccess();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.dismissPopup();
                            view.showSubmitError(e);
                        }
                    })));
        }
    }

    /**
     * Only an ApiException2 with code 1018 is absorbed: the view gets the request params and the
     * exception's errorMessage, and Observable.empty() completes the stream, so neither onNext nor
     * onError fires. Any other error is re-emitted and reaches the subscriber's onError, which
     * hides the popup again and shows the submit error.
     */
    private Observable onSubmitError(Map params, Throwable error) {
        Object[] objArr = {params, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 613074)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 613074);
        }
        this.view.dismissPopup();
        if (error instanceof ApiException2) {
            ApiException2 apiException = (ApiException2) error;
            if (apiException.code == 1018) {
                view.showAccountConflict(params, apiException.errorMessage);
                return Observable.empty();
            }
        }
        return Observable.error(error);
    }

    /**
     * These static bridges let SmsErrorHandler, SendSmsAction and SubmitErrorHandler call the
     * presenter's private methods.
     */
    public static Observable delegateSmsError(FindAccountPresenter presenter, Map params, Throwable error) {
        return presenter.onSmsError(params, error);
    }

    public static void delegateSendSms(FindAccountPresenter presenter, Map params) {
        presenter.sendSmsRequest(params);
    }

    public static Observable delegateSubmitError(FindAccountPresenter presenter, Map params, Throwable error) {
        return presenter.onSubmitError(params, error);
    }
}
