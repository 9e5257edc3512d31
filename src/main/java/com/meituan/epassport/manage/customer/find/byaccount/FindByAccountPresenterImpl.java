/*
 * Looks up the customer accounts tied to a login and hands the result to the view. findByAccount
 * sends the login through CustomerApiClient on an io thread, calls the view's refreshState when
 * subscribed, and delivers results on the main thread to OnResponseAction or OnErrorAction, which
 * route back to the private handlers. Both handlers dismiss the popup first; a response with data
 * goes to showAccounts and an error goes to showError2. Each subscription is added to the
 * inherited subscriptions collection.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.manage.customer.find.CustomerFindPresenterImpl;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindByAccountPresenterImpl extends CustomerFindPresenterImpl implements FindByAccountPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same view given to super, kept with the FindByAccountView type so that showAccounts and
     * showError2 can be called on it.
     */
    public FindByAccountView view2;

    public FindByAccountPresenterImpl(FindByAccountView view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 9117733)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 9117733);
            return;
        }
        this.view2 = view;
    }

    public void findByAccount(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 11286264)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 11286264);
            return;
        }
        HashMap<String, String> map = new HashMap<>(2);
        // The search key is sent unchanged as the only request parameter, named login.
        map.put("login", key);

        // responseTransformer runs on the raw response first; work then happens on an io thread
        // and callbacks on the main thread, so the handlers can touch views.
        Observable<EPassportApiResponse<CustomerAccountInfo>> observable = CustomerApiClient.getInstance().getCustomerAcctInfosByAcc(map)
            .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Subscription subscription = observable
                .doOnSubscribe(new ShowLoadingAction(view2))
                .subscribe(new OnResponseAction(this), new OnErrorAction(this));
        // Added to the inherited subscriptions collection along with the presenter's other
        // requests.
        subscriptions.add(subscription);
    }
    private void handleCodeResponse(EPassportApiResponse<CustomerAccountInfo> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 11886994)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 11886994);
            return;
        }
        view2.dismissPopup();
        // A null response or null data only dismisses the popup, and nothing else is shown.
        if (!(response == null || response.getData() == null)) {
            view2.showAccounts(response.getData());
        }
    }

    private void handleCodeError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 4657042)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 4657042);
            return;
        }
        view2.dismissPopup();
        view2.showError2(e);
    }

    /**
     * Static bridges let OnResponseAction and OnErrorAction reach the private handlers without
     * changing their arguments.
     */
    public static void dispatchResponse(FindByAccountPresenterImpl presenter, EPassportApiResponse<CustomerAccountInfo> response) {
        presenter.handleCodeResponse(response);
    }

    public static void dispatchError(FindByAccountPresenterImpl presenter, Throwable e) {
        presenter.handleCodeError(e);
    }
}
