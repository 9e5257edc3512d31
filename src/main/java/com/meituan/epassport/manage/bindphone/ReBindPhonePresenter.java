/*
 * Drives the four requests of a phone rebind: an SMS code for the old number, verification of that
 * code, a code for the new number, and binding the new number. Each entry builds a String map of
 * parameters (the old-number code request starts from an empty one) and passes it to a private do*
 * method. That method calls view3.showLoading, runs the CustomerApiClient call on the io scheduler
 * with results on the main thread, and adds the subscription to subscriptions2. Errors go through
 * small Func1 classes that call back into static access* bridges, where loading is hidden and
 * YodaErrorHandler receives the same map.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountPresenterImpl;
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
 * Extends FindByAccountPresenterImpl, passing it the same BindPhoneView, and also implements
 * AlreadyBindPhoneView, so an instance can be used wherever that view type is expected.
 */
public class ReBindPhonePresenter extends FindByAccountPresenterImpl implements AlreadyBindPhoneView {
    /**
     * The BindPhoneView from the constructor; every request callback and error bridge reports
     * loading, results and failures to it.
     */
    public BindPhoneView view3;
    /**
     * Holds every in-flight request of this presenter; hideLoading clears it, and clearing does
     * not stop it from taking new requests afterwards.
     */
    public CompositeSubscription subscriptions2;
    /**
     * Static patch hook read by each PatchProxy.isSupport check below; when a check returns true,
     * the call goes through PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static getter for view3, for classes outside this presenter that hold a presenter reference.
     */
    public static BindPhoneView accessView(ReBindPhonePresenter presenter) {
        return presenter.view3;
    }

    public ReBindPhonePresenter(BindPhoneView view) {
        super(view);
        Object[] args = {view};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        // Runs after super(view); if a patch takes over the constructor, subscriptions2 and view3
        // are not assigned here.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2477296)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2477296);
            return;
        }
        // Must exist before any request, because every do* method adds its subscription to it.
        this.subscriptions2 = new CompositeSubscription();
        view3 = view;
    }

    /**
     * interCode and phone are used only in the patch check; the request goes out through
     * sendOldMobileCode, which carries no phone parameters.
     */
    public void requestOldMobileCode(int interCode, String phone) {
        Object[] objArr = {Integer.valueOf(interCode), phone};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15962779)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15962779);
        } else {
            sendOldMobileCode();
        }
    }

    public void sendOldMobileCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4582814)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4582814);
        } else {
            // A new empty HashMap on each call; if the request fails, YodaErrorHandler receives
            // this same map.
            doSendOldMobileCode(new HashMap());
        }
    }

    /**
     * Success calls view3.onAccountChecked; a failure that outlasts onSendOldMobileCodeError calls
     * view3.onCheckError.
     */
    private void doSendOldMobileCode(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16577879)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16577879);
            return;
        }
        view3.showLoading();
        // responseTransformer is composed before onErrorResumeNext, so failures it raises also
        // reach ReBindPhoneErrorOldSend; observeOn comes first in this chain, but subscribeOn
        // still moves the subscription to io.
        subscriptions2.add(CustomerApiClient.getInstance().sendOldMobileSmsCode(map)
                .compose(RxTransformers.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new ReBindPhoneErrorOldSend(this, map))
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {

                    // The response body is not read; its arrival alone marks success.
                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view3.hideLoading();
                        view3.onAccountChecked();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw value is cast to EPassportApiResponse, so any other type would
                        // throw ClassCastException here.
                        handleResponse((EPassportApiResponse) o);
                    }

                    // The original failure never arrives here directly; onErrorResumeNext replaces
                    // it, so only errors from the Observable returned by onSendOldMobileCodeError
                    // reach this method.
                    @Override
                    public void onError(Throwable t) {
                        view3.hideLoading();
                        view3.onCheckError(t);
                    }
                })));
    }

    /**
     * Hides loading first, then gives YodaErrorHandler the error, the request map and a
     * ReBindPhoneNewSendAction bound to this presenter; the Observable it returns replaces the
     * failed stream.
     */
    private Observable<?> onSendOldMobileCodeError(Map<String, String> map, Throwable t) {
        Object[] objArr = {map, t};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8109763)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8109763);
        }
        view3.hideLoading();
        return YodaErrorHandler.handleError(view3.getActivity2(), t, map, new ReBindPhoneNewSendAction(this));
    }

    public void requestNewMobileCode(int interCode, String phone) {
        Object[] objArr = {Integer.valueOf(interCode), phone};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12615612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12615612);
            return;
        }
        // Unlike the old-number entry, this one puts interCode and phone into the map; for
        // example, interCode 86 is stored as the string "86".
        Map<String, String> map = new HashMap<>();
        map.put("interCode", String.valueOf(interCode));
        map.put("phone", phone);
        doSendNewMobileCode(map);
    }

    /**
     * Success calls view3.resetCountdown, and a failure that remains calls view3.onSendCodeError;
     * the chain otherwise has the same shape as the old-number request.
     */
    private void doSendNewMobileCode(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7566647)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7566647);
            return;
        }
        view3.showLoading();
        subscriptions2.add(CustomerApiClient.getInstance().sendNewMobileSmsCode(map)
                .compose(RxTransformers.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new ReBindPhoneErrorNewSend(this, map))
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {

                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view3.hideLoading();
                        view3.resetCountdown();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view3.hideLoading();
                        view3.onSendCodeError(t);
                    }
                })));
    }

    /**
     * Error bridge for the new-number code request; it hands YodaErrorHandler a
     * PresenterUnbindMapAction built on this presenter.
     */
    private Observable<?> onSendNewMobileCodeError(Map<String, String> map, Throwable t) {
        Object[] objArr = {map, t};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12645930)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12645930);
        }
        view3.hideLoading();
        return YodaErrorHandler.handleError(view3.getActivity2(), t, map, new PresenterUnbindMapAction(this));
    }

    /**
     * interCode and phone are used only in the patch check; verification depends on code alone.
     */
    public void verifyOldMobile2(int interCode, String phone, String code) {
        Object[] objArr = {Integer.valueOf(interCode), phone, code};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15023604)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15023604);
        } else {
            verifyOldSmsCode(code);
        }
    }

    public void verifyOldSmsCode(String code) {
        Object[] objArr = {code};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7602553)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7602553);
            return;
        }
        // The map has a single smsCode entry; a null code is stored as a null value, which HashMap
        // allows.
        Map<String, String> map = new HashMap<>();
        map.put("smsCode", code);
        doVerifyOldMobile(map);
    }

    /**
     * Success calls view3.onNetworkRetry, and a failure that remains calls view3.onCountdownError.
     */
    private void doVerifyOldMobile(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4635180)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4635180);
            return;
        }
        view3.showLoading();
        // Like the other requests, this one is added to subscriptions2, so hideLoading cancels
        // it.
        subscriptions2.add(CustomerApiClient.getInstance().verifyOldMobile(map).subscribeOn(Schedulers.io())
                .compose(RxTransformers.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new ReBindPhoneErrorVerifyOld(this, map))
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {

                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view3.hideLoading();
                        view3.onNetworkRetry();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view3.hideLoading();
                        view3.onCountdownError(t);
                    }
                })));
    }

    /**
     * Error bridge for old-number verification; it hands YodaErrorHandler a PresenterBindMapAction
     * built on this presenter.
     */
    private Observable<?> onVerifyOldMobileError(Map<String, String> map, Throwable t) {
        Object[] objArr = {map, t};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10530725)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10530725);
        }
        view3.hideLoading();
        return YodaErrorHandler.handleError(view3.getActivity2(), t, map, new PresenterBindMapAction(this));
    }

    /**
     * Every parameter is stored as a string; for example, interCode 86 and type 1 become "86" and
     * "1" under interCode and forcebind.
     */
    public void bindNewMobile(int interCode, String phone, String code, int type) {
        Object[] objArr = {Integer.valueOf(interCode), phone, code, Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12674477)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12674477);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", code);
        map.put("interCode", String.valueOf(interCode));
        map.put("forcebind", String.valueOf(type));
        // partType is read from the AppConfigHolder config at call time and turned into a string
        // by concatenation.
        map.put("partType", "" + AppConfigHolder.INSTANCE.getConfig().getPartType());
        doBindNewMobile(map);
    }

    /**
     * The success callback reads interCode and phone back from map, so a map passed in directly
     * must carry both keys, or onBindSuccess receives nulls.
     */
    public void doBindNewMobile(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1697864)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1697864);
            return;
        }
        view3.showLoading();
        // There are two error stages. A failure first goes to onBindNewMobileError through
        // ReBindPhoneErrorVerifyNew. If the Observable it returns fails as well, that error goes
        // to onBindError through ReBindPhoneErrorBind. Only what onBindError rethrows reaches
        // onError.
        subscriptions2.add(CustomerApiClient.getInstance().verifyNewMobile(map)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new ReBindPhoneErrorVerifyNew(this, map))
                .onErrorResumeNext(new ReBindPhoneErrorBind(this, map))
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {

                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view3.hideLoading();
                        view3.onBindSuccess(map.get("interCode"), map.get("phone"));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view3.hideLoading();
                        view3.onBindError(t);
                    }
                })));
    }

    /**
     * First error stage for binding: it hides loading and passes the error, the map and a
     * PresenterMapAction to YodaErrorHandler.
     */
    private Observable<?> onBindNewMobileError(Map<String, String> map, Throwable t) {
        Object[] objArr = {map, t};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6104586)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6104586);
        }
        view3.hideLoading();
        return YodaErrorHandler.handleError(view3.getActivity2(), t, map, new PresenterMapAction(this));
    }

    /**
     * Second error stage: it decides which bind failures end quietly and which are passed on to
     * the subscriber.
     */
    private Observable<?> onBindError(Map<String, String> map, Throwable t) {
        Object[] objArr = {map, t};
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13232527)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13232527);
        }
        view3.hideLoading();
        // Example: an ApiException2 with code 1018 leads to view3.onAlreadyBound with the map and
        // errorMessage, then Observable.empty() completes the stream, so neither onBindSuccess nor
        // onBindError runs.
        if (t instanceof ApiException2) {
            ApiException2 e = (ApiException2) t;
            if (e.code == 1056) {
                view3.onShowBindFailedDialog(t);
                return Observable.empty();
            } else if (e.code == 1018) {
                view3.onAlreadyBound(map, e.errorMessage);
                return Observable.empty();
            }
        }
        // Any other code, or a failure that is not an ApiException2, is re-emitted, so the
        // ApiCallback's onError calls view3.hideLoading again and then view3.onBindError.
        return Observable.error(t);
    }

    /**
     * Empty; the request methods show progress through view3, not through this method.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ReBindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16276231)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16276231);
        } else {
            // clear unsubscribes every pending request but leaves the composite open; unsubscribe
            // would make each later add unsubscribe at once.
            this.subscriptions2.clear();
        }
    }

    /**
     * Returns the same composite that hideLoading clears, so anything added to it is cancelled
     * along with this presenter's requests.
     */
    public CompositeSubscription getSubscriptions() {
        return this.subscriptions2;
    }

    // Accessors to the private request and error-handling methods, used by the callback classes.
    public static Observable accessSendOldMobileCodeError(ReBindPhonePresenter presenter, Map map, Throwable t) {
        return presenter.onSendOldMobileCodeError(map, t);
    }

    /**
     * This bridge and the other non-error access* methods send a request with a map supplied by
     * the caller, bypassing the entry methods that normally build it.
     */
    public static void accessVerifyOldMobile(ReBindPhonePresenter presenter, Map map) {
        presenter.doVerifyOldMobile(map);
    }

    public static Observable accessSendNewMobileCodeError(ReBindPhonePresenter presenter, Map map, Throwable t) {
        return presenter.onSendNewMobileCodeError(map, t);
    }

    public static void accessSendNewMobileCode(ReBindPhonePresenter presenter, Map map) {
        presenter.doSendNewMobileCode(map);
    }

    public static Observable accessVerifyOldMobileError(ReBindPhonePresenter presenter, Map map, Throwable t) {
        return presenter.onVerifyOldMobileError(map, t);
    }

    /**
     * Called by ReBindPhoneNewSendAction with the Map it receives.
     */
    public static void accessSendOldMobileCode(ReBindPhonePresenter presenter, Map map) {
        presenter.doSendOldMobileCode(map);
    }

    public static Observable accessBindNewMobileError(ReBindPhonePresenter presenter, Map map, Throwable t) {
        return presenter.onBindNewMobileError(map, t);
    }

    /**
     * Used by ReBindPhoneErrorBind as the second error stage of the bind request.
     */
    public static Observable accessBindError(ReBindPhonePresenter presenter, Map map, Throwable t) {
        return presenter.onBindError(map, t);
    }
}
