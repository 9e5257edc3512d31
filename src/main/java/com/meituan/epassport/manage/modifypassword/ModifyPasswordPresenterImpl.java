/*
 * Sends the password change request and reports the result to the view. The constructor records
 * the current account name and whether a non-empty password is stored for it in history.
 * changePassword runs the request on the io scheduler, delivers results on the main thread and
 * keeps the subscription in a composite. On success the stored history password is replaced only
 * when one was saved before, and hideLoading cancels whatever the composite still holds.
 */
package com.meituan.epassport.manage.modifypassword;

import android.text.TextUtils;

import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.epassport.manage.network.IManagerApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModifyPasswordPresenterImpl implements ModifyPasswordPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ModifyPasswordView view;
    public IManagerApi managerApi;
    public CompositeSubscription subscriptions;
    public String currentAccount;
    public boolean hasSavedPassword;

    public ModifyPasswordPresenterImpl(ModifyPasswordView view) {
        this(view, CustomerApiClient.getInstance());
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 11147183)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 11147183);
            return;
        }
    }

    public ModifyPasswordPresenterImpl(ModifyPasswordView view, IManagerApi managerApi) {
        if (PatchProxy.isSupport(new Object[]{view, managerApi}, this, changeQuickRedirect, 7703784)) {
            PatchProxy.accessDispatch(new Object[]{view, managerApi}, this, changeQuickRedirect, 7703784);
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
        // Read once at construction, so an account switch made later is not seen by this
        // presenter.
        currentAccount = TokenStore.getCurrentAccountName();
        HistoryAccountInfo historyAccountInfo = TokenStore.getHistoryAccount(currentAccount);
        // True only when a history entry exists and its password is non-empty. A missing entry
        // yields "", an empty password yields "", and any stored password text yields true.
        hasSavedPassword = !TextUtils.isEmpty(historyAccountInfo != null ? TextUtils.isEmpty(historyAccountInfo.getPassword()) ? "" : historyAccountInfo.getPassword() : "");
        this.managerApi = managerApi;
    }

    @Override public void changePassword(String oldPassword, String newPassword) {
        if (PatchProxy.isSupport(new Object[]{oldPassword, newPassword}, this, changeQuickRedirect, 3876059)) {
            PatchProxy.accessDispatch(new Object[]{oldPassword, newPassword}, this, changeQuickRedirect, 3876059);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        // Each request is added to the composite so that hideLoading can cancel it.
        subscriptions.add(managerApi
                .resetPassword(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowLoadingAction(view))
                .subscribe(new SafeResponseSubscriber(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                    @Override public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.dismissPopup();
                        // Only a password that was already saved gets updated, so an account
                        // without one does not gain a stored password from this screen.
                        if (hasSavedPassword) {
                            TokenStore.updateHistoryPassword(currentAccount, newPassword);
                        }
                        // Progress is dismissed before the view may toast and finish the activity.
                        view.onPasswordChanged();
                    }

                    @Override public void onError(Throwable throwable) {
                        view.dismissPopup();
                        view.showError(throwable);
                    }
                })));
    }

    @Override public void hideLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6265124)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6265124);
            return;
        }
        // This also ends the composite itself: RxJava unsubscribes anything added to an
        // unsubscribed CompositeSubscription right away, so a later changePassword on this
        // presenter is cancelled at once. The fragment calls this from onDestroy.
        subscriptions.unsubscribe();
    }

    @Override public void showLoading() {

    }

    @Override public void setLoading(boolean loading) {

    }
}
