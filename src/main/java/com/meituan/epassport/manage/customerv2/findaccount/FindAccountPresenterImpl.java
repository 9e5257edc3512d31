/*
 * Runs the two network calls behind account finding and routes their results back to the view.
 * Each request builds a string map of attributes, calls CustomerApiClient, unwraps the response
 * with RxTransformers, runs on the io scheduler and delivers on the main thread. Subscribing
 * triggers LoadingAction, which starts the view's loading state, and each handler ends it with
 * dismissPopup before reporting. Every subscription is kept in one CompositeSubscription, which
 * hideLoading clears.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FindAccountPresenterImpl implements FindAccountPresenter {

    public FindAccountView view;
    /**
     * clear() unsubscribes every request but leaves the composite usable, so requests started
     * after hideLoading are still added and run.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public FindAccountPresenterImpl(FindAccountView view) {
        this.view = view;
    }

    /**
     * Shared by both lookups; customerType is sent as its decimal string, so 2 becomes "2".
     */
    private void loadAccounts(int customerType, String customerCode, String customerName) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("customerType", String.valueOf(customerType));
        attrs.put("customerCode", customerCode);
        attrs.put("customerName", customerName);

        subscriptions.add(CustomerApiClient.getInstance().getCustomerAcctInfos(attrs)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new LoadingAction(view))
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    public void handleResponse(EPassportApiResponse<CustomerAccountInfo> response) {
                        view.dismissPopup();
                        // A null response, null data, a null list or an empty list all end in a
                        // toast instead of the dialog, so showAccounts is reached only with at
                        // least one account.
                        if (response == null
                                || response.getData() == null
                                || response.getData().getCustomerAcctInfos() == null
                                || response.getData().getCustomerAcctInfos().size() == 0) {
                            ToastUtils.showToastText(view.getActivity2(), "");
                            return;
                        }

                        view.showAccounts(response.getData().getCustomerAcctInfos());
                    }

                    @Override
                    public void onError(Throwable exception) {
                        view.dismissPopup();
                        view.showAccountError(exception);
                    }
                })));
    }

    /**
     * Loading is drawn by the view through refreshState and dismissPopup, so these two are empty.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void hideLoading() {
        subscriptions.clear();
    }

    @Override
    public void findAccount(int customerType, String customerCode, String customerName) {
        loadAccounts(customerType, customerCode, customerName);
    }

    @Override
    public void findAccountByName(int customerType, String customerName) {
        // The single string goes out as customerName with an empty customerCode.
        loadAccounts(customerType, "", customerName);
    }

    @Override
    public void loadCategory(String accountId) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("accountId", accountId);

        subscriptions.add(CustomerApiClient.getInstance().getFindCategory(attrs)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new LoadingAction(view))
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    public void handleResponse(EPassportApiResponse<CategoryInfo> response) {
                        view.dismissPopup();
                        // The data is passed on without checks; the fragment only uses this call
                        // to hide its host.
                        view.showCategory(response.getData());
                    }

                    @Override
                    public void onError(Throwable exception) {
                        view.dismissPopup();
                        view.showCategoryError(exception);
                    }
                })));
    }
}
