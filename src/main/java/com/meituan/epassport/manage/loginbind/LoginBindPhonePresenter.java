/*
 * Presenter for binding a mobile number to a login account: it first requests an SMS code, then
 * submits that code with the account token to bind the number, and reports each outcome to
 * LoginBindView. Every request runs on the io scheduler, delivers on the Android main thread, and
 * goes into one CompositeSubscription that onDestroy clears. A failure goes to a fallback class,
 * which calls back through a static bridge into a private error method; that method dismisses the
 * popup and passes the error, the request map and a retry action to YodaErrorHandler. The retry
 * action reissues the same request with a map. Methods with real bodies first let PatchProxy
 * redirect the call.
 */
package com.meituan.epassport.manage.loginbind;

import android.content.Intent;

import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.epassport.manage.network.IManagerApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class LoginBindPhonePresenter implements LoginBindPresenter {
    /**
     * Static hook passed to every PatchProxy check in this class and shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Collects each request subscription so onDestroy can cancel them together.
     */
    public CompositeSubscription subscriptions;
    /**
     * Receives every result and error, and supplies the activity that YodaErrorHandler needs.
     */
    public LoginBindView view;
    public IManagerApi api;

    public LoginBindPhonePresenter(LoginBindView loginBindView, IManagerApi iManagerApi) {
        Object[] objArr = {loginBindView, iManagerApi};
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        // When PatchProxy reports a redirect, accessDispatch runs instead and returns before the
        // fields are set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 933200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 933200);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = loginBindView;
        this.api = iManagerApi;
    }

    public LoginBindPhonePresenter(LoginBindView loginBindView) {
        // Delegates with the shared CustomerApiClient instance as the api, so the fields are set
        // before the patch check below runs; that check does not return early.
        this(loginBindView, CustomerApiClient.getInstance());
        Object[] objArr = {loginBindView};
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6464871)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6464871);
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9958953)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9958953);
            return;
        }
        // Unsubscribes every pending request so no callback reaches a destroyed view; clear leaves
        // the composite open, so requests started afterwards still run.
        this.subscriptions.clear();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setLoading(boolean z) {
    }

    public CompositeSubscription getSubscriptions() {
        // Returns the same composite that onDestroy clears, so anything a caller adds to it is
        // cancelled as well.
        return this.subscriptions;
    }

    public void onBindIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9391764)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9391764);
            return;
        }
        // getSerializableExtra yields null when the extra is absent, and the cast accepts null; a
        // different Serializable type throws ClassCastException.
        AccountInfoNew serializableExtra = (AccountInfoNew) intent.getSerializableExtra("INTENT_KEY_ACCOUNT_INFO");
        String stringExtra = intent.getStringExtra("INTENT_KEY_ACCOUNT_TOKEN");
        // Either argument can be null, and the view gets whatever the Intent held.
        this.view.showAccountInfo(serializableExtra, stringExtra);
    }

    /**
     * Sends the country code as a decimal string, e.g. i = 86 becomes interCode "86", next to the
     * raw mobile string.
     */
    public void sendSmsCode(int i, String str) {
        Object[] objArr = {Integer.valueOf(i), str};
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13586581)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13586581);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("interCode", String.valueOf(i));
        hashMap.put("mobile", str);
        requestSmsCode(hashMap);
    }

    /**
     * Also the target of SmsCodeRetryAction, so a retry from YodaErrorHandler re-enters here with
     * a map and adds a new subscription.
     */
    private void requestSmsCode(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9408004)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9408004);
            return;
        }
        // subscribeOn moves only the upstream network call, so doOnSubscribe fires refreshState on
        // the thread that subscribes; onErrorResumeNext sits after observeOn, so the fallback and
        // whatever Observable it returns start on the main thread, and its result replaces the
        // failed stream.
        this.subscriptions.add(this.api.sendBindSmsCode(map).compose(RxTransformers.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowLoadingAction(this.view)).onErrorResumeNext(new SmsCodeErrorFallback(this, map)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
            @Override
            public void onNext(Object obj) {
                // The response is cast unchecked to EPassportApiResponse before onSuccess.
                onSuccess((EPassportApiResponse) obj);
            }

            public void onSuccess(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                LoginBindPhonePresenter.this.view.dismissPopup();
                // The popup is dismissed before the view learns the code went out.
                LoginBindPhonePresenter.this.view.onSmsCodeSent();
            }

            @Override 
            public void onError(Throwable th) {
                LoginBindPhonePresenter.this.view.dismissPopup();
                // Reached only when the replacement Observable from the error handler itself
                // fails, or when something downstream of it throws.
                LoginBindPhonePresenter.this.view.showSmsError(th);
            }
        })));
    }

    private Observable onSmsCodeError(Map map, Throwable th) {
        Object[] objArr = {map, th};
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13776349)) {
            // A redirected call returns the patch's Observable, and the popup is left as it was.
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13776349);
        }
        // Dismissed here before YodaErrorHandler may show its own UI, and the error path can
        // dismiss it a second time in onError.
        this.view.dismissPopup();
        return YodaErrorHandler.handleError(this.view.getActivity2(), th, map, new SmsCodeRetryAction(this));
    }

    /**
     * Builds the bind request from the account token, interCode as a decimal string, mobile, the
     * SMS code and verifyType "SMS"; for example (t, 86, m, "1234") becomes token=t,
     * interCode="86", mobile=m, smsCode="1234", verifyType="SMS".
     */
    public void verifySmsCode(String str, int i, String str2, String str3) {
        Object[] objArr = {str, Integer.valueOf(i), str2, str3};
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10501971)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10501971);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", str);
        hashMap.put("interCode", String.valueOf(i));
        hashMap.put("mobile", str2);
        hashMap.put("smsCode", str3);
        hashMap.put("verifyType", "SMS");
        requestMobileBind(hashMap);
    }

    /**
     * Same pipeline as requestSmsCode but calls mobileBind; MobileBindRetryAction re-enters here
     * on retry.
     */
    private void requestMobileBind(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8989253)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8989253);
            return;
        }
        this.subscriptions.add(this.api.mobileBind(map).compose(RxTransformers.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowLoadingAction(this.view)).onErrorResumeNext(new MobileBindErrorFallback(this, map)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
            @Override
            public void onNext(Object obj) {
                onSuccess((EPassportApiResponse) obj);
            }

            public void onSuccess(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                LoginBindPhonePresenter.this.view.dismissPopup();
                // Reads interCode and mobile back from the captured request map, so a call from
                // verifySmsCode(t, 86, m, c) reports ("86", m).
                LoginBindPhonePresenter.this.view.onMobileBindSuccess((String) map.get("interCode"), (String) map.get("mobile"));
            }

            @Override 
            public void onError(Throwable th) {
                LoginBindPhonePresenter.this.view.dismissPopup();
                // Reached only when the replacement Observable from YodaErrorHandler fails, or
                // when something downstream of it throws.
                LoginBindPhonePresenter.this.view.showMobileBindError(th);
            }
        })));
    }

    private Observable onMobileBindError(Map map, Throwable th) {
        Object[] objArr = {map, th};
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 771451)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 771451);
        }
        this.view.dismissPopup();
        // MobileBindRetryAction lets YodaErrorHandler resend the bind with a map it supplies.
        return YodaErrorHandler.handleError(this.view.getActivity2(), th, map, new MobileBindRetryAction(this));
    }

    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5821635)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5821635);
            return;
        }
        // Hides the progress through the view; there is no counterpart in showLoading.
        this.view.hideProgress();
    }

    /**
     * Static bridges, so the separate fallback and retry classes can reach the private request and
     * error methods.
     */
    public static Observable smsCodeErrorHandler(LoginBindPhonePresenter loginBindPhonePresenter, Map map, Throwable th) {
        return loginBindPhonePresenter.onSmsCodeError(map, th);
    }

    public static void retryMobileBind(LoginBindPhonePresenter loginBindPhonePresenter, Map map) {
        loginBindPhonePresenter.requestMobileBind(map);
    }

    public static Observable mobileBindErrorHandler(LoginBindPhonePresenter loginBindPhonePresenter, Map map, Throwable th) {
        return loginBindPhonePresenter.onMobileBindError(map, th);
    }

    public static void retrySmsCode(LoginBindPhonePresenter loginBindPhonePresenter, Map map) {
        loginBindPhonePresenter.requestSmsCode(map);
    }

    /**
     * Static accessor for the view field.
     */
    public static LoginBindView getView(LoginBindPhonePresenter loginBindPhonePresenter) {
        return loginBindPhonePresenter.view;
    }
}
