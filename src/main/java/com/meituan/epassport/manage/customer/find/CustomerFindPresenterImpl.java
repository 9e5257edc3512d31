/*
 * Drives the verification flow for the screen behind CustomerFindView. requestCode fetches a
 * request code for an account on an IO thread and delivers the result on the main thread through
 * CodeResponseAction or CodeErrorAction. Those actions call back into the private handlers through
 * static bridges. The view then passes the code to startYodaVerification, whose listener reports a
 * pass or a failure back to the view. All requests live in one CompositeSubscription, and
 * hideLoading clears it, which drops any request still in flight.
 */
package com.meituan.epassport.manage.customer.find;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomerFindPresenterImpl implements CustomerFindPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Screen that receives codes, errors and verification outcomes.
     */
    public CustomerFindView view;

    /**
     * Holds request subscriptions so that hideLoading can cancel them together; clear() leaves it
     * usable for later requests.
     */
    public CompositeSubscription subscriptions;

    public CustomerFindPresenterImpl(CustomerFindView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7000090)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7000090);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void requestCode(final String account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, 11874592)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, 11874592);
            return;
        }
        final Map<String, String> params = new HashMap<>();
        // The account string is sent under the accountId key.
        params.put("accountId", account);

        // The response transformer runs before the switch to the main thread, so both handlers get
        // its output on the main thread; doOnSubscribe asks the view to refresh when the request
        // starts.
        subscriptions.add(CustomerApiClient.getInstance()
          .getRequestCode(params) //换绑获取验证码
          .compose(RxTransformers.responseTransformer())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(new ShowLoadingAction(view))
          .subscribe(new CodeResponseAction(this), new CodeErrorAction(this)));
    }

    private void handleCodeResponse(EPassportApiResponse<CustomerAccountInfo> response) {

        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 818051)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 818051);
            return;
        }

        // The popup is dismissed before the null check, so it closes even when the response has no
        // data; in that case the view gets no code.
        view.dismissPopup();
        if (response != null && response.getData() != null) {
            view.onCodeReceived(response.getData().getRequestCode());
        }
    }

    private void handleCodeError(Throwable ex) {
        if (PatchProxy.isSupport(new Object[]{ex}, this, changeQuickRedirect, 10711866)) {
            PatchProxy.accessDispatch(new Object[]{ex}, this, changeQuickRedirect, 10711866);
            return;
        }
        //隐藏loading
        view.dismissPopup();
        // The Throwable goes to the view unchanged, and the view decides how to show it.
        view.showError(ex);
    }

    @Override
    public void startYodaVerification(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, 10995540)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, 10995540);
            return;
        }
        try {
            YodaConfirm yodaConfirm = YodaConfirm.getInstance(view.getActivity2(), new YodaResponseListener() {
                @Override
                public void onYodaResponse(String requestCode, String resultCode) {
                    // Only resultCode is passed on, as proof of the passed check; the requestCode
                    // argument is not used.
                    view.onVerifyPassed(resultCode);
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    view.onYodaFailed();
                }

                @Override
                public void onCancel(String requestCode) {

                }
            });
            // The business UI config is registered on the instance before startConfirm runs with
            // the request code.
            yodaConfirm.registerBusinessUIConfig(com.meituan.android.yoda.e.a().a("更换绑定手机号")).startConfirm(requestCode);
        } catch (Exception e) {
            view.onYodaFailed();
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5929577)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5929577);
            return;
        }
        // Clearing unsubscribes pending requests, so a late response does not reach the view.
        subscriptions.clear();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    /**
     * Static accessor that exposes view to other classes in the package.
     */
    public static CustomerFindView getView(CustomerFindPresenterImpl instance) {
        return instance.view;
    }

    /**
     * Static bridges that the Rx action classes use to reach the private handlers.
     */
    public static void onCodeResponse(CustomerFindPresenterImpl instance, EPassportApiResponse response) {
        instance.handleCodeResponse(response);
    }

    public static void onCodeError(CustomerFindPresenterImpl instance, Throwable ex) {
        instance.handleCodeError(ex);
    }
}
