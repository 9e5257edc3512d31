/*
 * Drives the phone-based forgot-password steps for a login. requestMaskMobile fetches the masked
 * mobile bound to the login, requestSmsCode sends an SMS code, and verifySmsCode checks the
 * entered code. Each request builds a String map of login, partType and partKey "0". It runs a
 * CustomerApiClient call on the io scheduler and delivers results on the Android main thread. The
 * mask-mobile and SMS requests route failures through YodaErrorHandler with retry actions that
 * re-issue the same map without calling refreshState; verification does not. All requests go into
 * one CompositeSubscription, which unsubscribe() cancels.
 */
package com.meituan.epassport.manage.forgot.presenter;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountPresenterImpl;
import com.meituan.epassport.manage.forgot.contract.ForgotPhoneContract;
import com.meituan.epassport.manage.forgot.model.PhoneInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhoneForgotPresenter extends FindByAccountPresenterImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same object is also passed to the superclass constructor; every callback in this class
     * goes through this field.
     */
    public ForgotPhoneContract.PhoneView phoneView;
    /**
     * Holds every request started by this class. Once unsubscribed, a CompositeSubscription
     * cancels anything added later, so new requests made after unsubscribe() are cancelled
     * immediately.
     */
    public CompositeSubscription subscriptions;

    public PhoneForgotPresenter(ForgotPhoneContract.PhoneView phoneView) {
        super(phoneView);
        if (PatchProxy.isSupport(new Object[]{phoneView}, this, changeQuickRedirect, 10506679)) {
            PatchProxy.accessDispatch(new Object[]{phoneView}, this, changeQuickRedirect, 10506679);
            return;
        }
        subscriptions = new CompositeSubscription();
        this.phoneView = phoneView;
    }

    public void unsubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1352607)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1352607);
            return;
        }
        // Cancels only the requests held in this class's own subscriptions field.
        subscriptions.unsubscribe();
    }


    public void requestMaskMobile(String login) {
        if (PatchProxy.isSupport(new Object[]{login}, this, changeQuickRedirect, 13627114)) {
            PatchProxy.accessDispatch(new Object[]{login}, this, changeQuickRedirect, 13627114);
            return;
        }
        Map<String, String> hashMap = new HashMap();
        hashMap.put("login", login);
        hashMap.put("partType", "" + AppConfigHolder.INSTANCE.getConfig().getPartType());
        // partKey is the literal "0" in this flow. Login "abc" therefore gives three entries:
        // login=abc, partType as text, and partKey=0.
        hashMap.put("partKey", "0");
        loadMaskMobile(hashMap, true);
    }

    private void loadMaskMobile(final Map<String, String> map, final boolean showLoading) {
        if (PatchProxy.isSupport(new Object[]{map, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                15092315)) {
            PatchProxy.accessDispatch(new Object[]{map, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    15092315);
            return;
        }
        // observeOn precedes onErrorResumeNext, so PhoneMaskMobileErrorFunc runs on the main
        // thread. doOnSubscribe runs PhoneLoadingAction on the subscribing thread before the
        // request starts, and PhoneLoadingAction reaches setLoading2 through the static setLoading
        // bridge.
        subscriptions.add(CustomerApiClient.getInstance().findPasswordGetMaskMobile(map).compose(RxTransformers.<PhoneInfo>responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new PhoneMaskMobileErrorFunc(PhoneForgotPresenter.this, map)).doOnSubscribe(new PhoneLoadingAction(PhoneForgotPresenter.this, showLoading)).subscribe(new SafeResponseSubscriber(new ApiCallback
                () {
            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onNext(Object obj) {
                onResponse((EPassportApiResponse) obj);
            }

            public void onResponse(EPassportApiResponse<PhoneInfo> ePassportApiResponse) {
                phoneView.dismissPopup();
                // If the response, its data or the masked mobile is null, the popup is still
                // dismissed. In that case showMaskedLogin is not called and no error is reported,
                // so the view gets no further callback.
                if (ePassportApiResponse != null && ePassportApiResponse.getData() != null && ePassportApiResponse.getData().getMaskMobile() != null) {
                    phoneView.showMaskedLogin(ePassportApiResponse.getData().getMaskMobile());
                }
            }

            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onError(Throwable th) {
                phoneView.dismissPopup();
                // Errors from the handler's replacement Observable end here in onSendError; the
                // SMS-send request reports them through onError instead.
                phoneView.onSendError(th);
            }
        })));
    }

    private Observable onMaskMobileError(Map map, Throwable th) {
        if (PatchProxy.isSupport(new Object[]{map, th}, this, changeQuickRedirect, 12943565)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map, th}, this, changeQuickRedirect,
                    12943565);
        }
        phoneView.dismissPopup();
        // Dismisses the popup, then hands the activity, the error, the original params and a
        // PhoneMaskRetryAction to YodaErrorHandler. The Observable it returns replaces the failed
        // stream, and the retry action re-enters through retryMaskMobile.
        return YodaErrorHandler.handleError(phoneView.getActivity2(), th, map, new PhoneMaskRetryAction(PhoneForgotPresenter.this, map));
    }

    private void retryMaskMobile(final Map map, Map map2) {
        if (PatchProxy.isSupport(new Object[]{map, map2}, this, changeQuickRedirect, 8366064)) {
            PatchProxy.accessDispatch(new Object[]{map, map2}, this, changeQuickRedirect, 8366064);
        } else {
            // A retry reuses the original map with showLoading false, so setLoading2 calls
            // dismissPopup instead of refreshState. Each retry builds the full chain again, error
            // handler included.
            loadMaskMobile(map, false);
        }
    }

    /**
     * Target of PhoneLoadingAction through the static setLoading bridge; used for the mask-mobile
     * request.
     */
    private void setLoading2(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14959591)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    14959591);
        } else if (loading) {
            phoneView.refreshState();
        } else {
            phoneView.dismissPopup();
        }
    }

    public void requestSmsCode(String login) {
        if (PatchProxy.isSupport(new Object[]{login}, this, changeQuickRedirect, 11517557)) {
            PatchProxy.accessDispatch(new Object[]{login}, this, changeQuickRedirect, 11517557);
            return;
        }
        Map<String, String> hashMap = new HashMap();
        hashMap.put("login", login);
        hashMap.put("partType", "" + AppConfigHolder.INSTANCE.getConfig().getPartType());
        // Uses the same three keys as requestMaskMobile; the first send passes showLoading true.
        hashMap.put("partKey", "0");
        loadSmsCode(hashMap, true);
    }

    private void loadSmsCode(Map<String, String> map, boolean showLoading) {
        if (PatchProxy.isSupport(new Object[]{map, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15582849)) {
            PatchProxy.accessDispatch(new Object[]{map, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15582849);
        } else {
            // Uses the same ordering as loadMaskMobile, but errors go through PhoneSmsErrorFunc
            // and loading goes through PhoneSmsLoadingAction, which reaches toggleLoading.
            subscriptions.add(CustomerApiClient.getInstance().findPasswordSendSms(map).compose(RxTransformers.<NormalResponse>responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new PhoneSmsErrorFunc(PhoneForgotPresenter.this, map)).doOnSubscribe(new PhoneSmsLoadingAction(PhoneForgotPresenter.this, showLoading)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
                @Override // com.meituan.epassport.base.rx.ApiCallback
                public void onNext(Object obj) {
                    onResponse((EPassportApiResponse) obj);
                }

                public void onResponse(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                    phoneView.dismissPopup();
                    phoneView.onSuccess();
                }

                @Override // com.meituan.epassport.base.rx.ApiCallback
                public void onError(Throwable th) {
                    phoneView.dismissPopup();
                    phoneView.onError(th);
                }
            })));
        }
    }

    private Observable onSmsError(Map map, Throwable th) {
        if (PatchProxy.isSupport(new Object[]{map, th}, this, changeQuickRedirect, 6037855)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map, th}, this, changeQuickRedirect, 6037855);
        }
        phoneView.dismissPopup();
        // The bound PhoneSmsRetryAction re-issues the original params through retrySmsCode; the
        // popup is dismissed first because the failed request never reaches the subscriber's
        // onResponse.
        return YodaErrorHandler.handleError(phoneView.getActivity2(), th, map, new PhoneSmsRetryAction(PhoneForgotPresenter.this, map));
    }

    private void retrySmsCode(final Map map, Map map2) {
        if (PatchProxy.isSupport(new Object[]{map, map2}, this, changeQuickRedirect, 7385444)) {
            PatchProxy.accessDispatch(new Object[]{map, map2}, this, changeQuickRedirect, 7385444);
        } else {
            // showLoading false makes toggleLoading call dismissPopup; a failing retry is routed
            // through onSmsError again.
            loadSmsCode(map, false);
        }
    }

    /**
     * Same branches as setLoading2, but reached from PhoneSmsLoadingAction for the SMS-send
     * request.
     */
    private void toggleLoading(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10541011)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    10541011);
        } else if (loading) {
            phoneView.refreshState();
        } else {
            phoneView.dismissPopup();
        }
    }


    /**
     * Checks smsCode for login. Without onErrorResumeNext, failures go straight to
     * onVerifyError with no YodaErrorHandler and no retry, and loading is always shown.
     */
    public void verifySmsCode(String login, String smsCode) {
        if (PatchProxy.isSupport(new Object[]{login, smsCode}, this, changeQuickRedirect, 1223204)) {
            PatchProxy.accessDispatch(new Object[]{login, smsCode}, this, changeQuickRedirect, 1223204);
            return;
        }
        Map<String, String> hashMap = new HashMap();
        hashMap.put("login", login);
        hashMap.put("partType", "" + AppConfigHolder.INSTANCE.getConfig().getPartType());
        hashMap.put("partKey", "0");
        // This makes four entries: the three shared keys plus smsCode.
        hashMap.put("smsCode", smsCode);
        // ViewShowLoadingAction holds the view rather than the presenter and calls refreshState
        // directly at subscribe time.
        subscriptions.add(CustomerApiClient.getInstance().findPasswordVerifySms(hashMap).compose(RxTransformers.<NormalResponse>responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ViewShowLoadingAction(phoneView)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onNext(Object obj) {
                onResponse((EPassportApiResponse) obj);
            }

            public void onResponse(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                phoneView.dismissPopup();
                phoneView.onFinish();
            }

            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onError(Throwable th) {
                phoneView.dismissPopup();
                phoneView.onVerifyError(th);
            }
        })));
    }

    /**
     * Static bridges let the Action and Func classes in this package reach private methods. The
     * names pair up as setLoading→setLoading2 (mask-mobile loading) and
     * toggleLoading→toggleLoading (SMS loading); the rest forward to the method of the same name.
     */
    public static Observable onMaskMobileError(PhoneForgotPresenter presenter, Map map, Throwable th) {
        return presenter.onMaskMobileError(map, th);
    }

    public static void retrySmsCode(PhoneForgotPresenter presenter, Map map, Map map2) {
        presenter.retrySmsCode(map, map2);
    }

    public static void setLoading(PhoneForgotPresenter presenter, boolean loading) {
        presenter.setLoading2(loading);
    }

    public static Observable onSmsError(PhoneForgotPresenter presenter, Map map, Throwable th) {
        return presenter.onSmsError(map, th);
    }

    public static void retryMaskMobile(PhoneForgotPresenter presenter, Map map, Map map2) {
        presenter.retryMaskMobile(map, map2);
    }

    public static void toggleLoading(PhoneForgotPresenter presenter, boolean loading) {
        presenter.toggleLoading(loading);
    }

}
