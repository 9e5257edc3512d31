/*
 * Presenter for the phone verification step. It turns the step's inputs into parameter maps and
 * runs them as Rx calls through CustomerApiClient, with network work on the io scheduler and
 * results on the Android main thread. Each call invokes the view's refreshState on subscribe and
 * dismissPopup when it finishes, then reports through onSmsCodeSent, onSmsCodeError or
 * handleError. A failed SMS request goes to YodaErrorHandler, which may reissue it with the same
 * map through RetrySmsAction. All three request kinds share one CompositeSubscription, so
 * hideLoading cancels whatever is pending.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.network.CustomerApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhoneVerificationPresenter implements PhoneVerificationActions {
    /**
     * Cleared by hideLoading, which the owner calls to cancel requests still in flight.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Read on the main thread by every callback and by handleSendSmsError; it must be non-null
     * before any request method runs.
     */
    public PhoneVerificationView view;

    public static PhoneVerificationView getView(PhoneVerificationPresenter presenter) {
        return presenter.view;
    }

    public PhoneVerificationPresenter(PhoneVerificationView phoneVerificationView) {
        this.view = phoneVerificationView;
    }

    /**
     * Builds the SMS request map with every value as a String; interCode goes through
     * String.valueOf, so 86 is sent as "86".
     */
    @Override // com.meituan.epassport.manage.customerv2.verification.phone.PhoneVerificationActions
    public void sendSmsCode(String accountId, String findCategory, int interCode, String mobile) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("accountId", accountId);
        hashMap.put("findCategory", findCategory);
        hashMap.put("interCode", String.valueOf(interCode));
        hashMap.put("mobile", mobile);
        requestSmsCode(hashMap);
    }

    /**
     * Starts one SMS code request and tracks it in subscriptions. RetrySmsAction re-enters here
     * with the same map, which adds a new subscription instead of reusing the failed one.
     */
    private void requestSmsCode(Map<String, String> map) {
        CompositeSubscription compositeSubscription = this.subscriptions;
        PhoneVerificationView phoneVerificationView = this.view;
        // getClass() serves only as a null check: a null view throws NullPointerException here, on
        // the calling thread, before anything is subscribed.
        phoneVerificationView.getClass();
        // Operator order matters. doOnSubscribe sits below subscribeOn, so refreshState runs on
        // the thread that calls subscribe. onErrorResumeNext sits below observeOn, so
        // handleSendSmsError touches the view on the main thread, and the Observable it returns
        // replaces the failed stream.
        compositeSubscription.add(CustomerApiClient.getInstance().sendCustomerSmsCode(map).compose(RxTransformers.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowLoadingAction(phoneVerificationView)).onErrorResumeNext(new ResendSmsErrorFunc(this, map)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onNext(Object obj) {
                onSuccess((EPassportApiResponse) obj);
            }

            public void onSuccess(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                // The popup is closed before the outcome callback, both here and in onError.
                PhoneVerificationPresenter.this.view.dismissPopup();
                PhoneVerificationPresenter.this.view.onSmsCodeSent();
            }

            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onError(Throwable th) {
                PhoneVerificationPresenter.this.view.dismissPopup();
                PhoneVerificationPresenter.this.view.onSmsCodeError(th);
            }
        })));
    }

    /**
     * Runs as the error-resume step: it closes the popup, then hands the host activity, the
     * failure, the original map and a RetrySmsAction to YodaErrorHandler.
     */
    private Observable handleSendSmsError(Map map, Throwable th) {
        this.view.dismissPopup();
        return YodaErrorHandler.handleError(this.view.getActivity2(), th, map, new RetrySmsAction(this));
    }

    /**
     * Submits personal identity details as String values under keys that spell ID in capitals, so
     * personIdNumber is sent as personIDNumber.
     */
    @Override // com.meituan.epassport.manage.customerv2.verification.phone.PhoneVerificationActions
    public void submitPersonInfo(String accountId, String findCategory, String personName, String personIdNumber) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("accountId", accountId);
        hashMap.put("findCategory", findCategory);
        hashMap.put("personName", personName);
        hashMap.put("personIDNumber", personIdNumber);
        CompositeSubscription compositeSubscription = this.subscriptions;
        PhoneVerificationView phoneVerificationView = this.view;
        phoneVerificationView.getClass();
        // Uses the same thread and subscribe-hook order as requestSmsCode but has no error-resume
        // step, so every failure reaches onError and then the view's handleError.
        compositeSubscription.add(CustomerApiClient.getInstance().submitVerifiyInfo(hashMap).compose(RxTransformers.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowLoadingAction(phoneVerificationView)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onNext(Object obj) {
                onSuccess((EPassportApiResponse) obj);
            }

            // Success only closes the popup; this presenter sends the view no other notice of an
            // accepted submission.
            public void onSuccess(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                PhoneVerificationPresenter.this.view.dismissPopup();
            }

            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onError(Throwable th) {
                PhoneVerificationPresenter.this.view.dismissPopup();
                PhoneVerificationPresenter.this.view.handleError(th);
            }
        })));
    }

    /**
     * Submits the legal person's details together with the SMS code; legalPersonInterCode is sent
     * as a String, so 86 becomes "86".
     */
    @Override // com.meituan.epassport.manage.customerv2.verification.phone.PhoneVerificationActions
    public void submitLegalPersonInfo(String accountId, String findCategory, String smsCode, int legalPersonInterCode, String legalPersonMobile, String legalPersonName, String legalPersonIdNumber) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("accountId", accountId);
        hashMap.put("findCategory", findCategory);
        hashMap.put("smsCode", smsCode);
        hashMap.put("legalPersonInterCode", String.valueOf(legalPersonInterCode));
        hashMap.put("legalPersonMobile", legalPersonMobile);
        hashMap.put("legalPersonName", legalPersonName);
        hashMap.put("legalPersonIDNumber", legalPersonIdNumber);
        CompositeSubscription compositeSubscription = this.subscriptions;
        PhoneVerificationView phoneVerificationView = this.view;
        phoneVerificationView.getClass();
        compositeSubscription.add(CustomerApiClient.getInstance().submitVerifiyInfo(hashMap).compose(RxTransformers.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowLoadingAction(phoneVerificationView)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onNext(Object obj) {
                onSuccess((EPassportApiResponse) obj);
            }

            public void onSuccess(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                PhoneVerificationPresenter.this.view.dismissPopup();
            }

            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onError(Throwable th) {
                PhoneVerificationPresenter.this.view.dismissPopup();
                PhoneVerificationPresenter.this.view.handleError(th);
            }
        })));
    }

    /**
     * clear() unsubscribes every pending request and empties the set but keeps it usable, so
     * requests started afterwards are still tracked and can be cancelled.
     */
    @Override
    public void hideLoading() {
        subscriptions.clear();
    }

    // Bridges used by the callback classes of this package.
    public static Observable handleSendSmsError(PhoneVerificationPresenter presenter, Map map, Throwable th) {
        return presenter.handleSendSmsError(map, th);
    }

    public static void requestSmsCode(PhoneVerificationPresenter presenter, Map map) {
        presenter.requestSmsCode(map);
    }
}
