/*
 * Drives the account-rename screen: it fetches the current account for display and sends a new
 * login name to the server, reporting each outcome back to a ModifyAccountView. Both requests go
 * into one CompositeSubscription. The view is told to show progress before each request and to
 * hide it when either callback arrives. A successful rename first passes through LoginNameFilter,
 * which calls back into saveLocalAccount. That method moves the locally stored history entry and
 * user record from the old name, captured in sessionKey at construction, to the new one.
 * Unsubscribing the composite, which hideLoading does, cancels requests still in flight.
 */
package com.meituan.epassport.manage.modifyaccount;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.datastore.User;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.epassport.manage.network.IManagerApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AccountPresenter implements ModifyAccountPresenter {
    /**
     * Receives every progress and result callback; the static viewOf bridge also reads it.
     */
    public ModifyAccountView view;
    /**
     * Holds both request subscriptions so one unsubscribe call cancels them together; once
     * unsubscribed, a CompositeSubscription also unsubscribes anything added to it later.
     */
    public CompositeSubscription subscriptions;
    public IManagerApi accountApi;
    /**
     * Account name read once from TokenStore at construction; saveLocalAccount uses it as the key
     * of the old local records, so it names the account as it was before the rename.
     */
    public String sessionKey;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses the shared CustomerApiClient instance as the API; the two-argument constructor accepts
     * any IManagerApi.
     */
    public AccountPresenter(ModifyAccountView view) {
        this(view, CustomerApiClient.getInstance());
        if(PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect,2430924)){PatchProxy.accessDispatch(new Object[]{view},this,changeQuickRedirect,2430924);return;}
    }

    public AccountPresenter(ModifyAccountView view, IManagerApi accountApi) {
        // When PatchProxy reports a redirect for this method id, the call is dispatched through it
        // and the normal body is skipped; the same guard opens most methods here and in the
        // fragment.
        if (PatchProxy.isSupport(new Object[]{view, accountApi}, this, changeQuickRedirect,
                11743598)) {
            PatchProxy.accessDispatch(new Object[]{view, accountApi}, this, changeQuickRedirect, 11743598);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        this.sessionKey = TokenStore.getCurrentAccountName();
        this.accountApi = accountApi;
    }

    /**
     * Left empty, so the fragment's call from onHiddenChanged has no effect here.
     */
    @Override
    public void setLoading(boolean isLoading) {
    }

    /**
     * Cancels every request held in subscriptions; the fragment calls it from onDestroy so
     * callbacks stop reaching a destroyed view.
     */
    @Override
    public void hideLoading() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,10249835)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,10249835);return;}
        subscriptions.unsubscribe();
    }

    /**
     * Left empty, so the fragment's call from onPause ends here.
     */
    @Override
    public void showLoading() {
    }

    /**
     * Sends newAccount as the newLogin parameter. On success the local stores are updated through
     * LoginNameFilter before the view is told; on any error the view shows the error. The fragment
     * validates the name before calling.
     */
    public void changeLoginName(String newAccount) {
        if(PatchProxy.isSupport(new Object[]{newAccount},this,changeQuickRedirect,14711865)){PatchProxy.accessDispatch(new Object[]{newAccount},this,changeQuickRedirect,14711865);return;}
        Map<String, String> params = new HashMap<>();
        params.put("newLogin", newAccount);
        // Shows progress before the request starts; both callbacks below dismiss it.
        view.refreshState();

        // The filter sits before observeOn, so the local store writes run on the upstream io
        // thread rather than the main thread. Because saveLocalAccount returns true on every path,
        // each response passes on to onNext.
        subscriptions.add(accountApi.resetLoginName(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .filter(new LoginNameFilter(this, newAccount))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new SafeResponseSubscriber(new ApiCallback() {
                            @Override
                            public void onNext(Object o) {
                                // The Object from the subscriber is cast back to the response
                                // type; the response body itself is not inspected.
                                onSuccess((EPassportApiResponse) o);
                            }

                            public void onSuccess(EPassportApiResponse<NormalResponse> normalResponseEPassportApiResponse) {
                                view.dismissPopup();
                                view.onAccountChanged();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Progress is dismissed on the error path too, so the spinner does
                                // not stay up after a failure.
                                view.dismissPopup();
                                view.showModifyError(throwable);
                            }
                        })));
    }

    /**
     * 需要将两处本地存储的信息同步，
     * 1. 历史登录记录中 key = sessionKey 的 HistoryAccountInfo;
     * 2. 当前登录过用户的 user 信息
     */
    private Boolean saveLocalAccount(String newAccount, EPassportApiResponse response) {
        if(PatchProxy.isSupport(new Object[]{newAccount,response},this,changeQuickRedirect,7104139)){return (Boolean)PatchProxy.accessDispatch(new Object[]{newAccount,response},this,changeQuickRedirect,7104139);}
        // Stores newAccount as the current account name first. The history and user records below
        // are re-keyed only when an entry exists under the old name.
        TokenStore.saveAccount(newAccount);
        HistoryAccountInfo hisAccountInfo = TokenStore
                .getHistoryAccount(sessionKey);
        // Example: if sessionKey is "old" and a history entry with password p exists, "old" is
        // removed and newAccount is saved with p, so the saved password carries over; with no
        // entry, nothing more is written here.
        if (hisAccountInfo != null) {
            TokenStore.removeHistoryAccount(sessionKey);
            TokenStore.saveAccount(newAccount,
                    hisAccountInfo.getPassword());
        }
        // The user record is removed under the old key, given the new login and saved again.
        User user = TokenStore.getUser(sessionKey);
        if (user != null) {
            TokenStore.removeUser(sessionKey);
            user.setLogin(newAccount);
            TokenStore.saveUser(user);
        }
        // Returns true on every path, including when neither record exists, and never reads
        // response; LoginNameFilter passes this result straight to the filter.
        return true;
    }

    /**
     * Fetches the current account with the SDK token and shows its masked login; the fragment
     * calls it once from onViewCreated.
     */
    public void loadCurrentAccount() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,5370173)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,5370173);return;}
        view.refreshState();

        subscriptions.add(accountApi.getCurrentAccountInfo(EPassportSdkManager.getToken())
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new SafeResponseSubscriber(new ApiCallback() {
                            @Override
                            public void onNext(Object o) {
                                onSuccess((EPassportApiResponse) o);
                            }

                            public void onSuccess(EPassportApiResponse<BizAccountInfo> response) {
                                view.dismissPopup();
                                // Assumes a success response carries a non-null data payload.
                                BizAccountInfo resultBean = response.getData();
                                view.showOriginalAccount(resultBean.getBizAccount());
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.dismissPopup();
                                view.showLoadError(throwable);
                            }
                        })));
    }
    /**
     * Static bridge that lets LoginNameFilter, a separate class, run the private saveLocalAccount.
     */
    public static Boolean applyLocalAccount(AccountPresenter self, String newAccount,
                       EPassportApiResponse response) {
        return self.saveLocalAccount(newAccount, response);
    }
    /**
     * Static accessor for the view field.
     */
    public static ModifyAccountView viewOf(AccountPresenter self) {
        return self.view;
    }
}
