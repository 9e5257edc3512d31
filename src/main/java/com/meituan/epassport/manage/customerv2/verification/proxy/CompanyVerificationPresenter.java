/*
 * Presenter for the company proxy verification step. It runs SMS code requests, a verification
 * submission and image uploads as Rx calls through CustomerApiClient, with network work on io and
 * results on the Android main thread. The SMS and submit calls invoke refreshState on subscribe
 * and dismissPopup when done, and a failed SMS request goes to YodaErrorHandler, which may reissue
 * it through RetrySmsAction. Each upload moves the ImageUploadView that started it from loading to
 * loaded, or back to empty. All calls share one CompositeSubscription that hideLoading clears.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiCallback;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.SafeResponseSubscriber;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CompanyVerificationPresenter implements ProxyUploadView {
    /**
     * Holds the SMS, submit and upload subscriptions, so one hideLoading call cancels all of them.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Must be non-null before any request runs; the callbacks and handleSendSmsError read it on
     * the main thread.
     */
    public ProxyVerificationView view;

    public static ProxyVerificationView getView(CompanyVerificationPresenter presenter) {
        return presenter.view;
    }

    public CompanyVerificationPresenter(ProxyVerificationView proxyVerificationView) {
        this.view = proxyVerificationView;
    }

    /**
     * Starts an SMS code request: it builds a map whose values are all Strings, so interCode 86
     * becomes "86", and passes it to requestSmsCode.
     */
    @Override // com.meituan.epassport.manage.customerv2.verification.proxy.ProxyUploadView
    public void showSubmitResult(String accountId, String findCategory, int interCode, String mobile) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("accountId", accountId);
        hashMap.put("findCategory", findCategory);
        hashMap.put("interCode", String.valueOf(interCode));
        hashMap.put("mobile", mobile);
        requestSmsCode(hashMap);
    }

    /**
     * Starts one SMS request and tracks it. RetrySmsAction re-enters here with the same map, which
     * adds a new subscription.
     */
    private void requestSmsCode(Map<String, String> map) {
        CompositeSubscription compositeSubscription = this.subscriptions;
        ProxyVerificationView proxyVerificationView = this.view;
        // getClass() acts as a null check, throwing NullPointerException on the calling thread
        // before anything is subscribed.
        proxyVerificationView.getClass();
        // Because doOnSubscribe is below subscribeOn, refreshState runs on the subscribing thread.
        // Because onErrorResumeNext is below observeOn, the error handler runs on the main thread,
        // and its Observable stands in for the failed call.
        compositeSubscription.add(CustomerApiClient.getInstance().sendCustomerSmsCode(map).compose(RxTransformers.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowLoadingAction(proxyVerificationView)).onErrorResumeNext(new ResendSmsErrorFunc(this, map)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onNext(Object obj) {
                onSuccess((EPassportApiResponse) obj);
            }

            public void onSuccess(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                CompanyVerificationPresenter.this.view.dismissPopup();
                // After the popup closes, success is reported through onRetryUpload, while
                // failures go to onVerificationError.
                CompanyVerificationPresenter.this.view.onRetryUpload();
            }

            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onError(Throwable th) {
                CompanyVerificationPresenter.this.view.dismissPopup();
                CompanyVerificationPresenter.this.view.onVerificationError(th);
            }
        })));
    }

    /**
     * Error-resume step: it closes the popup, then passes the activity, the failure, the original
     * map and a RetrySmsAction to YodaErrorHandler.
     */
    private Observable handleSendSmsError(Map map, Throwable th) {
        this.view.dismissPopup();
        return YodaErrorHandler.handleError(this.view.getActivity2(), th, map, new RetrySmsAction(this));
    }

    /**
     * Both file infos must be non-null, because their ids and URLs are read before any request
     * starts. agentInterCode goes in as an Integer, unlike the String interCode of the SMS map.
     * Keys spell ID in capitals, so agentIdNumber is sent as agentIDNumber.
     */
    @Override // com.meituan.epassport.manage.customerv2.verification.proxy.ProxyUploadView
    public void submitVerification(String accountId, String findCategory, String legalPersonName, String legalPersonIdNumber, String agentName, String agentIdNumber, int agentInterCode, String agentMobile, String smsCode, UploadFileInfo.FileInfo licenseFile, UploadFileInfo.FileInfo changeBookFile) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("accountId", accountId);
        hashMap.put("findCategory", findCategory);
        hashMap.put("legalPersonName", legalPersonName);
        hashMap.put("legalPersonIDNumber", legalPersonIdNumber);
        hashMap.put("agentName", agentName);
        hashMap.put("agentIDNumber", agentIdNumber);
        hashMap.put("agentInterCode", Integer.valueOf(agentInterCode));
        hashMap.put("agentMobile", agentMobile);
        hashMap.put("smsCode", smsCode);
        hashMap.put("changeBookId", changeBookFile.getFileId());
        hashMap.put("changeBookUrl", changeBookFile.getFileUrl());
        hashMap.put("licenseId", licenseFile.getFileId());
        hashMap.put("licenseUrl", licenseFile.getFileUrl());
        CompositeSubscription compositeSubscription = this.subscriptions;
        ProxyVerificationView proxyVerificationView = this.view;
        proxyVerificationView.getClass();
        // There is no error-resume step here, so every failure reaches the view's handleError, and
        // success only closes the popup.
        compositeSubscription.add(CustomerApiClient.getInstance().submitVerifiyInfo(hashMap).compose(RxTransformers.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowLoadingAction(proxyVerificationView)).subscribe(new SafeResponseSubscriber(new ApiCallback() {
            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onNext(Object obj) {
                onSuccess((EPassportApiResponse) obj);
            }

            public void onSuccess(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                CompanyVerificationPresenter.this.view.dismissPopup();
            }

            @Override // com.meituan.epassport.base.rx.ApiCallback
            public void onError(Throwable th) {
                CompanyVerificationPresenter.this.view.dismissPopup();
                CompanyVerificationPresenter.this.view.handleError(th);
            }
        })));
    }

    /**
     * Uploads one file as a multipart part named "file" that carries the file's own name. The
     * widget enters loading on subscribe, and UploadSuccessAction or UploadErrorAction settles it
     * on the main thread. Because the subscription joins subscriptions, hideLoading cancels
     * uploads too.
     */
    @Override // com.meituan.epassport.manage.customerv2.verification.proxy.ProxyUploadView
    public void onImageUploaded(ImageUploadView imageUploadView, File file) {
        Subscription subscribe = CustomerApiClient.getInstance().uploadFile(MultipartBody.Part.createFormData("file", file.getName(), RequestBodyBuilder.build(file, "multipart/form-data"))).compose(RxTransformers.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowUploadingAction(imageUploadView)).subscribe(new UploadSuccessAction(this, imageUploadView), new UploadErrorAction(this, imageUploadView));
        this.subscriptions.add(subscribe);
    }

    private static void showUploadingState(ImageUploadView imageUploadView) {
        imageUploadView.setUploadState(ImageUploadView.State.STATE_LOADING, null);
    }

    /**
     * Needs response data holding a file. The view is told first, then the widget shows the same
     * file info as loaded.
     */
    private void onUploadSuccess(ImageUploadView imageUploadView, EPassportApiResponse<UploadFileInfo> ePassportApiResponse) {
        this.view.onImageUploadSuccess(imageUploadView, ePassportApiResponse.getData().getFile());
        imageUploadView.setUploadState(ImageUploadView.State.STATE_LOADED, ePassportApiResponse.getData().getFile());
    }

    /**
     * Reports the failure to the view, then resets the widget to STATE_EMPTY with no file.
     */
    private void onUploadError(ImageUploadView imageUploadView, Throwable th) {
        this.view.onImageUploadError(imageUploadView, th);
        imageUploadView.setUploadState(ImageUploadView.State.STATE_EMPTY, null);
    }

    /**
     * clear() cancels every tracked request and upload but leaves the set open for later ones.
     */
    @Override // com.meituan.epassport.manage.customerv2.verification.proxy.ProxyUploadView
    public void hideLoading() {
        this.subscriptions.clear();
    }

    // Bridges used by the callback classes of this package.
    public static Observable handleSendSmsError(CompanyVerificationPresenter presenter, Map map, Throwable th) {
        return presenter.handleSendSmsError(map, th);
    }

    public static void showUploading(ImageUploadView imageUploadView) {
        showUploadingState(imageUploadView);
    }

    public static void onUploadSuccess(CompanyVerificationPresenter presenter, ImageUploadView imageUploadView, EPassportApiResponse ePassportApiResponse) {
        presenter.onUploadSuccess(imageUploadView, ePassportApiResponse);
    }

    public static void onUploadError(CompanyVerificationPresenter presenter, ImageUploadView imageUploadView, Throwable th) {
        presenter.onUploadError(imageUploadView, th);
    }

    public static void requestSmsCode(CompanyVerificationPresenter presenter, Map map) {
        presenter.requestSmsCode(map);
    }

    /**
     * Does nothing; requests here signal their start through their doOnSubscribe hooks instead.
     */
    @Override // com.meituan.epassport.manage.customerv2.verification.proxy.ProxyUploadView
    public void setLoading(boolean loading) {
    }

    @Override // com.meituan.epassport.manage.customerv2.verification.proxy.ProxyUploadView
    public void showLoading() {
    }
}
