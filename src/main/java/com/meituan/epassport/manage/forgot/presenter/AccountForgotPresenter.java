/*
 * Drives the account-recovery SMS screen. requestAccountSms sends a verification SMS to an
 * international code plus mobile, and requestAccountList exchanges the received code for account
 * info shown on the view. Each public request builds a String parameter map and hands it to a
 * private loader. The loader runs the CustomerApiClient call on the io scheduler, delivers on the
 * Android main thread and reports back through view callbacks. SMS failures go through
 * YodaErrorHandler with a retry action that re-sends the same map without calling refreshState,
 * while list failures go straight to the view. All requests share one CompositeSubscription, which
 * unsubscribe() cancels.
 */
package com.meituan.epassport.manage.forgot.presenter;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.forgot.contract.ForgotSmsContract;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AccountForgotPresenter {
    /**
     * Read by every method's PatchProxy.isSupport guard; when a replacement is reported,
     * accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ForgotSmsContract.SmsView view;
    /**
     * Every request is added here so that unsubscribe() cancels them all; a CompositeSubscription
     * stays unsubscribed, so requests made afterwards are cancelled as soon as they are added.
     */
    public CompositeSubscription subscriptions;

    public AccountForgotPresenter(ForgotSmsContract.SmsView smsView) {
        if (PatchProxy.isSupport(new Object[]{smsView}, this, changeQuickRedirect, 8646203)) {
            PatchProxy.accessDispatch(new Object[]{smsView}, this, changeQuickRedirect, 8646203);
            return;
        }
        this.view = smsView;
        this.subscriptions = new CompositeSubscription();
    }


    /**
     * Unlike the phone flow, no login or partKey is sent.
     */
    public void requestAccountSms(String interCode, String mobile) {
        if (PatchProxy.isSupport(new Object[]{interCode, mobile}, this, changeQuickRedirect, 9190535)) {
            PatchProxy.accessDispatch(new Object[]{interCode, mobile}, this, changeQuickRedirect, 9190535);
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("intercode", interCode);
        hashMap.put("mobile", mobile);
        // Concatenation turns partType into text, so every map value is a String; a part type of 2
        // is sent as "2".
        hashMap.put("partType", "" + AppConfigHolder.INSTANCE.getConfig().getPartType());
        // true makes AccountLoadingAction call setLoading(true), that is view.refreshState();
        // retries pass false.
        loadAccountSms(hashMap, true);
    }


    public void requestAccountList(String interCode, String mobile, String smsCode) {
        if (PatchProxy.isSupport(new Object[]{interCode, mobile, smsCode}, this, changeQuickRedirect, 6328916)) {
            PatchProxy.accessDispatch(new Object[]{interCode, mobile, smsCode}, this, changeQuickRedirect, 6328916);
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("intercode", interCode);
        hashMap.put("mobile", mobile);
        hashMap.put("partType", "" + AppConfigHolder.INSTANCE.getConfig().getPartType());
        hashMap.put("smsCode", smsCode);
        loadAccountList(hashMap);
    }


    public void unsubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10534140)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10534140);
            return;
        }
        CompositeSubscription compositeSubscription = this.subscriptions;
        // subscriptions stays null only if the constructor's PatchProxy branch returned before
        // assigning it; this check keeps unsubscribe() from throwing in that case.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    private void loadAccountSms(final Map<String, String> map, final boolean showLoading) {
        if (PatchProxy.isSupport(new Object[]{map, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                15340410)) {
            PatchProxy.accessDispatch(new Object[]{map, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    15340410);
            return;
        }
        // observeOn comes before onErrorResumeNext, so AccountSmsErrorFunc runs on the main thread
        // and can touch the view. doOnSubscribe sits below subscribeOn, so setLoading runs on the
        // subscribing thread before the io request starts. The Observable that the error function
        // returns replaces the failed stream, and only its items or errors reach the callbacks
        // below.
        subscriptions.add(CustomerApiClient.getInstance().findAccAndPasswordSendSms(map).compose(RxTransformers.<NormalResponse>responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new AccountSmsErrorFunc(AccountForgotPresenter.this, map)).doOnSubscribe(new AccountLoadingAction(AccountForgotPresenter.this, showLoading)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onNext(Object obj) {
                onResponse((EPassportApiResponse) obj);
            }

            public void onResponse(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                view.dismissPopup();
                view.onSuccess();
            }

            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onError(Throwable th) {
                // The original request failure never arrives here directly; onErrorResumeNext
                // consumes it and hands it to AccountSmsErrorFunc instead.
                view.dismissPopup();
                view.onError(th);
            }
        })));
    }

    private Observable onAccountSmsError(Map map, Throwable th) {
        if (PatchProxy.isSupport(new Object[]{map, th}, this, changeQuickRedirect, 5743274)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map, th}, this, changeQuickRedirect,
                    5743274);
        }
        view.dismissPopup();
        // The popup is dismissed first. YodaErrorHandler gets the activity, the error, the
        // original params and an AccountRetryAction bound to them, and the Observable it returns
        // takes the failed request's place.
        return YodaErrorHandler.handleError(view.getActivity2(), th, map, new AccountRetryAction(AccountForgotPresenter.this, map));
    }

    private void retryAccountSms(final Map map, Map map2) {
        if (PatchProxy.isSupport(new Object[]{map, map2}, this, changeQuickRedirect, 3869368)) {
            PatchProxy.accessDispatch(new Object[]{map, map2}, this, changeQuickRedirect, 3869368);
        } else {
            // Re-sends the original map with showLoading false and builds the same chain, error
            // handler included. Trace: first send → setLoading(true) → refreshState;
            // handler-triggered retry → setLoading(false) → dismissPopup; a failing retry reaches
            // onAccountSmsError again.
            loadAccountSms(map, false);
        }
    }

    private void setLoading(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4932121)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    4932121);
        } else if (loading) {
            view.refreshState();
        } else {
            view.dismissPopup();
        }
    }

    private void loadAccountList(Map<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 1004555)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 1004555);
        } else {
            // There is no onErrorResumeNext and no retry here: any failure goes straight to
            // onSendError, and AccountShowLoadingAction always calls refreshState on subscribe.
            subscriptions.add(CustomerApiClient.getInstance().findAccAndPasswordGetAccountList(map).compose(RxTransformers.<AccInfo>responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new AccountShowLoadingAction(AccountForgotPresenter.this)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
                @Override // com.meituan.epassport.base.rx.ApiCallback
                public void onNext(Object obj) {
                    onResponse((EPassportApiResponse) obj);
                }

                public void onResponse(EPassportApiResponse<AccInfo> ePassportApiResponse) {
                    view.dismissPopup();
                    view.showAccInfo(ePassportApiResponse.getData());
                }

                @Override // com.meituan.epassport.base.rx.ApiCallback
                public void onError(Throwable th) {
                    view.dismissPopup();
                    view.onSendError(th);
                }
            })));
        }
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5184100)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5184100);
        } else {
            view.refreshState();
        }
    }

    /**
     * Public static bridges let the separate Action and Func classes in this package reach these
     * private methods; each one forwards to the instance method of the same name.
     */
    public static Observable onAccountSmsError(AccountForgotPresenter presenter, Map map, Throwable th) {
        return presenter.onAccountSmsError(map, th);
    }

    public static void retryAccountSms(AccountForgotPresenter presenter, Map map, Map map2) {
        presenter.retryAccountSms(map, map2);
    }

    public static void setLoading(AccountForgotPresenter presenter, boolean loading) {
        presenter.setLoading(loading);
    }

    public static void showLoading(AccountForgotPresenter presenter) {
        presenter.showLoading();
    }

}
