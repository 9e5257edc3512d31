/*
 * Runs the proxy step of account recovery: a form with optional legal-person fields, the proxy's
 * name, ID card, phone with a country-code prefix and an SMS code, plus two uploaded images, a
 * business licence and an authorisation certificate. Views are looked up in onViewCreated, and
 * click streams are throttled and routed to private handlers; the package's listener classes reach
 * those handlers through the static forward methods at the end. Network work goes through the
 * presenter created in onCreate, which reports back through the ProxyVerificationView methods to
 * toggle loading, start the countdown, and show errors and upload results. Images come from the
 * camera or the gallery via startActivityForResult, and the request code or pendingImageType
 * decides which upload view gets the file. Most methods first ask PatchProxy.isSupport and, when
 * it is true, run accessDispatch in place of their own body.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.DropDownHelper;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.FileUriHelper;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.TipsDialog;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.customerv2.AccountDialogController;
import com.meituan.epassport.manage.customerv2.CustomerFindTracker;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.meituan.epassport.manage.utils.FilePathResolver;
import com.meituan.epassport.manage.utils.LoadingDialog;
import com.meituan.epassport.manage.utils.PermissionHelper;
import com.meituan.epassport.manage.utils.download.DownloadTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.HttpUrl;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the ProxyVerificationView the presenter reports to. The presenter and view fields are
 * filled during lifecycle callbacks, so handlers work only after onViewCreated has bound them.
 */
public class FindAccountVerificationProxyFragment extends BaseFragment implements ProxyVerificationView {

    /**
     * Checked at the head of most methods; when PatchProxy reports support for a method id, that
     * method's body is skipped in favour of accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Camera request code; unlike the gallery codes it does not name the target view, so
     * pendingImageType carries the type across the camera round trip.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 4;

    /**
     * These values serve both as gallery request codes and as image types, so onActivityResult can
     * pass a gallery request code straight to getImageUploadView.
     */
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 2;
    private static final int REQUEST_CODE_AUTHORIZATION = 3;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; onActivityResult rejects a file whose length is at
     * least this, so a file of exactly 10 MiB is refused.
     */
    private static final int MAX_SIZE_BYTE = 10 * 1024 * 1024;
    /**
     * Created in onCreate as a CompanyVerificationPresenter; it sends the SMS code, uploads images
     * and submits the form, then answers through this fragment's overridden view methods.
     */
    public ProxyUploadView presenter;

    /**
     * Hidden in bindViews when FindAccountViewModelHelper says legal-person data is not needed;
     * submitVerification checks the same flag before reading the legal-person inputs.
     */
    public LinearLayout legalInformationLayout;
    public CustomerFormEditText legalPersonNameInput;
    public CustomerFormEditText legalPersonCardInput;
    public ImageUploadView businessLicenseImage;
    public CustomerFormEditText informationNameInput;
    public CustomerFormEditText informationCardInput;
    public CustomerFormEditText informationPhoneInput;
    public ImageUploadView authorizationCertificateImage;
    public CustomerFormEditText informationAuthCodeInput;
    /**
     * Built in code by initCountdownButton and placed as the suffix of the auth-code input; stays
     * null if that input was not found.
     */
    public CountdownButton countdownButton;
    /**
     * Created by initPhoneCodeDropDown as the phone input's prefix and released in onDestroy.
     */
    public EPassportDropDown phoneCodeDropDown;
    /**
     * The host activity, cast in onAttach; used to hide the flow on error 2002 and to hand back
     * navigation through show2.
     */
    public AccountDialogController proxyCallback;

    /**
     * Created lazily on the first image pick and reused; its two option listeners are rebound on
     * every showing so they carry the current image type.
     */
    public BottomSheetDialog photoSelectDialog;
    /**
     * Absolute path of the file the camera app was told to write, read back in onActivityResult
     * for REQUEST_CODE_TAKE_PHOTO.
     */
    public String cameraImagePath;
    /**
     * Image type saved by openCamera, since the camera request code 4 cannot itself say which view
     * the photo is for.
     */
    public int pendingImageType;
    /**
     * Dial prefix sent with the phone number and with the form; initPhoneCodeDropDown sets it to
     * 86 and a dropdown pick replaces it.
     */
    public int countryCode;
    public TextView authorizationExampleView;
    public TextView preButton;
    public TextView nextButton;
    public TextView authorizationDownloadButton;
    /**
     * A LoadingDialog, created lazily in checkPermissionsAndOpen and shown when the permission
     * request is not fully granted.
     */
    public LoadingDialog permissionHelper;

    /**
     * Expects message 1000 whose data bundle holds a Uri under the key "uri";
     * downloadAuthorizationPdf passes this handler to DownloadTask.
     */
    @SuppressLint("HandlerLeak")
    public Handler pdfHandler;

    /**
     * Handles a dropdown pick; any item that is not a DropDownItem2 is ignored, leaving the label
     * and countryCode as they were. Picking an item with code 852, for example, sets the label to
     * that item's text and countryCode to 852.
     */
    private void onPhoneCodeSelected(Object dropDownItem) {
        if (PatchProxy.isSupport(new Object[]{dropDownItem}, this, changeQuickRedirect, 11338705)) {
            PatchProxy.accessDispatch(new Object[]{dropDownItem}, this, changeQuickRedirect, 11338705);
            return;
        }
        if (dropDownItem instanceof DropDownItem2) {
            DropDownItem2 phoneCode = (DropDownItem2) dropDownItem;
            phoneCodeDropDown.setText(phoneCode.getText());
            countryCode = phoneCode.getCode();
        }
    }

    /**
     * Builds the get-code button in code and installs it as the auth-code input's suffix; a click
     * sends the SMS code and the completion listener calls enableCountdownButton. Returns early,
     * leaving countdownButton null, if bindViews found no auth-code input.
     */
    private void initCountdownButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8471750)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8471750);
            return;
        }
        if (informationAuthCodeInput == null) {
            return;
        }
        countdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        countdownButton.setLayoutParams(params);
        countdownButton.setTextSize(14);
        countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        countdownButton.setText(getString(R.string.epassport_retrieve_code));
        countdownButton.setNeedThemeColor(true);
        countdownButton.setTextEnableColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        countdownButton.setOnClickListener(this::sendVerificationCode);
        countdownButton.setCompletionListener(this::enableCountdownButton);
        informationAuthCodeInput.setSuffixView(countdownButton);
    }

    /**
     * Sets up pdfHandler in the constructor, so it exists before any lifecycle callback runs and
     * before onDestroy clears its messages.
     */
    public FindAccountVerificationProxyFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6791112)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6791112);
            return;
        }
        // The no-argument Handler binds to the Looper of the thread that constructs the fragment,
        // so the viewer intent is started on that thread.
        pdfHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Only what 1000 is acted on; any other message is dropped without effect.
                switch (msg.what) {
                    case 1000:
                        Bundle bundle = msg.getData();
                        // A message without a data bundle carries no file to open, so it is
                        // dropped.
                        if (bundle == null) {
                            return;
                        }
                        try {
                            // A value under "uri" that is not a Uri fails this cast, and the catch
                            // below swallows the exception.
                            Uri uri = (Uri) bundle.get("uri");
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            intent1.addCategory(Intent.CATEGORY_DEFAULT);
                            // NEW_TASK starts the viewer in its own task, and the read-grant flag
                            // lets that app read the file behind the URI.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent1.setDataAndType(uri, "application/pdf");
                            startActivity(intent1);
                        } catch (Exception ex) {
                            // 无可打开 PDF 的应用时忽略
                        }break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14738823)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14738823);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is made here, before onCreateView, so it is ready when the click handlers
        // bound in onViewCreated first use it.
        presenter = new CompanyVerificationPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 10469092)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 10469092);
        }
        // Inflated without attaching to the container; the individual views are looked up
        // afterwards in bindViews.
        return inflater.inflate(R.layout.customer_find_account_verification_proxy_layout, container, false);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 583372)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 583372);
            return;
        }
        super.onAttach(context);
        // The host activity must implement AccountDialogController, or this cast throws
        // ClassCastException during attach.
        proxyCallback = (AccountDialogController) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 14755134)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 14755134);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first: bindClickListeners subscribes to the views it finds and to the
        // countdownButton it creates.
        bindViews(view);
        bindClickListeners();
    }

    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 12459295)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 12459295);
            return;
        }
        legalInformationLayout = view.findViewById(R.id.proxy_legal_information);
        legalPersonNameInput = view.findViewById(R.id.proxy_legal_person_name);
        legalPersonCardInput = view.findViewById(R.id.proxy_legal_person_crad);
        businessLicenseImage = view.findViewById(R.id.proxy_business_license_image);
        authorizationCertificateImage = view.findViewById(R.id.proxy_authorization_certificate_image);

        informationNameInput = view.findViewById(R.id.proxy_information_name);
        informationCardInput = view.findViewById(R.id.proxy_information_card);
        informationPhoneInput = view.findViewById(R.id.proxy_information_phone);
        informationAuthCodeInput = view.findViewById(R.id.proxy_information_auth_code);
        authorizationDownloadButton = view.findViewById(R.id.authorization_down_load);
        authorizationExampleView = view.findViewById(R.id.authorization_example);
        preButton = view.findViewById(R.id.pre_btn);
        nextButton = view.findViewById(R.id.next_btn);

        //如果隐藏会户人，legalInformationLayout需要隐藏
        if(FindAccountViewModelHelper.isHideLegalPersonInfo(getActivity2())){
            // With this section gone, submitVerification also skips the legal-person checks and
            // sends those two values as empty strings.
            legalInformationLayout.setVisibility(View.GONE);
        }

        // 初始化手机区号下拉组件
        initPhoneCodeDropDown();

        // 初始化倒计时
        initCountdownButton();
    }

    /**
     * Each button's clicks pass through throttleFirst of one second, so taps within a second after
     * the first are dropped; a quick double tap on nextButton submits only once.
     */
    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8456067)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8456067);
            return;
        }
        RxView.clicks(authorizationDownloadButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::downloadAuthorizationPdf);
        RxView.clicks(authorizationExampleView).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::showAuthorizationHelp);
        RxView.clicks(authorizationExampleView).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::showAuthorizationHelpAlt);
        RxView.clicks(preButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onBackRequested);
        RxView.clicks(nextButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::submitForm);
        // Image add clicks are not throttled; each opens the photo dialog for its own image type.
        businessLicenseImage.setOnAddClickListener(this::selectBusinessLicense);
        authorizationCertificateImage.setOnAddClickListener(this::selectAuthorization);

        // Ties the get-code button's state to the phone field via StateRxBinder; this relies on
        // initCountdownButton having already run inside bindViews.
        StateRxBinder.create().watch(informationPhoneInput.getEditText()).bind((View) countdownButton);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13419291)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13419291);
            return;
        }
        super.onStart();
        // Fires each time the fragment starts, so returning to this screen logs the page view
        // again.
        CustomerFindTracker.trackCustomEvent(getActivity2(), "c_merchant_040rjogi",
            "c_merchant_040rjogi", "b_merchant_4qgksszk_mv");
    }

    /**
     * Builds the country-code dropdown from CountryCodes.COUNTRY_CODE_LIST with the default label
     * from resources and places it before the phone input.
     */
    private void initPhoneCodeDropDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14812022)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14812022);
            return;
        }
        // Without a phone input no dropdown is made and countryCode keeps its old value, which is
        // 0 before the first run.
        if (informationPhoneInput == null) {
            return;
        }
        countryCode = 86;
        String defaultCountryName = getString(R.string.epassport_phone_inter_code_default);
        phoneCodeDropDown = DropDownHelper.createDropDown(getActivity(), CountryCodes.COUNTRY_CODE_LIST, defaultCountryName, this::onPhoneCodeSelected);
        // If the helper returns null the phone field gets no prefix, but countryCode still stays
        // 86.
        if (phoneCodeDropDown != null) {
            informationPhoneInput.setPrefixView(phoneCodeDropDown);
        }
    }

    /**
     * Strips every space from the phone text, so "123 4567" is sent as "1234567", and rejects an
     * empty result with a toast. Otherwise asks the presenter to send the code with the account id
     * and find category from FindAccountViewModelHelper plus countryCode.
     */
    private void sendVerificationCode(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 6955143)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 6955143);
            return;
        }
        String mobile = informationPhoneInput.getText().replace(" ", "");
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        presenter.showSubmitResult(FindAccountViewModelHelper.getAccountId(getActivity2()), FindAccountViewModelHelper.getFindCategory(getActivity2()),
            countryCode, mobile);

    }

    /**
     * Returns getActivity(), which is null while the fragment is detached; used wherever
     * FindAccountViewModelHelper or the tracker needs the activity.
     */
    @Override
    public FragmentActivity getActivity2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2308625)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2308625);
        }
        return getActivity();
    }

    /**
     * Turns the loading state on through setLoading(true); dismissPopup turns it off again.
     */
    @Override
    public void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3821904)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3821904);
            return;
        }
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4365026)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4365026);
            return;
        }
        setLoading(false);
    }

    /**
     * Only ApiException2 is handled; any other throwable is dropped. Code 2002 hides the host flow
     * and pops this fragment off the back stack, any other code shows the server message, and both
     * cases log the code. With code 2002 and no proxyCallback, nothing is shown.
     */
    @Override
    public void handleError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 7133090)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 7133090);
            return;
        }
        if (e instanceof ApiException2) {
            ApiException2 apiException2 = (ApiException2) e;
            if (apiException2.getCode() == 2002) {
                if (proxyCallback != null) {
                    proxyCallback.hide();
                    // Popping the back stack removes this form, so going back does not return to
                    // it.
                    getFragmentManager().popBackStack();
                }

            } else {
                ToastUtils.showToastText(getContext(), apiException2.getErrorMessage());
            }
            CustomerFindTracker.trackEventWithResult(getActivity2(), "42252051", "c_merchant_040rjogi",
                "b_merchant_3pv5vg29_mc", apiException2.code);
        }
    }

    @Override
    public void onRetryUpload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16636460)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16636460);
            return;
        }
        // The context check avoids a toast after detach; the countdown starts only if the button
        // was created.
        if (getContext() != null) {
            ToastUtils.showToastText(getContext(), getString(R.string.epassport_sms_send_success));
        }
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
    }

    /**
     * Shows the server message for ApiException2; other errors are not reported.
     */
    @Override
    public void onVerificationError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 3689314)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 3689314);
            return;
        }
        if (e instanceof ApiException2) {
            ApiException2 apiException2 = (ApiException2) e;
            ToastUtils.showToastText(getContext(), apiException2.getErrorMessage());
        }
    }

    /**
     * Does nothing here; submitVerification later reads the uploaded result through
     * getUploadImage().
     */
    @Override
    public void onImageUploadSuccess(ImageUploadView imageUploadView, UploadFileInfo.FileInfo fileInfo) {
    }

    /**
     * Shows a fixed retry toast only for ApiException2; other errors produce no toast, and the
     * view's state is not changed here.
     */
    @Override
    public void onImageUploadError(ImageUploadView imageUploadView, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{imageUploadView, error}, this, changeQuickRedirect, 2393114)) {
            PatchProxy.accessDispatch(new Object[]{imageUploadView, error}, this, changeQuickRedirect, 2393114);
            return;
        }
        if (error instanceof ApiException2) {
            ToastUtils.showToastText(getContext(), "图片上传失败，请重试");
        }
    }

    /**
     * Releases the dropdown, drops any pending message 1000 so no PDF viewer is started after
     * destroy, and calls presenter.hideLoading.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2837652)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2837652);
            return;
        }
        super.onDestroy();
        if (phoneCodeDropDown != null) {
            phoneCodeDropDown.release();
        }
        pdfHandler.removeMessages(1000);
        presenter.hideLoading();
    }

    /**
     * Countdown completion callback; it uses the field, so it only runs once initCountdownButton
     * has created the button.
     */
    private void enableCountdownButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 481622)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 481622);
            return;
        }
        countdownButton.setButtonEnabled();
    }

    /**
     * Opens the photo dialog with type 2, which later routes the picked file to
     * businessLicenseImage.
     */
    private void selectBusinessLicense() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15519452)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15519452);
            return;
        }
        showPhotoSelectDialog(REQUEST_CODE_BUSINESS_LICENSE);
    }

    /**
     * Opens the photo dialog with type 3, which later routes the picked file to
     * authorizationCertificateImage.
     */
    private void selectAuthorization() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3313177)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3313177);
            return;
        }
        showPhotoSelectDialog(REQUEST_CODE_AUTHORIZATION);
    }

    /**
     * Starts a DownloadTask for the authorisation PDF, handing it pdfHandler so the result can be
     * opened in a viewer. The URL is checked with HttpUrl.parse, so a malformed URL skips the
     * download with no message.
     */
    private void downloadAuthorizationPdf(Void value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 12452329)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 12452329);
            return;
        }
        String pdfUrl =  "https://storage.example/epassport-account-default-bucket/%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6-20220609-20220610.pdf?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=2285665180&Signature=YOUR_SIGNATURE";
        if (!TextUtils.isEmpty(pdfUrl) && HttpUrl.parse(pdfUrl) != null) {
            ToastUtils.showToastText(getContext(), "开始下载");
            DownloadTask downloadTask = new DownloadTask(getContext(), pdfHandler, "pdf");
            downloadTask.execute(pdfUrl);
        }
    }

    /**
     * Shows a TipsDialog with the authorisation title, text and example image; its button uses
     * DialogDismissListener.INSTANCE.
     */
    private void showAuthorizationHelp(Void value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 11584407)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 11584407);
            return;
        }
        TipsDialog.create(getActivity2())
            .setTitleRes(R.string.find_account_authorization_title).setTipsRes(R.string.find_account_authorization_content)
            .setImageRes(R.drawable.customer_find_account_authorization_example)
            .setButtonRes(R.string.epassport_i_know, DialogDismissListener.INSTANCE)
            .show();
    }

    /**
     * Builds the same TipsDialog as showAuthorizationHelp, with identical title, text, image and
     * button.
     */
    private void showAuthorizationHelpAlt(Void value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 10071700)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 10071700);
            return;
        }
        TipsDialog.create(getActivity2())
            .setTitleRes(R.string.find_account_authorization_title).setTipsRes(R.string.find_account_authorization_content)
            .setImageRes(R.drawable.customer_find_account_authorization_example)
            .setButtonRes(R.string.epassport_i_know, DialogDismissListener.INSTANCE)
            .show();
    }

    /**
     * Hands the back action to the host through show2; nothing happens if proxyCallback is null.
     */
    private void onBackRequested(Void value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 12444634)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 12444634);
            return;
        }
        if (proxyCallback != null) {
            proxyCallback.show2();
        }
    }

    /**
     * Throttled click target of nextButton; all checking and submission happen in
     * submitVerification.
     */
    private void submitForm(Void value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 13640350)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 13640350);
            return;
        }
        submitVerification();

    }

    /**
     * Collects the form and submits only when every required value is present: the legal-person
     * name and card only while that section shows, plus the proxy's name, card, phone, captcha and
     * both uploaded images. Any gap shows the same toast and returns. Unlike sendVerificationCode,
     * the phone is passed with its spaces kept.
     */
    private void submitVerification() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9217817)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9217817);
            return;
        }
        // These empty strings are what the presenter receives when the legal-person section is
        // hidden.
        String legalPersonName = "";
        String legalPersonCardNumber = "";
        String informationName = informationNameInput.getText();
        String informationCardNumber = informationCardInput.getText();
        String informationPhone = informationPhoneInput.getText();
        String informationCaptcha = informationAuthCodeInput.getText();

        if(!FindAccountViewModelHelper.isHideLegalPersonInfo(getActivity2())){
            legalPersonName = legalPersonNameInput.getText();
            legalPersonCardNumber = legalPersonCardInput.getText();
            if (TextUtils.isEmpty(legalPersonName) || TextUtils.isEmpty(legalPersonCardNumber)) {
                ToastUtils.showToastText(getContext(), "请完善用户信息");
                return;
            }
        }

        // A null getUploadImage() on either view blocks submission, so both images must have been
        // uploaded first.
        if (TextUtils.isEmpty(informationName) || TextUtils.isEmpty(informationCardNumber) || TextUtils.isEmpty(informationPhone)
                || TextUtils.isEmpty(informationCaptcha) || businessLicenseImage.getUploadImage() == null
                || authorizationCertificateImage.getUploadImage() == null) {
            ToastUtils.showToastText(getContext(), "请完善用户信息");
            return;
        }
        presenter.submitVerification(FindAccountViewModelHelper.getAccountId(getActivity2()), FindAccountViewModelHelper.getFindCategory(getActivity2()), legalPersonName, legalPersonCardNumber, informationName,
            informationCardNumber, countryCode, informationPhone, informationCaptcha, businessLicenseImage.getUploadImage(), authorizationCertificateImage.getUploadImage());
    }

    /**
     * source 0 opens the camera and 1 the gallery, each only after all requested permissions are
     * granted; the photo dialog is dismissed only on those paths. If any permission is missing, a
     * LoadingDialog is made once and shown with empty title and message unless it is already
     * showing.
     */
    private void checkPermissionsAndOpen(final int source, final int imageType) {
        if (PatchProxy.isSupport(new Object[]{source, imageType}, this, changeQuickRedirect, 4889453)) {
            PatchProxy.accessDispatch(new Object[]{source, imageType}, this, changeQuickRedirect, 4889453);
            return;
        }
        // Both sources ask for both permissions, so picking from the gallery also needs camera
        // access.
        String[] permissions = new String[]{"Storage", "Camera"};
        PermissionHelper.getInstance().requestPermissions(getActivity(), "YOUR_PRIVACY_TOKEN", new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(boolean hasAllPermissions) {
                if (hasAllPermissions) {
                    switch (source) {
                        case 0:
                            openCamera(imageType);
                            photoSelectDialog.dismiss();
                            break;
                        case 1:
                            startGalleryPick(imageType);
                            photoSelectDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                } else {
                    if (permissionHelper == null) {
                        permissionHelper = new LoadingDialog(getActivity(), true);
                    }
                    if (!permissionHelper.isDialogShowing()) {
                        permissionHelper.showDialog("", "");
                    }
                }
            }
            @Override
            public void onPermissionResult(String permission, boolean denied) {}
        }, permissions);
    }
    /**
     * Creates the bottom sheet once, then rebinds both option listeners on every call so they
     * capture the new imageType; without rebinding, a licence pick after an authorisation pick
     * would go to the wrong view.
     */
    private void showPhotoSelectDialog(final int imageType) {
        if (PatchProxy.isSupport(new Object[]{imageType}, this, changeQuickRedirect, 9260293)) {
            PatchProxy.accessDispatch(new Object[]{imageType}, this, changeQuickRedirect, 9260293);
            return;
        }
        if (photoSelectDialog == null) {
            photoSelectDialog = new BottomSheetDialog(getContext());
            photoSelectDialog.setContentView(R.layout.dialog_take_phote_select_image);
        }
        View takePhoto = photoSelectDialog.findViewById(R.id.take_photo);
        if (takePhoto != null) {
            takePhoto.setOnClickListener(v -> onTakePhotoClick(imageType, v));
        }
        View selectImage = photoSelectDialog.findViewById(R.id.select_image);
        if (selectImage != null) {
            selectImage.setOnClickListener(v -> onSelectImageClick(imageType, v));
        }
        photoSelectDialog.show();
    }

    // 拍照事件
    private void onTakePhotoClick(int imageType, View view) {
        if (PatchProxy.isSupport(new Object[]{imageType, view}, this, changeQuickRedirect, 1035966)) {
            PatchProxy.accessDispatch(new Object[]{imageType, view}, this, changeQuickRedirect, 1035966);
            return;
        }
        checkPermissionsAndOpen(0, imageType);
    }

    // 选择图片事件
    private void onSelectImageClick(int imageType, View view) {
        if (PatchProxy.isSupport(new Object[]{imageType, view}, this, changeQuickRedirect, 3929765)) {
            PatchProxy.accessDispatch(new Object[]{imageType, view}, this, changeQuickRedirect, 3929765);
            return;
        }
        checkPermissionsAndOpen(1, imageType);
    }

    /**
     * Uses the image type itself as the request code, so a result for code 2 or 3 maps straight to
     * its upload view.
     */
    private void startGalleryPick(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 6779738)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 6779738);
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), type);
    }

    /**
     * Runs only if some app handles the capture intent: records the type, names the output file
     * after it in the app's external Pictures directory, e.g. 3.png for the authorisation image,
     * and starts the camera with code 4. A later photo of the same type overwrites that file. With
     * no camera app nothing happens and no message is shown.
     */
    private void openCamera(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 2780293)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 2780293);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            pendingImageType = type;
            String imageFileName = type + ".png";
            File image = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName);
            cameraImagePath = image.getAbsolutePath();
            // The photo is written to this Uri passed as EXTRA_OUTPUT, so the result intent is not
            // read for camera pictures.
            Uri imageUri = FileUriHelper.getUri(image);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        }
    }

    /**
     * Resolves the picked file and uploads it to the matching view; non-OK results are ignored. A
     * camera result (4) reads cameraImagePath and pendingImageType, while gallery results (2 or 3)
     * resolve the returned Uri with FilePathResolver and use the request code as type. A camera
     * photo of type 2 thus sends 2.png to businessLicenseImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 15242955)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 15242955);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String imagePath = null;
        // 0 remains only when a non-camera result has no data; then imagePath stays null and
        // handling stops below.
        int imageType = 0;
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            imagePath = cameraImagePath;
            imageType = pendingImageType;
        } else if (data != null) {
            Uri imageUri = data.getData();
            // An empty resolved path ends handling silently, with no toast.
            imagePath = FilePathResolver.getPath(getContext(), imageUri, "YOUR_PRIVACY_TOKEN");
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            // For gallery picks the request code is the image type: 2 for the licence, 3 for the
            // authorisation.
            imageType = requestCode;
        }
        if (imagePath == null) {
            return;
        }
        File imageFile = new File(imagePath);
        if (imageFile.length() >= MAX_SIZE_BYTE) {
            // The toast is the only feedback; the target view keeps its previous state.
            ToastUtils.showToastText(getContext(), "上传图片大小不能超过10M");
            return;
        }
        // An unknown type yields a null view, which uploadImage ignores.
        uploadImage(getImageUploadView(imageType), imageFile);
    }

    /**
     * Puts the view into STATE_LOADING before handing the file to the presenter, so the loading
     * state shows while the upload runs; a null view or file returns without change.
     */
    private void uploadImage(ImageUploadView imageUploadView, File file) {
        if (PatchProxy.isSupport(new Object[]{imageUploadView, file}, this, changeQuickRedirect, 2235828)) {
            PatchProxy.accessDispatch(new Object[]{imageUploadView, file}, this, changeQuickRedirect, 2235828);
            return;
        }
        if (imageUploadView == null || file == null) {
            return;
        }
        imageUploadView.setUploadState(ImageUploadView.State.STATE_LOADING, null);
        presenter.onImageUploaded(imageUploadView, file);
    }

    // 图片上传（营业执照、授权书等）
    private ImageUploadView getImageUploadView(int imageType) {
        switch (imageType) {
            case REQUEST_CODE_BUSINESS_LICENSE:
                return businessLicenseImage;
            case REQUEST_CODE_AUTHORIZATION:
                return authorizationCertificateImage;
            default:
                break;
        }
        return null;
    }

    // Entry points for the listener classes of this package, which cannot reach the private handlers
    public static void forwardShowAuthorizationHelpAlt(FindAccountVerificationProxyFragment host, Void value) {
        host.showAuthorizationHelpAlt(value);
    }

    public static void forwardShowAuthorizationHelp(FindAccountVerificationProxyFragment host, Void value) {
        host.showAuthorizationHelp(value);
    }

    /**
     * Like every forward method here, it only calls the private handler on host, so a null host
     * throws NullPointerException.
     */
    public static void forwardBackRequested(FindAccountVerificationProxyFragment host, Void value) {
        host.onBackRequested(value);
    }

    public static void forwardDownloadPdf(FindAccountVerificationProxyFragment host, Void value) {
        host.downloadAuthorizationPdf(value);
    }

    public static void forwardPhoneCodeSelected(FindAccountVerificationProxyFragment host, Object item) {
        host.onPhoneCodeSelected(item);
    }

    /**
     * Passes imageType through unchanged, so the gallery request code still selects the right
     * upload view.
     */
    public static void forwardSelectImageClick(FindAccountVerificationProxyFragment host, int imageType, View view) {
        host.onSelectImageClick(imageType, view);
    }

    public static void forwardSubmitForm(FindAccountVerificationProxyFragment host, Void value) {
        host.submitForm(value);
    }

    public static void forwardTakePhotoClick(FindAccountVerificationProxyFragment host, int imageType, View view) {
        host.onTakePhotoClick(imageType, view);
    }

    public static void forwardSendCode(FindAccountVerificationProxyFragment host, View view) {
        host.sendVerificationCode(view);
    }

    public static void forwardSelectAuthorization(FindAccountVerificationProxyFragment host) {
        host.selectAuthorization();
    }

    public static void forwardSelectBusinessLicense(FindAccountVerificationProxyFragment host) {
        host.selectBusinessLicense();
    }

    /**
     * A static overload of the private instance method of the same name; the differing parameter
     * lists keep the two apart.
     */
    public static void enableCountdownButton(FindAccountVerificationProxyFragment host) {
        host.enableCountdownButton();
    }
}
