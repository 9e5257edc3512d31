/*
 * Sends one account field change (login, name or contact) to the server and reports the outcome to
 * an AccountInfoContract.IView. Each update method wraps its value in a one-entry map and hands it
 * to submitAccountInfo. That method shows loading, runs modifyAccountInfo on the io scheduler and
 * delivers the result on the Android main thread. Results come back through ModifyResponseAction
 * and ModifyErrorAction, which reach the private handlers via the static dispatch methods. Every
 * request joins one CompositeSubscription, and unsubscribe clears it so pending results stop
 * arriving.
 */
package com.meituan.epassport.manage;

import android.text.TextUtils;

import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.utils.LogUtils2;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AccountInfoPresenter {
    /**
     * Every method below checks PatchProxy first: when isSupport is true for the number given in
     * that method, the arguments go to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the loading, success and error calls; it is set once in the constructor.
     */
    public AccountInfoContract.IView view;

    /**
     * Holds every request started by submitAccountInfo so that unsubscribe can cancel them
     * together.
     */
    public CompositeSubscription subscriptions;

    public AccountInfoPresenter(AccountInfoContract.IView v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 4435235)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 4435235);
            return;
        }
        view = v;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Only the "login" key is sent, so the request carries that one field and nothing else.
     */
    public void updateLogin(String newLogin) {
        if (PatchProxy.isSupport(new Object[]{newLogin}, this, changeQuickRedirect, 12880774)) {
            PatchProxy.accessDispatch(new Object[]{newLogin}, this, changeQuickRedirect, 12880774);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("login", newLogin);
        submitAccountInfo(params);
    }

    /**
     * Same shape as updateLogin, but the single key sent is "name".
     */
    public void updateName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 16474139)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 16474139);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        submitAccountInfo(params);
    }

    /**
     * Same shape as updateLogin, but the single key sent is "contact".
     */
    public void updateContact(String contactValue) {
        if (PatchProxy.isSupport(new Object[]{contactValue}, this, changeQuickRedirect, 7434819)) {
            PatchProxy.accessDispatch(new Object[]{contactValue}, this, changeQuickRedirect, 7434819);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("contact", contactValue);
        submitAccountInfo(params);
    }

    /**
     * 账号信息提交到服务器
     **/
    public void submitAccountInfo(final Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 665517)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 665517);
            return;
        }
        // Loading is shown before the request starts; handleModifyError and the attached path of
        // handleModifyResponse hide it again.
        view.showLoading();
        // subscribeOn puts the network call on the io scheduler and the response transformer is
        // applied next. observeOn then moves both callbacks to the main thread so they may touch
        // views. The returned Subscription is kept so that unsubscribe can cancel it.
        subscriptions.add(CustomerApiClient.getInstance().modifyAccountInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModifyResponseAction(this),
                        new ModifyErrorAction(this)));
    }

    /**
     * Runs on the main thread. Status code 0 calls onModifySuccess. Any other code, for example 1,
     * shows the localized epassport_modify_failed text rather than a message from the server.
     */
    private void handleModifyResponse(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 35835)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 35835);
            return;
        }
        // When canDismiss returns false, only a log line is written and the view is left
        // untouched, its loading state included.
        if (!view.canDismiss()) {
            LogUtils2.log("SenseModify", "view has detached");
            return;
        }
        view.hideLoading();
        int result = response.getStatusCode();
        if (result == 0) {
            view.onModifySuccess();
        } else {
            view.showError(StringUtils.getString(ManageResources.StringRes2.epassport_modify_failed));
        }
    }

    /**
     * Builds the shown message: an ApiException2 supplies getErrorMessage and any other Throwable
     * its getMessage. A null or empty result becomes "has err", so an exception built without a
     * message shows "has err".
     */
    private void handleModifyError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 8075422)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 8075422);
            return;
        }
        // There is no view check on this path; any exception thrown by the view calls is printed
        // and swallowed here.
        try {
            view.hideLoading();
            String error;
            if (throwable instanceof ApiException2) {
                error = ((ApiException2) throwable).getErrorMessage();
            } else {
                error = throwable.getMessage();
            }
            if (TextUtils.isEmpty(error)) {
                error = "has err";
            }
            view.showError(error);
            LogUtils2.log("SenseModify", error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clear unsubscribes every pending request but, unlike CompositeSubscription.unsubscribe,
     * leaves the container usable, so later submits still work.
     */
    public void unsubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12355694)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12355694);
            return;
        }
        subscriptions.clear();
    }

    /**
     * These static bridges let the separate action classes reach the private handlers, which their
     * own code cannot call.
     */
    public static void dispatchResponse(AccountInfoPresenter presenter, EPassportApiResponse response) {
        presenter.handleModifyResponse(response);
    }

    public static void dispatchError(AccountInfoPresenter presenter, Throwable throwable) {
        presenter.handleModifyError(throwable);
    }
}
