/*
 * Sends the name-change request and reports the outcome to the view. modifyName marks the view as
 * loading, then calls IManagerApi.modifyName on an IO thread and delivers the result on the main
 * thread. A successful response saves the new name to TokenStore and calls onNameModified, while
 * an error goes to showError; loading is dismissed first in both cases. Each request's
 * subscription is kept in a CompositeSubscription so that hideLoading can cancel whatever is still
 * pending.
 */
package com.meituan.epassport.manage.modifyname;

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

public class ModifyNamePresenterImpl implements ModifyNamePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds one subscription per modifyName call until hideLoading clears them;
     * CompositeSubscription.clear unsubscribes them all and leaves the container usable.
     */
    public CompositeSubscription subscriptions;
    public ModifyNameView view;
    public IManagerApi managerApi;

    /**
     * Takes the API as a parameter so a different IManagerApi can be supplied; the one-argument
     * constructor passes CustomerApiClient.getInstance().
     */
    public ModifyNamePresenterImpl(ModifyNameView view, IManagerApi managerApi) {
        if (PatchProxy.isSupport(new Object[]{view, managerApi}, this, changeQuickRedirect, 5642992)) {
            PatchProxy.accessDispatch(new Object[]{view, managerApi}, this, changeQuickRedirect, 5642992);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        this.managerApi = managerApi;
    }

    public ModifyNamePresenterImpl(ModifyNameView view) {
        this(view, CustomerApiClient.getInstance());
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 4896525)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 4896525);
        }
    }

    public void modifyName(final String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 862479)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 862479);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        // Loading is switched on before the call is subscribed, so the view is already in that
        // state when any callback arrives.
        view.refreshState();
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) runs
        // the callbacks, which touch views, on the UI thread.
        subscriptions.add(managerApi.modifyName(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeResponseSubscriber(new ApiCallback() {
                    @Override
                    public void onNext(Object o) {
                        onResponse((EPassportApiResponse) o);
                    }

                    public void onResponse(EPassportApiResponse<NormalResponse> response) {
                        view.dismissPopup();
                        // The name is stored before onNameModified, so anything that reads
                        // TokenStore.getName after the screen finishes sees the new value.
                        TokenStore.saveName(name);
                        view.onNameModified();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Loading is dismissed before the error is passed on, so a plugin or toast
                        // in showError runs with loading already cleared.
                        view.dismissPopup();
                        view.showError(throwable);
                    }
                })));
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6277406)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6277406);
        } else {
            // Calling clear, not unsubscribe, means later modifyName calls can still add
            // subscriptions.
            subscriptions.clear();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }
}
