/*
 * Presenter for the last step of resetting a forgotten password. resetPassword builds a form from
 * the signed-in login, the app config and the SMS code held by the hosting activity, and posts it
 * on the io scheduler. Results come back on the main thread through ResetPasswordSuccessAction and
 * ResetPasswordErrorAction, which reach the private handlers, and each handler hides loading
 * before it tells the view. Every request is tracked in one CompositeSubscription that unsubscribe
 * clears.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.manage.network.CustomerApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModifyForgotPasswordPresenterImpl implements ModifyForgotPasswordPresenter {

    public ModifyForgotPasswordView view;

    public CompositeSubscription subscriptions  ;

    public ModifyForgotPasswordPresenterImpl(ModifyForgotPasswordView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void resetPassword(int authType, String email, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("login", EPassportSdkManager.getLogin());
        // partType is the config value turned into text, so 2 becomes "2"; partKey is always "0".
        params.put("partType",AppConfigHolder.INSTANCE.getConfig().getPartType()+"");
        params.put("partKey","0");
        // The SMS code is not passed in as an argument; it is read from the hosting activity when
        // this method runs.
        params.put("smsCode", EPassportModifyForgotPasswordActivity.getVerifyCode(view.getFragmentActivity()));
        params.put("password", password);

        // doOnSubscribe sits below subscribeOn, so showLoading runs on the calling thread as soon
        // as subscribe is called, before the request starts on the io scheduler.
        Subscription subscription = CustomerApiClient.getInstance().findPasswordResetPassword( params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowPasswordLoadingAction(view))
                .subscribe(new ResetPasswordSuccessAction(this), new ResetPasswordErrorAction(this));
        subscriptions.add(subscription);
    }

    private void onResetSuccess(EPassportApiResponse apiResponse) {
        view.hideLoading();
        view.onResetPasswordSuccess();
    }

    private void onResetError(Throwable e) {
        view.hideLoading();
        view.onResetPasswordFailed(e);
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes pending requests but leaves the composite open, so a later
        // resetPassword can still add its subscription.
        subscriptions.clear();
    }

    // Entry points for the callback classes, which cannot reach the private handlers
    public static void dispatchResetSuccess(ModifyForgotPasswordPresenterImpl presenter, EPassportApiResponse apiResponse) {
        presenter.onResetSuccess(apiResponse);
    }

    public static void dispatchResetError(ModifyForgotPasswordPresenterImpl presenter, Throwable throwable) {
        presenter.onResetError(throwable);
    }

    @Override
    public void setLoadingVisible(boolean visible) {}
}
