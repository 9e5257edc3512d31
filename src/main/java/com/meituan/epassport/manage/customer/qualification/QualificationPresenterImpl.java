/*
 * Runs the screen's three server calls through CustomerApiClient with RxJava: image upload,
 * license recognition and info submission. Each request is composed with
 * RxTransformers.responseTransformer, runs on the io scheduler and delivers on the Android main
 * thread. A doOnSubscribe action shows progress, then separate Action classes receive the result
 * and call back through public static bridges, because the handlers they need are private. All
 * three requests are kept in one CompositeSubscription, which hideLoading clears. Results go to
 * the QualificationView; upload progress also goes to the ImageUploadView that started the upload.
 */
package com.meituan.epassport.manage.customer.qualification;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.utils.JsonUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.model.CustomerTo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.network.CustomerApiClient;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QualificationPresenterImpl implements QualificationPresenter {
    public QualificationView view;
    /**
     * Holds every request subscription so that hideLoading can cancel them all together.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public QualificationPresenterImpl(QualificationView view) {
        this.view = view;
    }

    @Override
    public void uploadFile(final ImageUploadView uploadCallback, final File file) {
        // The file is wrapped as a multipart form part named file, with the file's own name as the
        // filename.
        RequestBody imageBody = RequestBodyBuilder.build(file, "multipart/form-data");
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
        // doOnSubscribe runs as soon as subscribe is called, so the upload view shows
        // STATE_LOADING before any response arrives. The success and error actions carry this
        // upload view, so the result reaches the view that started the upload.
        Subscription subscription = CustomerApiClient.getInstance().uploadFile(part)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new UploadStartAction(uploadCallback))
                .subscribe(new UploadSuccessAction(this, uploadCallback), new UploadErrorAction(this,
                        uploadCallback));
        // Once hideLoading unsubscribes this request, no further state change comes from it.
        subscriptions.add(subscription);
    }

    private static void showUploading(ImageUploadView uploadCallback) {
        uploadCallback.setUploadState(ImageUploadView.State.STATE_LOADING, null);
    }


    /**
     * The view learns of the uploaded file before the upload view switches to STATE_LOADED with
     * that same file.
     */
    private void onUploadSucceeded(ImageUploadView uploadCallback, EPassportApiResponse<UploadFileInfo> ret) {
        view.onUploadSuccess(uploadCallback, ret.getData().getFile());
        uploadCallback.setUploadState(ImageUploadView.State.STATE_LOADED, ret.getData().getFile());
    }

    private void onUploadFailed(ImageUploadView uploadCallback, Throwable e) {
        view.onUploadError(uploadCallback, e);
        // Going back to STATE_EMPTY with no file undoes the STATE_LOADING set when the upload was
        // subscribed.
        uploadCallback.setUploadState(ImageUploadView.State.STATE_EMPTY, null);
    }

    @Override
    public void recognizeLicense(String accountId, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("url", url);
        Observable<EPassportApiResponse<RecognizeLicenseInfo>> observable =
                CustomerApiClient.getInstance().recognizeLicense(params)
                        .compose(RxTransformers.responseTransformer())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Loading is shown on subscribe, and either result handler hides it before passing on the
        // data or the error.
        Subscription subscription = observable.doOnSubscribe(new ShowLoadingAction(view))
                .subscribe(new LicenseSuccessAction(this), new LicenseErrorAction(this));
        subscriptions.add(subscription);
    }


    private void onLicenseRecognized(
            EPassportApiResponse<RecognizeLicenseInfo> response) {
        view.hideLoading();
        view.onLicenseRecognized(response.getData());
    }

    private void onLicenseRecognizeFailed(Throwable e) {
        view.hideLoading();
        view.onRecognizeError(e);
    }

    @Override
    public void submitInfo(String accountId, String requestCode, String responseCode, @NonNull CustomerTo customer, int customerType, String password, UploadFileInfo.FileInfo changeBookInfo, UploadFileInfo.FileInfo frontInfo, UploadFileInfo.FileInfo backInfo, UploadFileInfo.FileInfo typeOne, UploadFileInfo.FileInfo typeTwo, boolean isresetPassword) {
        // Checks depend on customerType: 1 needs typeOne; 2 needs typeTwo plus a non-empty legal
        // person name, license number and name; any other value skips both checks. Each failure
        // shows the same toast and returns before any request is made.
        if(customerType == 1){
            if(typeOne == null){
                showIncompleteInfoTip();
                return;
            }
        }else if (customerType == 2){
            if(typeTwo == null){
                showIncompleteInfoTip();
                return;
            }
            if(TextUtils.isEmpty(customer.getLegalPersonName()) || TextUtils.isEmpty(customer.getLicenseNo()) || TextUtils.isEmpty(customer.getName())){
                showIncompleteInfoTip();
                return;
            }
        }
        // These three files are required for every customer type.
        if(changeBookInfo == null || frontInfo == null || backInfo == null){
            showIncompleteInfoTip();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        // customerType is sent as a String while resetPassword later goes in as a Boolean, which
        // is why the map holds Object values.
        params.put("customerType", String.valueOf(customerType));
        // password is left out entirely when it is null or empty, rather than sent blank.
        if(!TextUtils.isEmpty(password)){
            params.put("password", password);
        }
        params.put("changeBookId", changeBookInfo.getFileId());
        params.put("changeBookUrl", changeBookInfo.getFileUrl());
        // Urls and ids are filled in the same order, so index i of each list refers to the same
        // file. For example, customerType 2 gives front, back, typeTwo in both lists, while
        // customerType 3 gives only front and back.
        ArrayList fileList = new ArrayList<>();
        ArrayList fileIds = new ArrayList<>();
        fileList.add(frontInfo.getFileUrl());
        fileList.add(backInfo.getFileUrl());
        fileIds.add(frontInfo.getFileId());
        fileIds.add(backInfo.getFileId());
        if(customerType == 1){
            fileList.add(typeOne.getFileUrl());
            fileIds.add(typeOne.getFileId());
        }else if(customerType == 2){
            fileList.add(typeTwo.getFileUrl());
            fileIds.add(typeTwo.getFileId());
            // Only type 2 sends the customer record, serialized with JsonUtils as customerTO.
            params.put("customerTO", JsonUtils.toJson(customer));
        }
        params.put("fileIds", JsonUtils.toJson(fileIds));
        params.put("fileUrls", JsonUtils.toJson(fileList));
        params.put("resetPassword", Boolean.valueOf(isresetPassword));

        Observable observable =
                CustomerApiClient.getInstance().infoSubmit(params)
                        .compose(RxTransformers.responseTransformer())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.doOnSubscribe(new ShowLoadingAction(view))
                .subscribe(new InfoSubmitSuccessAction(this), new InfoSubmitErrorAction(this));
        subscriptions.add(subscription);
    }

    /**
     * The response body is ignored: any delivered success hides loading and moves the view to its
     * checking step.
     */
    private void onInfoSubmitted(EPassportApiResponse ret) {
        view.hideLoading();
        view.onNavigateToChecking();
    }

    private void onInfoSubmitFailed(Throwable e) {
        view.hideLoading();
        view.onAuthError(e);
    }

    @Override
    public void showLoading() {

    }

    private void showIncompleteInfoTip(){
        // The toast uses the view's host activity as its context and is shared by every validation
        // failure in submitInfo.
        ToastUtils.showToastText(view.getHostActivity(), "请完善用户信息");
    }

    @Override
    public void hideLoading() {
        // Clearing unsubscribes every tracked request, uploads included, and empties the
        // composite; in RxJava 1, clear (unlike unsubscribe) leaves it able to accept later
        // requests.
        subscriptions.clear();
    }

    @Override
    public void setLoading(boolean active) {
    }

    /**
     * These public static bridges let the separate Action classes reach the presenter's private
     * handlers; each one only forwards its arguments.
     */
    public static void licenseRecognized(QualificationPresenterImpl presenter, EPassportApiResponse response) {
        presenter.onLicenseRecognized(response);
    }

    /**
     * The raw response is accepted as EPassportApiResponse<UploadFileInfo> by unchecked
     * conversion, so its data is read as an UploadFileInfo.
     */
    public static void uploadSucceeded(QualificationPresenterImpl presenter, ImageUploadView uploadCallback, EPassportApiResponse response) {
        presenter.onUploadSucceeded(uploadCallback, response);
    }

    public static void uploadFailed(QualificationPresenterImpl presenter, ImageUploadView uploadCallback, Throwable e) {
        presenter.onUploadFailed(uploadCallback, e);
    }

    public static void licenseRecognizeError(QualificationPresenterImpl presenter, Throwable e) {
        presenter.onLicenseRecognizeFailed(e);
    }

    /**
     * This bridge is static because UploadStartAction holds only the upload view and no presenter.
     */
    public static void startUploading(ImageUploadView uploadCallback) {
        showUploading(uploadCallback);
    }

    public static void infoSubmitted(QualificationPresenterImpl presenter, EPassportApiResponse response) {
        presenter.onInfoSubmitted(response);
    }

    public static void infoSubmitError(QualificationPresenterImpl presenter, Throwable e) {
        presenter.onInfoSubmitFailed(e);
    }
}
