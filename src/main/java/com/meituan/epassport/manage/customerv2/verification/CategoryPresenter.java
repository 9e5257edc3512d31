/*
 * Fetches the find-account category for one account id and reports it to a CategoryView.
 * loadCategory sends the id to CustomerApiClient on an io thread, shows loading through
 * ShowLoadingAction once the request is subscribed, and delivers the outcome on the main thread,
 * dismissing the popup before showCategory or showError. Every request's subscription goes into
 * one CompositeSubscription, which hideLoading clears to drop any request still pending.
 */
package com.meituan.epassport.manage.customerv2.verification;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CategoryPresenter implements CategoryLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CompositeSubscription subscriptions;
    public CategoryView view;
    public CategoryPresenter(CategoryView view) {
        Object[] p = new Object[]{view};
        // When PatchProxy reports a patch for this method id, the patch runs instead and the body
        // is skipped; the same guard opens each guarded method below.
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 15226088)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,15226088);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void loadCategory(String accountId) {
        Object[] p = new Object[]{accountId};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 15614174)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,15614174);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("accountId", accountId);
        // Subscriptions are added here so that hideLoading can cancel them, after which neither
        // callback below runs.
        subscriptions.add(CustomerApiClient.getInstance().getFindCategory(map).compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowLoadingAction(view))
                .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<CategoryInfo>>() {
            public void onNext(EPassportApiResponse<CategoryInfo> epassportApiResponse) {
                view.dismissPopup();
                view.showCategory(epassportApiResponse.getData());
            }

            public void onError(Throwable throwable) {
                view.dismissPopup();
                view.showError(throwable);
            }
        })));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void hideLoading() {
        // clear, unlike unsubscribe, leaves the composite open, so loadCategory can still start
        // new requests afterwards.
        subscriptions.clear();
    }
}
