/*
 * Turns presenter calls into CustomerApiClient requests and reports the results to a
 * FaceVerificationView. The two request methods only build a parameter map and pass it to
 * fetchFindVerify, while submitVerification builds its own map and request chain. Every
 * subscription is added to one shared CompositeSubscription, so hideLoading cancels whatever is
 * still in flight. Each chain calls the view's refreshState when it is subscribed, then calls
 * dismissPopup on success or failure and passes any error on to the view.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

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

public class FaceVerificationPresenterImpl implements FaceVerificationPresenter2 {

    /**
     * Passed to every PatchProxy check; when isSupport returns true, accessDispatch takes the call
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private FaceVerificationView view;
    /**
     * Shared by all requests so that a single clear() in hideLoading can cancel them together.
     */
    private CompositeSubscription subscriptions;

    public FaceVerificationPresenterImpl(FaceVerificationView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 13645112)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 13645112);
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void requestLegalPersonVerify(String accountId, String findCategory, String legalPersonName, String legalPersonIDNumber) {
        if (PatchProxy.isSupport(new Object[]{accountId, findCategory, legalPersonName, legalPersonIDNumber}, this, changeQuickRedirect, 12299130)) {
            PatchProxy.accessDispatch(new Object[]{accountId, findCategory, legalPersonName, legalPersonIDNumber}, this, changeQuickRedirect, 12299130);
            return;
        }
        // HashMap accepts null values, so a null argument is sent as a null entry rather than
        // being dropped.
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("findCategory", findCategory);
        params.put("legalPersonName", legalPersonName);
        params.put("legalPersonIDNumber", legalPersonIDNumber);
        // Uses the same request and callbacks as requestFindVerify; the map here carries four keys
        // instead of two.
        fetchFindVerify(params);
    }

    @Override
    public void requestFindVerify(String accountId, String findCategory) {
        if (PatchProxy.isSupport(new Object[]{accountId, findCategory}, this, changeQuickRedirect, 13280808)) {
            PatchProxy.accessDispatch(new Object[]{accountId, findCategory}, this, changeQuickRedirect, 13280808);
            return;
        }
        // The legal-person keys are absent here rather than null, which is the only difference
        // from requestLegalPersonVerify.
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("findCategory", findCategory);
        fetchFindVerify(params);
    }


    private void fetchFindVerify(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 1399956)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 1399956);
            return;
        }
        // The request runs on the io scheduler and the callbacks run on the Android main thread,
        // so the view methods below are called on the UI thread.
        subscriptions.add(CustomerApiClient.getInstance().getFindVerify(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new HideLoadingAction(view))
                .subscribe(new SafeResponseSubscriber(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> normalResponseEPassportApiResponse) {
                        view.dismissPopup();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The popup is closed on both paths, but only failures are reported,
                        // through showError.
                        view.dismissPopup();
                        view.showError(throwable);
                    }
                })));
    }

    @Override
    public void submitVerification(String accountId,
                                   String findCategory,
                                   String legalPersonName,
                                   String legalPersonIDNumber,
                                   String requestCode,
                                   String responseCode) {
        if (PatchProxy.isSupport(new Object[]{accountId, findCategory, legalPersonName, legalPersonIDNumber, requestCode, responseCode}, this, changeQuickRedirect, 9306512)) {
            PatchProxy.accessDispatch(new Object[]{accountId, findCategory, legalPersonName, legalPersonIDNumber, requestCode, responseCode}, this, changeQuickRedirect, 9306512);
            return;
        }

        // This map holds Object values, unlike the String map that fetchFindVerify sends; it
        // carries the four identity fields plus requestCode and responseCode.
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("findCategory", findCategory);
        params.put("legalPersonName", legalPersonName);
        params.put("legalPersonIDNumber", legalPersonIDNumber);
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        // Uses the same threading and subscribe-time refreshState as fetchFindVerify, and is also
        // tracked so it can be cancelled.
        subscriptions.add(CustomerApiClient.getInstance().submitVerifiyInfo(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new HideLoadingAction(view))
                .subscribe(new SafeResponseSubscriber(new ApiCallback<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {

                        view.dismissPopup();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.dismissPopup();
                        // Failures here go to handleError rather than showError, unlike in
                        // fetchFindVerify.
                        view.handleError(throwable);
                    }
                })));
    }

    @Override
    public void hideLoading() {
        // clear() unsubscribes and removes every tracked request but keeps the composite open;
        // unsubscribe() would make any later add() call cancel at once.
        subscriptions.clear();
    }
}
