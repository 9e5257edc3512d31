/*
 * Presenter that drives the authentication screen through a view callback: each request method
 * builds a CustomerApiClient call, runs it on the IO scheduler, delivers results on the Android
 * main thread and keeps its Subscription in one shared CompositeSubscription. The view's loading
 * state is shown when a request is subscribed and hidden before each result or error reaches the
 * view. Requests are independent of each other, and hideLoading cancels all of them that are still
 * pending.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthenticationPresenterImpl implements OperatorView {
    /**
     * Receives every result and error, and is also handed to ShowLoadingAction so loading appears
     * as soon as a request is subscribed.
     */
    AuthenticationView view;
    /**
     * Collects the subscriptions of all requests so they can be cancelled together; clear()
     * unsubscribes them but leaves the composite usable for later requests.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public AuthenticationPresenterImpl(AuthenticationView view) {
        this.view = view;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Unsubscribes every request still in flight, so none of their onNext or onError callbacks
        // reach the view afterwards.
        subscriptions.clear();
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void loadPersonInfo(String requestCode) {
        Observable<EPassportApiResponse<LegalPersonInfo>> legalPersonInfo = CustomerApiClient.getInstance().getLegalPersonInfo(requestCode)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread());//主线程显示结果
        // doOnSubscribe sits after observeOn, so ShowLoadingAction runs on the thread that calls
        // subscribe, before the IO work starts.
        Subscription s = legalPersonInfo.doOnSubscribe(new ShowLoadingAction(view))
                .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<LegalPersonInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<LegalPersonInfo> response) {
                        view.hideLoading();
                        // A null response or one without data ends in a toast instead of
                        // showPersonInfo, so the view only ever receives a non-null
                        // LegalPersonInfo.
                        if (response == null || response.getData() == null) {
                            ToastUtils.showToastText(view.getContext(), "");
                        } else {
                            view.showPersonInfo(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden first so the indicator does not stay up when the
                        // lookup fails.
                        view.hideLoading();
                        //这里统一处理Error
                        view.showPersonError(e);
                    }
                }));
        subscriptions.add(s);
    }

    @Override
    public void submitLegalPerson(String legalPersonId, String name, String mobile, String mobileCode) {
        // Builds the request body for verifyLegalPersonInfo from the four arguments, one fixed key
        // each.
        Map<String, String> map = new HashMap<>();
        map.put("requestCode", legalPersonId);
        map.put("name", name);
        map.put("identityId", mobile);
        map.put("phone", mobileCode);
        Observable<EPassportApiResponse<LegalPersonResultInfo>> verifyLegalPersonInfoObservable = CustomerApiClient.getInstance().verifyLegalPersonInfo(map)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread());//主线程显示结果
        Subscription s = verifyLegalPersonInfoObservable
                .doOnSubscribe(new ShowLoadingAction(view))
                .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<LegalPersonResultInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<LegalPersonResultInfo> response) {
                        view.hideLoading();
                        // Same null handling as loadPersonInfo: only non-null result data reaches
                        // showResult, and failures go to showError.
                        if (response == null || response.getData() == null) {
                            ToastUtils.showToastText(view.getContext(), "");
                        } else {
                            view.showResult(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        //这里统一处理Error
                        view.showError(e);
                    }
                }));
        subscriptions.add(s);
    }

    @Override
    public void submitOperator(String requestCode, String responseCode, String phoneNumber, int customerType, boolean isReset) {
        // Values have mixed types: customerType is sent as its decimal string, for example 2
        // becomes "2", while resetPassword stays a Boolean.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", requestCode);
        map.put("requestCode", responseCode);
        map.put("responseCode", phoneNumber);
        map.put("customerType", String.valueOf(customerType));
        map.put("resetPassword", isReset);
        Observable infoSubmit = CustomerApiClient.getInstance().infoSubmit(map)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread());//主线程显示结果
        // Unlike the other two requests, results go through SuccessAction and ErrorAction, which
        // call back onResponse and onFailure on this presenter on the main thread.
        Subscription s = infoSubmit.doOnSubscribe(new ShowLoadingAction(view))
                .subscribe(new SuccessAction(this), new ErrorAction(this));
        subscriptions.add(s);

    }

    /**
     * Any successful submission moves the view to the checking step; the response body is not
     * inspected.
     */
    void onResponse(EPassportApiResponse response) {
        view.hideLoading();
        view.navigateToChecking();
    }

    /**
     * Submission errors go to showSubmitError, a path separate from the lookup and verification
     * errors.
     */
    void onFailure(Throwable e) {
        view.hideLoading();
        view.showSubmitError(e);
    }
}
