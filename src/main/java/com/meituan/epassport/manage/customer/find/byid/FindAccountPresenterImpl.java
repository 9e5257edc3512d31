/*
 * Runs the three network requests behind the find-account screen and reports their results to a
 * FindAccountView. Each request builds a parameter map and goes through CustomerApiClient with the
 * response transformer. It runs on the io scheduler, is observed on the Android main thread, and
 * its Subscription is added to the inherited subscriptions collection. Search and submit call
 * refreshState on the view through ShowLoadingAction when subscribed, then call dismissPopup
 * before showing results or errors; loading qualification types shows no loading state. Submit
 * results come back through SubmitSuccessAction and SubmitErrorAction, which reach the private
 * handlers through static bridges.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.find.CustomerFindPresenterImpl;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.QualificationTypesInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindAccountPresenterImpl extends CustomerFindPresenterImpl implements FindAccountPresenter {

    /**
     * The view kept with its FindAccountView type, so screen-specific callbacks such as
     * showAccounts and onSubmitSucceeded can be called on it without a cast.
     */
    public FindAccountView view4;

    public FindAccountPresenterImpl(FindAccountView view) {
        super(view);
        this.view4 = view;
    }

    @Override
    public void searchAccount(int customerType, String customerCode, String customerName, String qualificationType) {

        // Every value is sent as a string; customerType goes through String.valueOf, so 2 becomes
        // "2". A null code, name or qualification type is stored as a null value, which HashMap
        // accepts.
        Map<String, String> params = new HashMap<>();
        params.put("customerType", String.valueOf(customerType));
        params.put("customerCode", customerCode);
        params.put("customerName", customerName);
        params.put("qualificationType", qualificationType);

        // doOnSubscribe runs ShowLoadingAction when the chain is subscribed, so refreshState is
        // called before any result or error reaches the callbacks below.
        subscriptions.add(CustomerApiClient.getInstance().getCustomerAcctInfos(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowLoadingAction(view4))
                .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<CustomerAccountInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<CustomerAccountInfo> apiResponse) {
                        handleCodeResponse(apiResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleCodeError(e);
                    }

                    private void handleCodeResponse(EPassportApiResponse<CustomerAccountInfo> response) {
                        view4.dismissPopup();
                        // Only a non-empty account list counts as a hit. A null response, null
                        // data, null list or empty list all go to the toast branch.
                        if (response != null && response.getData() != null && response.getData().getCustomerAcctInfos() != null && response.getData().getCustomerAcctInfos().size() != 0) {
                            view4.showAccounts(response.getData().getCustomerAcctInfos());
                        } else {
                            // The message depends on the customerType captured from the enclosing
                            // call: 2 shows the qualification-number text, and any other value
                            // shows the name and ID-number text.
                            ToastUtils.showToastText(view4.getActivity2(), customerType == 2 ? "资质编号错误" : "姓名-身份证号关联账号不存在");
                        }
                    }

                    private void handleCodeError(Throwable e) {
                        // The loading state is dismissed before the error is shown, in the same
                        // order as the success path.
                        view4.dismissPopup();
                        view4.showError3(e);
                    }
                })));

    }

    @Override
    public void loadQualificationTypes() {
        Map<String, String> params = new HashMap<>();
        // The parameter map is sent empty because this request takes no inputs.
        subscriptions.add(CustomerApiClient.getInstance().getQualificationTypes(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<QualificationTypesInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<QualificationTypesInfo> apiResponse) {
                        handleQualificationResponse(apiResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view4.showQualificationError(e);
                    }

                    private void handleQualificationResponse(EPassportApiResponse<QualificationTypesInfo> response) {
                        // A null response is dropped silently, whereas errors go to
                        // showQualificationError.
                        if (response == null) {
                            return;
                        }

                        // The view is only updated when the qualification types are non-empty;
                        // missing or empty data leaves it unchanged. The types reach the view
                        // through showFieldErrors.
                        if (response.getData() != null && response.getData().getQualificationTypes() != null && response.getData().getQualificationTypes().size() != 0) {
                            view4.showFieldErrors(response.getData().getQualificationTypes());
                        }
                    }
                })));
    }

    @Override
    public void submitInfo(String acctId, String requestCode, String responseCode, int customerType, boolean resetPassword) {
        // This map holds Objects, so resetPassword goes in as a Boolean while customerType is
        // still sent as a string.
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", acctId);
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        params.put("customerType", String.valueOf(customerType));
        params.put("resetPassword", resetPassword);

        // Unlike the other two requests, success and failure here go to two separate Action1
        // objects rather than to one ApiCallback wrapped in SafeResponseSubscriber.
        Subscription subscription = CustomerApiClient.getInstance().infoSubmit(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowLoadingAction(view4))
                .subscribe(new SubmitSuccessAction(this),
                        new SubmitErrorAction(this));

        subscriptions.add(subscription);
    }

    /**
     * The response body is not read, so any item emitted by the submit stream counts as a
     * successful submit.
     */
    private void handleCodeResponse(EPassportApiResponse response) {
        view4.dismissPopup();
        view4.onSubmitSucceeded();
    }

    private void handleCodeError(Throwable error) {
        view4.dismissPopup();
        view4.onSubmitFailed(error);
    }

    /**
     * Static bridge that lets SubmitSuccessAction, a separate class, reach the private handler;
     * presenter must not be null.
     */
    public static void handleCodeResponse(FindAccountPresenterImpl presenter, EPassportApiResponse response) {
        presenter.handleCodeResponse(response);
    }

    /**
     * Static bridge used by SubmitErrorAction to reach the private error handler.
     */
    public static void handleCodeError(FindAccountPresenterImpl presenter, Throwable error) {
        presenter.handleCodeError(error);
    }
}
