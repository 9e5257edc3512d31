/*
 * Sends the scan-login request for a scanned code and tells an IScanLoginView how it went.
 * requestScanLogin first shows the view's progress state. It then runs the qrCodeScan call on an
 * io thread and observes it on the Android main thread through ScanLoginSuccessAction and
 * ScanLoginErrorAction. Those actions enter the private handlers through the static dispatch
 * methods. Each handler dismisses the popup first, then either navigates to confirmation or passes
 * the error to the view.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.thirdparty.network.ApiProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ScanLoginPresenter implements IScanLoginPresenter {

    public CompositeSubscription subscriptions;
    public IScanLoginView view;

    /**
     * A null view fails right away with a NullPointerException, so the handlers can call the view
     * without checking it.
     */
    public ScanLoginPresenter(IScanLoginView v) {
        subscriptions = new CompositeSubscription();
        if (v != null) {
            view = v;
        } else {
            throw new NullPointerException("IEPassportScanLoginView is null");
        }
    }

    @Override
    public void requestScanLogin(@NonNull String accessToken, String uniqueId, String scanToken) {
        // The progress state is shown before subscribing so it is visible for the whole network
        // call; the handlers close it again.
        view.refreshState();
        subscriptions.add(ApiProvider.getApi().qrCodeScan(accessToken, uniqueId, scanToken)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScanLoginSuccessAction(this), new ScanLoginErrorAction(this)));
    }

    private void onScanLoginSuccess(EPassportApiResponse response) {
        view.dismissPopup();
        view.navigateToConfirm();
    }

    private void onScanLoginError(Throwable throwable) {
        view.dismissPopup();
        view.showScanError(throwable);
    }

    @Override
    public void setLoading(boolean on) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // clear cancels pending requests but leaves the composite open, so a later
        // requestScanLogin still runs.
        subscriptions.clear();
    }

    // Entry points for the subscriber actions
    public static void dispatchScanLoginSuccess(ScanLoginPresenter presenter, EPassportApiResponse response) {
        presenter.onScanLoginSuccess(response);
    }

    public static void dispatchScanLoginError(ScanLoginPresenter presenter, Throwable throwable) {
        presenter.onScanLoginError(throwable);
    }
}
