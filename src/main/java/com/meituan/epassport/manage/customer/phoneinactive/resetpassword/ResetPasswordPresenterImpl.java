/*
 * Sends the account id and password to the customer API and reports the result to the view. The
 * request runs on the io scheduler and its results arrive on the Android main thread. Subscribing
 * calls view.refreshState, and each outcome calls dismissPopup before onResetSuccess or showError.
 * Every subscription goes into one composite that hideLoading clears.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.manage.network.CustomerApiClient;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {

    public ResetPasswordView view;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public ResetPasswordPresenterImpl(ResetPasswordView view) {
        this.view = view;

    }

    @Override
    public void verifyPassword(String accountId, String password) {
        // The API receives exactly two keys, accountId and password, as plain strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountId", accountId);
        params.put("password", password);
        Subscription subscription = CustomerApiClient.getInstance().verifyPassword(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::refreshState)
                .subscribe(this::onVerifySuccess, this::onVerifyError);
        // Each call adds one more entry, so repeated submissions stay tracked until hideLoading
        // clears them all.
        subscriptions.add(subscription);
    }

    private void onVerifySuccess(EPassportApiResponse response) {
        view.dismissPopup();
        view.onResetSuccess();
    }

    private void onVerifyError(Throwable e) {
        view.dismissPopup();
        view.showError(e);
    }

    /**
     * This method and showLoading do nothing; the view drives its own loading state through
     * refreshState and dismissPopup.
     */
    @Override
    public void setLoading(boolean active) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        subscriptions.clear();
    }
}
