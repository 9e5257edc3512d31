/*
 * Drives the license verification step. Each of the three request methods builds a parameter map,
 * calls CustomerApiClient and reports the outcome to the TelicenseView. Requests run on the io
 * scheduler and deliver on the Android main thread, so every view callback runs on the UI thread.
 * Each subscription is added to one shared CompositeSubscription, which hideLoading clears to drop
 * everything still pending. Every method first asks PatchProxy whether to dispatch the call
 * elsewhere, and runs its own body only when it does not.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TelicensePresenter implements TelicenseActions {
    /**
     * Consulted by every PatchProxy.isSupport check in this class; the local body runs only while
     * that check returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and shared by all requests; it must exist before any request
     * method or hideLoading runs, since each of them dereferences it.
     */
    public CompositeSubscription subscriptions;
    public TelicenseView view;

    @Override
    public void findVerify(String accountId, String findCategory) {
        if (PatchProxy.isSupport(new Object[]{accountId, findCategory}, this, changeQuickRedirect, 9580075))
            PatchProxy.accessDispatch(new Object[]{accountId, findCategory}, this, changeQuickRedirect, 9580075);
        else {
            Map<String, String> params = new HashMap<>();
            params.put("accountId", accountId);
            params.put("findCategory", findCategory);

            // The doOnSubscribe step calls view.refreshState as the request is subscribed, before
            // any result arrives; the popup is then dismissed on both outcomes.
            subscriptions.add(CustomerApiClient.getInstance().getFindVerify(params)
                    .compose(RxTransformers.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new HideLoadingAction(view))
                    .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                        @Override
                        public void onNext(EPassportApiResponse<NormalResponse> response) {
                            view.dismissPopup();
                        }

                        // On failure the popup is dismissed first, then the error goes to the
                        // query-specific display.
                        @Override
                        public void onError(Throwable throwable) {
                            view.dismissPopup();
                            view.showQueryError(throwable);
                        }
                    })));
        }
    }

    @Override
    public void requestELicense(String sequence) {
        if (PatchProxy.isSupport(new Object[]{sequence}, this, changeQuickRedirect, 14032853))
            PatchProxy.accessDispatch(new Object[]{sequence}, this, changeQuickRedirect, 14032853);
        else {
            Map<String, String> params = new HashMap<>();
            params.put("sequence", sequence);

            subscriptions.add(CustomerApiClient.getInstance().getELicense(params)
                    .compose(RxTransformers.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new HideLoadingAction(view))
                    .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                        @Override
                        public void onNext(EPassportApiResponse<NormalResponse> response) {
                            // Only this request shows the license on success; the other two just
                            // dismiss the popup.
                            view.dismissPopup();
                            view.showLicense();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            view.dismissPopup();
                            view.showELicenseError(throwable);
                        }
                    })));

        }
    }

    @Override
    public void submitVerify(String accountId, String findCategory, String sequence) {
        if (PatchProxy.isSupport(new Object[]{accountId, findCategory, sequence}, this, changeQuickRedirect, 6089558))
            PatchProxy.accessDispatch(new Object[]{accountId, findCategory, sequence}, this, changeQuickRedirect, 6089558);
        else {
            // Unlike the other two requests, this map has Object values, the form passed to
            // submitVerifiyInfo.
            Map<String, Object> params = new HashMap<>();
            params.put("accountId", accountId);
            params.put("findCategory", findCategory);
            params.put("sequence", sequence);

            subscriptions.add(CustomerApiClient.getInstance().submitVerifiyInfo(params)
                    .compose(RxTransformers.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new HideLoadingAction(view))
                    .subscribe(new SafeResponseSubscriber<>(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                        @Override
                        public void onNext(EPassportApiResponse<NormalResponse> response) {
                            view.dismissPopup();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            view.dismissPopup();
                            // Errors here go to the general handleError, which TelicenseView gets
                            // from one of the interfaces it extends, not to a step-specific
                            // display.
                            view.handleError(throwable);
                        }
                    })));

        }
    }

    public TelicensePresenter(TelicenseView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 4038666))
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 4038666);
        else {
            // The composite is created before the view is stored; when PatchProxy takes the call,
            // neither field is set here.
            subscriptions = new CompositeSubscription();
            this.view = view;
        }
    }

    @Override
    public void hideLoading() {
        // clear unsubscribes every pending request and empties the composite but keeps it usable,
        // so later requests can still add to it; unsubscribe would instead cancel any later
        // addition at once.
        subscriptions.clear();
    }
}
