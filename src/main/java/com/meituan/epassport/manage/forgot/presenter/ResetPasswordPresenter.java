/*
 * Sends a password reset to CustomerApiClient in one of two modes, by login plus SMS code or by
 * ticket, and reports the result to a ForgotContract.ResetView. Each call subscribes to an Rx
 * request that runs on the io scheduler and reports on the main thread. At subscribe time the view
 * gets refreshState; on success or failure dismissPopup is called before onResetSuccess or
 * onResetError. Every request joins one CompositeSubscription, and after detach a
 * CompositeSubscription stays unsubscribed, so any request started later is cancelled as soon as
 * it is added.
 */
package com.meituan.epassport.manage.forgot.presenter;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.forgot.contract.ForgotContract;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ForgotContract.ResetView view;
    public CompositeSubscription subscriptions;


    /**
     * Instantiates a new reset password presenter.
     *
     * @param view the view
     */
    public ResetPasswordPresenter(ForgotContract.ResetView view) {
        // When PatchProxy takes the call, both fields stay null, which is why detach checks
        // subscriptions for null.
        if (PatchProxy.isSupport(new Object[]{
                view}, this, changeQuickRedirect, 8481483)) {
            PatchProxy.accessDispatch(new Object[]{
                    view}, this, changeQuickRedirect, 8481483);
            return;
        }

        subscriptions = new CompositeSubscription();

        this.view = view;
    }


    /**
     * 验证码模式
     *
     * @param login    账号
     * @param code     验证码
     * @param password 密码
     */
    public void resetPasswordBySms(String login, String code, String password) {
        if (PatchProxy.isSupport(new Object[]{
                login, code, password}, this, changeQuickRedirect, 5018440)) {
            PatchProxy.accessDispatch(new Object[]{
                    login, code, password}, this, changeQuickRedirect, 5018440);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("login", login);
        // partType comes from the app config and becomes a string by concatenation, since every
        // param value is a String; partKey is always "0".
        param.put("partType", "" + AppConfigHolder.INSTANCE.getConfig().getPartType());
        param.put("partKey", "0");
        param.put("smsCode", code);
        param.put("password", password);


        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that calls this
        // method, before the request moves to io.
        subscriptions.add(CustomerApiClient.getInstance()
                .findPasswordResetPassword(param)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    // The response body is not read: any item that reaches onNext counts as
                    // success.
                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view.dismissPopup();
                        view.onResetSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both outcomes call dismissPopup before the result callback, so the view
                        // sees the same order either way.
                        view.dismissPopup();
                        view.onResetError(t);
                    }
                })));
    }

    /**
     * show loading
     */
    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2392220)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2392220);
            return;
        }
        // Runs at subscribe time for the SMS mode and only asks the view to refresh its state.
        view.refreshState();
    }

    /**
     * ticket 模式
     *
     * @param ticket   票据
     * @param password 密码
     */
    public void resetPasswordByTicket(String ticket, String password) {
        if (PatchProxy.isSupport(new Object[]{
                ticket, password}, this, changeQuickRedirect, 6217094)) {
            PatchProxy.accessDispatch(new Object[]{
                    ticket, password}, this, changeQuickRedirect, 6217094);
            return;
        }
        // Ticket mode sends only the ticket and the new password, with no login, partType or SMS
        // code, and uses a different endpoint, findAccAndPasswordResetPassword.
        Map<String, String> param = new HashMap<>();
        param.put("ticket", ticket);
        param.put("password", password);


        subscriptions.add(CustomerApiClient.getInstance()
                .findAccAndPasswordResetPassword(param)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showTicketLoading)
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view.dismissPopup();
                        view.onResetSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.dismissPopup();
                        view.onResetError(t);
                    }
                })));
    }

    /**
     * show loading
     */
    private void showTicketLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13078196)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13078196);
            return;
        }
        view.refreshState();
    }


    /**
     * Detach.
     */
    public void detach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7840235)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7840235);
            return;
        }
        // Null only when the constructor was taken over by PatchProxy; unsubscribing cancels
        // pending requests so their callbacks no longer reach the view.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }


}
