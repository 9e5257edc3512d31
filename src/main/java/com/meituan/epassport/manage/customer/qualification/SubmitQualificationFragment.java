/*
 * Drives a screen where a user submits identity and qualification images plus enterprise details
 * for verification. On view creation it binds the views, fills read-only fields from
 * CustomerViewModelUtil and shows either the hand-held ID slot (type 1) or the license slot and
 * enterprise fields (type 2). Each image slot is filled through a source dialog, a permission
 * request and a camera or gallery activity. The result is mapped back to its slot by request code
 * and handed to QualificationPresenter for upload, and a loaded license image is also sent for
 * recognition, which fills the enterprise fields. Presenter outcomes return through the
 * QualificationView callbacks, and navigation goes through the host activity as ResultCallback.
 */
package com.meituan.epassport.manage.customer.qualification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.FileUriHelper;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.epassport.manage.customer.ResultCallback;
import com.meituan.epassport.manage.customer.model.CustomerTo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelUtil;
import com.meituan.epassport.manage.utils.FilePathResolver;
import com.meituan.epassport.manage.utils.LoadingDialog;
import com.meituan.epassport.manage.utils.PermissionHelper;
import com.meituan.epassport.manage.utils.download.DownloadTask;
import com.squareup.okhttp.HttpUrl;

import java.io.File;

public class SubmitQualificationFragment extends BaseFragment implements QualificationView {

    /**
     * Created in onCreate, before any view exists; uploads, recognition and submit all go through
     * it, and its results come back through the QualificationView overrides below.
     */
    public QualificationPresenter presenter;
    /**
     * The host activity, cast in onAttach; it is checked for null before each use.
     */
    public ResultCallback navigator;

    /**
     * Values loaded once in loadCustomerData and written back into the read-only inputs on each
     * onResume.
     */
    public String changePhoneNum;
    public String customerName;
    public String managerAccount;
    public String sessionToken;
    public String accountId;
    public String companyId;
    /**
     * Camera capture state: the absolute path the camera writes to and the slot code (10 to 14) it
     * belongs to. openCamera sets both, and onActivityResult reads them when the result arrives
     * under code 15, since that code alone cannot tell which slot was meant.
     */
    public String pendingImagePath;
    public int pendingImageTarget;
    /**
     * Read from CustomerViewModelUtil.getCheckType; the values 1 and 2 choose which slot and
     * fields loadCustomerData shows, and any other value leaves the layout defaults.
     */
    public int qualificationType;

    public TextView preButton;
    public TextView nextButton;
    public CustomerFormEditText managerAccountInput;
    public CustomerFormEditText customerNameInput;
    public CustomerFormEditText changePhoneInput;
    public TextView firstImageTitle;
    public ImageUploadView handIdcardImage;
    public ImageUploadView licenseImage;
    public ImageUploadView idcardFrontImage;
    public ImageUploadView idcardBackImage;
    public ImageUploadView applyImage;

    public LinearLayout enterpriseLayout;
    public CustomerFormEditText enterpriseNameInput;
    public CustomerFormEditText enterprisePersonInput;
    public CustomerFormEditText licenseNumInput;

    /**
     * Created lazily on first show and then reused for every slot.
     */
    public BottomSheetDialog imageSourceDialog;
    /**
     * Shown when the permission request fails; created once and not shown again while it is
     * already on screen.
     */
    public LoadingDialog permissionDialog;
    public TextView downloadApplyPaper;

    // Opens the downloaded PDF once the download task reports its uri
    @SuppressLint("HandlerLeak")
    public Handler pdfOpenHandler = new Handler() {
        @Override public void handleMessage(@NonNull Message msg) {
            // Only messages whose what is 1000 are handled, and the bundle is expected to carry
            // the file Uri under "uri".
            if (msg.what == 1000) {
                Bundle data = msg.getData();
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = (Uri) data.get("uri");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // The read-grant flag lets the viewing app read the content uri of the
                    // downloaded file.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/pdf");
                    startActivity(intent);
                } catch (Exception ignore) { }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding the presenter here ensures it exists before onViewCreated wires listeners that
        // call it.
        presenter = new QualificationPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ManageResources.Layout2.customer_submit_qualification_layout, container, false);
    }

    @Override public void onResume() {
        super.onResume();
        // Re-applies the stored values so returning to this fragment shows the loaded customer
        // data again; the views exist by now because onResume follows onViewCreated.
        restoreInputs();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The activity title is set again whenever the fragment becomes visible, not only on
            // creation.
            getActivity().setTitle("提交认证材料");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("提交认证材料");
        // Order matters: loadCustomerData writes into views found by bindViews, and the listeners
        // use both those views and the loaded accountId.
        bindViews(view);
        loadCustomerData();
        bindClickListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ResultCallback; otherwise this cast throws
        // ClassCastException during attach.
        navigator = (ResultCallback) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending open-PDF message so the handler does not start an activity for a
        // destroyed fragment.
        pdfOpenHandler.removeMessages(1000);
        // Ends any loading indicator still shown through the presenter.
        presenter.hideLoading();
    }

    private void restoreInputs() {
        customerNameInput.setText(customerName);
        managerAccountInput.setText(managerAccount);
        changePhoneInput.setText(changePhoneNum);
    }

    private void bindViews(View view) {
        preButton = view.findViewById(ManageResources.Id.pre_btn);
        nextButton = view.findViewById(ManageResources.Id.next_btn);
        preButton.setTextColor(ThemeColors.getThemeColor());
        // SRC_IN tints the button background with the theme color while keeping the drawable's
        // shape.
        nextButton.getBackground().setColorFilter(ThemeColors.getThemeColor(), PorterDuff.Mode.SRC_IN);

        managerAccountInput = view.findViewById(ManageResources.Id.manager_account);
        customerNameInput = view.findViewById(ManageResources.Id.customer_name);
        changePhoneInput = view.findViewById(ManageResources.Id.change_phone_num);
        firstImageTitle = view.findViewById(ManageResources.Id.first_image_title);
        handIdcardImage = view.findViewById(ManageResources.Id.hand_idcard_image);
        licenseImage = view.findViewById(ManageResources.Id.license_image);
        idcardFrontImage = view.findViewById(ManageResources.Id.idcard_front_image);
        idcardBackImage = view.findViewById(ManageResources.Id.idcard_back_image);
        applyImage = view.findViewById(ManageResources.Id.apply_image);

        enterpriseLayout = view.findViewById(ManageResources.Id.enterprise_layout);
        enterpriseNameInput = view.findViewById(ManageResources.Id.enterprise_name);
        enterprisePersonInput = view.findViewById(ManageResources.Id.enterprise_person_name);
        licenseNumInput = view.findViewById(ManageResources.Id.license_num);
        downloadApplyPaper = view.findViewById(ManageResources.Id.down_load_apply_paper);
        downloadApplyPaper.setTextColor(ThemeColors.getThemeColor());
    }

    private void loadCustomerData() {
        accountId = CustomerViewModelUtil.getAccountId(getActivity());
        companyId = CustomerViewModelUtil.getRequestCode(getActivity());
        sessionToken = CustomerViewModelUtil.getResponseCode(getActivity());
        qualificationType = CustomerViewModelUtil.getCheckType(getActivity());
        changePhoneNum = CustomerViewModelUtil.getPhone(getActivity());
        managerAccount = CustomerViewModelUtil.getLogin(getActivity());
        customerName = CustomerViewModelUtil.getCustomerName(getActivity());
        customerNameInput.setText(customerName);
        managerAccountInput.setText(managerAccount);
        changePhoneInput.setText(changePhoneNum);

        // Type 1 shows the hand-held ID slot and hides the license slot and enterprise fields;
        // type 2 does the reverse. The ID front, ID back and apply slots stay in both cases.
        if (qualificationType == 1) {
            firstImageTitle.setText("手持身份证照片");
            handIdcardImage.setVisibility(View.VISIBLE);
            licenseImage.setVisibility(View.GONE);
            enterpriseLayout.setVisibility(View.GONE);
            licenseNumInput.setVisibility(View.GONE);
        } else if (qualificationType == 2) {
            firstImageTitle.setText("提交证明材料");
            handIdcardImage.setVisibility(View.GONE);
            licenseImage.setVisibility(View.VISIBLE);
            enterpriseLayout.setVisibility(View.VISIBLE);
            licenseNumInput.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        // These three fields only display loaded values, so focus is disabled to block editing.
        managerAccountInput.getEditText().setFocusable(false);
        customerNameInput.getEditText().setFocusable(false);
        changePhoneInput.getEditText().setFocusable(false);

        handIdcardImage.setOnAddClickListener(this::showHandIdcardPicker);
        licenseImage.setOnAddClickListener(this::showLicensePicker);
        // When a license upload finishes, its image URL goes to recognition; the answer comes back
        // in onLicenseRecognized or onRecognizeError.
        licenseImage.setOnLoadSuccessListener(this::recognizeLicense);
        idcardFrontImage.setOnAddClickListener(this::showIdcardFrontPicker);
        idcardBackImage.setOnAddClickListener(this::showIdcardBackPicker);
        applyImage.setOnAddClickListener(this::showApplyImagePicker);
        downloadApplyPaper.setOnClickListener(this::downloadApplyPaperFile);

        preButton.setOnClickListener(this::onPreButtonClick);
        nextButton.setOnClickListener(this::onNextButtonClick);
    }

    private void showHandIdcardPicker() {
        // Slot codes used throughout: 10 ID front, 11 ID back, 12 hand-held ID, 13 license and 14
        // apply image; getUploadView maps them back to views.
        showImageSourceDialog(12);
    }

    private void showLicensePicker() {
        showImageSourceDialog(13);
    }

    private void recognizeLicense(String imageUrl) {
        presenter.recognizeLicense(accountId, imageUrl);
    }

    private void showIdcardFrontPicker() {
        showImageSourceDialog(10);
    }

    private void showIdcardBackPicker() {
        showImageSourceDialog(11);
    }

    private void showApplyImagePicker() {
        showImageSourceDialog(14);
    }

    private void showImageSourceDialog(int requestCode) {
        if (imageSourceDialog == null) {
            imageSourceDialog = new BottomSheetDialog(getContext());
            imageSourceDialog.setContentView(ManageResources.Layout2.dialog_take_phote_select_image);
        }
        View takePhoto = imageSourceDialog.findViewById(ManageResources.Id.take_photo);
        if (takePhoto != null) {
            // Listeners are rebound on every show so the lambdas capture the current code;
            // otherwise the cached dialog would keep routing picks to the slot it was first opened
            // for.
            takePhoto.setOnClickListener(v -> onTakePhotoClicked(requestCode, v));
        }
        View selectImage = imageSourceDialog.findViewById(ManageResources.Id.select_image);
        if (selectImage != null) {
            selectImage.setOnClickListener(v -> onSelectImageClicked(requestCode, v));
        }
        imageSourceDialog.show();
    }

    // type 0 opens the camera, type 1 the gallery
    private void requestPickPermission(final int type, final int requestCode) {
        // Both storage and camera are requested whichever source was chosen.
        String[] permission = new String[] { "Storage", "Camera" };
        PermissionHelper.getInstance().requestPermissions(getActivity(), "PRIVACY_TOKEN_PLACEHOLDER", new PermissionHelper.PermissionCallback() {
            @Override public void onPermissionResult(String permission, boolean granted) { }
            @Override public void onResult(boolean success) {
                if (success) {
                    if (type == 0) {
                        openCamera(requestCode);
                        // The dialog closes after the launch; if openCamera returned early because
                        // no camera app exists, the dialog still closes.
                        imageSourceDialog.dismiss();
                    } else if (type == 1) {
                        openGallery(requestCode);
                        imageSourceDialog.dismiss();
                    }
                } else {
                    // On refusal nothing is launched and the source dialog stays open.
                    if (permissionDialog == null) {
                        permissionDialog = new LoadingDialog(getActivity(), true);
                    }
                    if (!permissionDialog.isDialogShowing()) {
                        permissionDialog.showDialog("", "");
                    }
                }
            }
        }, permission);
    }

    private void openCamera(int requestCode) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app that handles image capture, the method returns before touching
        // pendingImageTarget, so the earlier pending state is kept.
        if (cameraIntent.resolveActivity(getContext().getPackageManager()) == null) {
            return;
        }

        pendingImageTarget = requestCode;
        // The file is named after the slot, e.g. slot 13 writes 13.png in the app's external
        // pictures directory, so retaking a photo for the same slot overwrites the earlier file.
        String filename = requestCode + ".png";
        File imageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(imageDir, filename);
        pendingImagePath = imageFile.getAbsolutePath();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getUri(imageFile));
        // 15 is the camera request code; the target view is kept in pendingImageTarget
        startActivityForResult(cameraIntent, 15);
    }

    private void openGallery(int requestCode) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The slot code itself is the request code, e.g. a gallery pick for 13 comes back as 13
        // and lands in licenseImage.
        startActivityForResult(galleryIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, leaving the slot unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        int targetCode;
        String imagePath = null;

        // The path and slot come from the state saved in openCamera, e.g. a photo taken for slot
        // 13 arrives as 15 and is routed back to 13.
        if (requestCode == 15) {
            targetCode = pendingImageTarget;
            imagePath = pendingImagePath;
        } else {
            // A gallery result without data leaves imagePath null, so the null check below
            // returns.
            if (data == null) {
                targetCode = 0;
            } else {
                Uri imageUri = data.getData();
                // The content uri is resolved to a file path, and an empty result aborts the
                // upload.
                imagePath = FilePathResolver.getPath(getContext(), imageUri, "PRIVACY_TOKEN_PLACEHOLDER");
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                targetCode = requestCode;
            }
        }

        if (imagePath == null) {
            return;
        }

        File file = new File(imagePath);
        // 10 MB upload limit
        if (file.length() >= 10485760L) {
            ToastUtils.showToastText(getContext(), "上传图片大小不能超过10M");
            return;
        }

        // An unknown code gives null from getUploadView, and uploadImage then does nothing.
        ImageUploadView view = getUploadView(targetCode);
        uploadImage(view, file);
    }

    private ImageUploadView getUploadView(int requestCode) {
        switch (requestCode) {
            case 12:
                return handIdcardImage;
            case 13:
                return licenseImage;
            case 10: return idcardFrontImage;
            case 11: return idcardBackImage;
            case 14: return applyImage;
        }
        // Codes outside 10 to 14, including the 0 set for a gallery result without data, map to no
        // view.
        return null;
    }

    private void uploadImage(ImageUploadView view, File file) {
        if (view == null || file == null) {
            return;
        }
        // The slot enters its loading state first, and the presenter receives the view itself
        // along with the file.
        view.setUploadState(ImageUploadView.State.STATE_LOADING, null);
        presenter.uploadFile(view, file);
    }

    private void submitQualification() {
        // The enterprise fields are read whatever the type, so for type 1 they carry whatever the
        // hidden inputs hold.
        CustomerTo customer = new CustomerTo(
                enterpriseNameInput.getText(),
                enterprisePersonInput.getText(),
                licenseNumInput.getText()
        );
        // The password is read from the view model at submit time, not cached with the other
        // values.
        String password = CustomerViewModelUtil.getPassword(getActivity());
        // All five slots are sent whatever the type. The last argument is true only when the work
        // type is CustomerScene.FORGET_PASSWORD.
        presenter.submitInfo(
                accountId,
                companyId,
                sessionToken,
                customer,
                qualificationType,
                password,
                applyImage.getUploadImage(),
                idcardFrontImage.getUploadImage(),
                idcardBackImage.getUploadImage(),
                handIdcardImage.getUploadImage(),
                licenseImage.getUploadImage(),
                CustomerViewModelUtil.getWorkType(getActivity()) == CustomerScene.FORGET_PASSWORD);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override public void showLoading() {
        setLoading(true);
    }

    @Override public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void onUploadSuccess(ImageUploadView view, UploadFileInfo.FileInfo fileInfo) { }

    @Override
    public void onUploadError(ImageUploadView view, Throwable e) {
        // Only ApiException2 failures show the retry toast; other errors pass silently.
        if (e instanceof ApiException2) {
            ToastUtils.showToastText(getContext(), "图片上传失败，请重试");
        }
    }

    @Override
    public void onLicenseRecognized(RecognizeLicenseInfo recognizeInfo) {
        // A null result leaves the enterprise fields as they are; otherwise all three are
        // overwritten.
        if (recognizeInfo == null) {
            return;
        }
        enterpriseNameInput.setText(recognizeInfo.getName());
        enterprisePersonInput.setText(recognizeInfo.getLegalPerson());
        licenseNumInput.setText(recognizeInfo.getNumber());
    }

    @Override
    public void onRecognizeError(Throwable e) {
        if (e instanceof ApiException2) {
            ApiException2 api = (ApiException2) e;
            // Shows the server message when there is one, and a generic failure text otherwise.
            if (TextUtils.isEmpty(api.getErrorMessage())) {
                ToastUtils.showToastText(getContext(), "识别失败！");
            } else {
                ToastUtils.showToastText(getContext(), api.getErrorMessage());
            }
        }
    }

    @Override public void onNavigateToChecking() {
        if (navigator != null) {
            // The host activity receives the next screen's name as a string message.
            navigator.onMessage("CheckingFragment");
        }
    }

    @Override
    public void onAuthError(Throwable t) {
        // Only ApiException2 errors are forwarded to the host; others are dropped.
        if (t instanceof ApiException2) {
            if (navigator != null) {
                navigator.onError(t);
            }
        }
    }

    private void downloadApplyPaperFile(View view) {
        final String paperUrl = "https://storage.example/epassport-account-default-bucket/769b71e6-b47c-4595-8ab7-c38c75fef523?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=4738317552&Signature=YOUR_SIGNATURE&filename=%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%B7%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6.pdf";
        // The fixed URL is still checked, and if HttpUrl cannot parse it the download is skipped
        // without any message.
        if (TextUtils.isEmpty(paperUrl) || HttpUrl.parse(paperUrl) == null) {
            return;
        }

        ToastUtils.showToastText(getContext(), "开始下载");
        // The task gets pdfOpenHandler so the finished download can be posted back and opened as a
        // PDF.
        DownloadTask downloadTask = new DownloadTask(getContext(), pdfOpenHandler, "pdf");
        downloadTask.execute(paperUrl);
    }

    private void onPreButtonClick(View view) {
      // The previous button hands control back to the host through onComplete.
      if(navigator!=null)
          navigator.onComplete();
    }

    private void onNextButtonClick(View view) {
        submitQualification();
    }

    private void onTakePhotoClicked(int requestCode, View view) {
        // In requestPickPermission, 0 selects the camera and 1 the gallery.
        requestPickPermission(0, requestCode);
    }

    private void onSelectImageClicked(int requestCode, View view) {
        requestPickPermission(1, requestCode);
    }

    // Entry points for the listener classes of this package, which cannot reach the private handlers
    public static void dispatchNextButtonClick(SubmitQualificationFragment host, View view) {
        host.onNextButtonClick(view);
    }

    public static void dispatchPreButtonClick(SubmitQualificationFragment host, View view) {
        host.onPreButtonClick(view);
    }

    public static void dispatchTakePhoto(SubmitQualificationFragment host, int requestCode, View view) {
        host.onTakePhotoClicked(requestCode, view);
    }

    public static void dispatchSelectImage(SubmitQualificationFragment host, int requestCode, View view) {
        host.onSelectImageClicked(requestCode, view);
    }

    public static void dispatchDownloadApplyPaper(SubmitQualificationFragment host, View view) {
        host.downloadApplyPaperFile(view);
    }

    public static void dispatchShowHandIdcardPicker(SubmitQualificationFragment host) {
        host.showHandIdcardPicker();
    }

    public static void dispatchShowLicensePicker(SubmitQualificationFragment host) {
        host.showLicensePicker();
    }

    public static void dispatchShowIdcardFrontPicker(SubmitQualificationFragment host) {
        host.showIdcardFrontPicker();
    }

    public static void dispatchShowIdcardBackPicker(SubmitQualificationFragment host) {
        host.showIdcardBackPicker();
    }

    public static void dispatchShowApplyImagePicker(SubmitQualificationFragment host) {
        host.showApplyImagePicker();
    }

    /**
     * Forwards the URL to license recognition, the same path that a finished license upload takes.
     */
    public static void dispatchRequestApplyPaper(SubmitQualificationFragment host, String url) {
        host.recognizeLicense(url);
    }
}
