/*
 * Sends the confirm-login request for a scanned code and reports the outcome to an
 * IScanConfirmLoginView. requestConfirmLogin first puts the view into its progress state. It then
 * runs the API call on an io thread and delivers the result on the Android main thread to
 * ConfirmLoginSuccessAction or ConfirmLoginErrorAction. Those actions call back through the static
 * dispatch methods into the private handlers, and each handler dismisses the popup before showing
 * its result. Every request is held in a single CompositeSubscription, which hideLoading ends.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.thirdparty.network.ApiProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConfirmLoginPresenter implements IScanConfirmLoginPresenter {

    public CompositeSubscription subscriptions;
    public IScanConfirmLoginView view;

    /**
     * A null view is rejected at once with a NullPointerException, so no later view call needs its
     * own null check.
     */
    public ConfirmLoginPresenter(IScanConfirmLoginView v) {
        subscriptions = new CompositeSubscription();
        if (v != null) {
            view = v;
        } else {
            throw new NullPointerException("IEPassportScanConfirmLoginView is null");
        }
    }

    @Override
    public void requestConfirmLogin(@NonNull String accessToken, int status, @NonNull String uniqueId, @NonNull String uuid) {
        view.refreshState();
        // The subscription is added to the composite so that hideLoading can cancel a pending call
        // before its callback reaches the view.
        subscriptions.add(ApiProvider.getApi().appScanConfirmLogin(accessToken, status, uniqueId, uuid)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfirmLoginSuccessAction(this), new ConfirmLoginErrorAction(this)));
    }

    private void onConfirmLoginSuccess(EPassportApiResponse response) {
        view.dismissPopup();
        view.showLoginSuccess();
    }

    private void onConfirmLoginError(Throwable throwable) {
        view.dismissPopup();
        view.showLoginError(throwable);
    }

    @Override
    public void setLoading(boolean on) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Unlike clear, unsubscribe leaves the composite closed, so any request added after this
        // point is unsubscribed as soon as it is added.
        subscriptions.unsubscribe();
    }

    // Entry points for the subscriber actions
    public static void dispatchConfirmLoginSuccess(ConfirmLoginPresenter presenter, EPassportApiResponse response) {
        presenter.onConfirmLoginSuccess(response);
    }

    public static void dispatchConfirmLoginError(ConfirmLoginPresenter presenter, Throwable throwable) {
        presenter.onConfirmLoginError(throwable);
    }
}
