/*
 * Runs the add-account login and reports the outcome to an AddAccountView. login packs the account
 * and password into a map, and requestLogin builds one RxJava chain for each attempt. On failure,
 * recoverLogin takes over on the main thread and may start a fresh requestLogin through
 * LoginSuccessAction. On success, the token is saved on an io thread before the view is told on
 * the main thread. All subscriptions share one CompositeSubscription, which hideLoading empties.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.ApiFactory;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddAccountPresenterImpl implements AddAccountPresenter {

    /**
     * When PatchProxy.isSupport returns true for a call's arguments and constant, each method
     * hands the call to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds every login subscription, including retries started after recovery, so one clear can
     * stop all of their callbacks.
     */
    public CompositeSubscription subscriptions;

    public AddAccountView view;

    /**
     * Static accessor so the anonymous ApiCallback inside requestLogin can reach the view.
     */
    public static AddAccountView getView(AddAccountPresenterImpl presenter) {
        return presenter.view;
    }

    public AddAccountPresenterImpl(AddAccountView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 4389745)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 4389745);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void login(String account, String password) {
        if (PatchProxy.isSupport(new Object[]{account, password}, this, changeQuickRedirect, 1727839)) {
            PatchProxy.accessDispatch(new Object[]{account, password}, this, changeQuickRedirect, 1727839);
        } else {
            // The request uses the keys login and password; HashMap accepts null values, so null
            // input passes through unchanged.
            Map<String, String> map = new HashMap<>();
            map.put("login", account);
            map.put("password", password);
            requestLogin(map);
        }
    }

    private void requestLogin(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 4433703)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 4433703);
            return;
        }
        // Thread order matters here. The request subscribes on io. The error fallback runs on the
        // main thread because it touches the view and its activity. The TokenExpiryMapper step and
        // token saving run on io. The callbacks run on the main thread, where the view is updated.
        Subscription subscription = ApiFactory.getInstance().accountLogin(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new LoginErrorFallback(this, params))
                .observeOn(Schedulers.io())
                .map(TokenExpiryMapper.expiryMapper())
                .filter(ResponseCheckFunc.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    public void handleResponse(EPassportApiResponse<TokenBaseModel> response) {
                        getView(AddAccountPresenterImpl.this).dismissPopup();
                        getView(AddAccountPresenterImpl.this).onLoginSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(AddAccountPresenterImpl.this).dismissPopup();
                        getView(AddAccountPresenterImpl.this).onLoginError(e);
                    }
                }));
        // Added so hideLoading can cancel it; each retry adds another entry.
        subscriptions.add(subscription);
    }

    // Lets the error handler verify the user and retry the login with the same params
    private Observable recoverLogin(Map params, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{params, throwable}, this, changeQuickRedirect, 8810144)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params, throwable}, this, changeQuickRedirect, 8810144);
        }
        // The popup is dismissed first so it is not left showing while YodaErrorHandler works with
        // the activity; the Observable it returns replaces the failed response stream.
        view.dismissPopup();
        return YodaErrorHandler.handleError(view.getActivity2(), throwable, params, new LoginSuccessAction(this));
    }

    // Stores the returned token; the response always passes the filter
    private static Boolean cacheToken(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, 1459307)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, 1459307);
        }
        // Runs as the filter on an io thread, so the token is written before onLoginSuccess runs
        // on the main thread.
        TokenStore.saveToken((TokenBaseModel) response.getData());
        return true;
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15579954)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15579954);
        } else {
            // clear unsubscribes every pending login and retry but leaves the
            // CompositeSubscription usable; the fragment calls this from onDestroy.
            subscriptions.clear();
        }
    }

    /**
     * Static bridges let ResponseCheckFunc, LoginErrorFallback and LoginSuccessAction reach the
     * private methods.
     */
    public static Boolean checkResponse(EPassportApiResponse response) {
        return cacheToken(response);
    }

    public static Observable callRecoverLogin(AddAccountPresenterImpl presenter, Map params, Throwable throwable) {
        return presenter.recoverLogin(params, throwable);
    }

    public static void callRequestLogin(AddAccountPresenterImpl presenter, Map params) {
        presenter.requestLogin(params);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setLoading(boolean loading) {
    }
}
