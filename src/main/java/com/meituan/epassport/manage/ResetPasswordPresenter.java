/*
 * Sends an old and a new password to the server and reports the outcome to a ResultView.
 * resetPassword builds the request map and subscribes with three actions, each reaching a private
 * handler through a static dispatch method. ResetStartAction runs when the subscription begins,
 * ResetPasswordSuccessAction receives the response and ResetPasswordErrorAction receives failures.
 * Requests are held in one CompositeSubscription that cancelRequests clears. The success and error
 * handlers return early unless isViewAttached reports the view as active.
 */
package com.meituan.epassport.manage;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.ResultView;
import com.meituan.epassport.base.extra.KeyboardUtils;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenter {
    /**
     * When PatchProxy.isSupport is true for the number given in a method, that method hands its
     * arguments to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the response in showResult exactly as it arrived; the presenter never reads its
     * status.
     */
    public ResultView<EPassportApiResponse<NormalResponse>> view;

    public CompositeSubscription subscriptions;

    public ResetPasswordPresenter(ResultView<EPassportApiResponse<NormalResponse>> v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 11595666)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 11595666);
            return;
        }
        view = v;
        subscriptions = new CompositeSubscription();
    }

    public void resetPassword(String oldPassword, String newPassword) {
        if (PatchProxy.isSupport(new Object[]{oldPassword, newPassword}, this, changeQuickRedirect, 6378020)) {
            PatchProxy.accessDispatch(new Object[]{oldPassword, newPassword}, this, changeQuickRedirect, 6378020);
            return;
        }
        // Both passwords go into one map, under the keys oldPassword and newPassword, as given by
        // the caller.
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        // Because doOnSubscribe sits below subscribeOn, its action runs on the thread that calls
        // resetPassword, at subscription time and before the network call. Results are delivered
        // on the main thread.
        subscriptions.add(CustomerApiClient.getInstance().resetPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ResetStartAction(this))
                .subscribe(new ResetPasswordSuccessAction(this),
                        new ResetPasswordErrorAction(this)));
    }

    private void onResetStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4288099)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4288099);
            return;
        }
        view.hideLoading();
    }

    /**
     * Does nothing unless the view is active; otherwise the response is passed to showResult
     * unchanged.
     */
    private void onResetSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 9465821)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 9465821);
            return;
        }
        if (!isViewAttached()) {
            return;
        }

        view.hideLoading();
        view.showResult(response);
    }

    /**
     * The throwable is never read: every failure, whatever its kind, shows the same
     * network-unavailable toast on the view's activity.
     */
    private void onResetError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 13882033)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 13882033);
            return;
        }
        if (!isViewAttached()) {
            return;
        }

        view.hideLoading();
        FragmentActivity activity = view.getActivity();
        ToastUtils.showToast(activity, activity.getString(ManageResources.StringRes2.epassport_network_unavailable_please_check));
    }

    /**
     * clear cancels pending requests so that no handler runs for them, and it keeps the container
     * reusable for a later resetPassword.
     */
    public void cancelRequests() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11607443)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11607443);
            return;
        }
        subscriptions.clear();
        view.hideLoading();
    }

    public void detachView() {
        view = null;
    }

    /**
     * Delegates to KeyboardUtils.isFragmentActive with the current view; both result handlers use
     * it to decide whether to touch the view.
     */
    public boolean isViewAttached() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12178908)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12178908);
        }
        return KeyboardUtils.isFragmentActive(view);
    }

    /**
     * These static bridges give the separate action classes access to the private handlers.
     */
    public static void dispatchStart(ResetPasswordPresenter presenter) {
        presenter.onResetStart();
    }

    public static void dispatchSuccess(ResetPasswordPresenter presenter, EPassportApiResponse response) {
        presenter.onResetSuccess(response);
    }

    public static void dispatchError(ResetPasswordPresenter presenter, Throwable throwable) {
        presenter.onResetError(throwable);
    }
}
