/*
 * Runs the e-licence step of the find-account flow: the next button asks the presenter to
 * findVerify the account, and the TelicenseView callbacks react to what comes back. When a query
 * error with code 2029 carries a QR payload, the fragment keeps its sequence, sets qrCodeLoaded
 * and opens the mini program; on a later resume it asks the presenter for the licence by that
 * sequence, and showLicense submits verification with it. The sequence and the qrCodeLoaded flag
 * are the state shared by these paths, and the error callbacks clear the flag to stop further
 * requests. Each method first offers its call to PatchProxy and skips its own body when a redirect
 * takes it.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.ElicenseQrCode;
import com.meituan.epassport.base.thirdparty.miniprogram.MiniProgramApi;
import com.meituan.epassport.base.thirdparty.miniprogram.MiniProgramCallback;
import com.meituan.epassport.base.thirdparty.miniprogram.MiniProgramDelegate;
import com.meituan.epassport.base.ui.basedialog.BaseDialog;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customerv2.AccountDialogController;
import com.meituan.epassport.manage.customerv2.CustomerFindTracker;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class FindAccountVerificationTelicenseFragment extends BaseFragment implements MiniProgramCallback, TelicenseView {

    /**
     * Static patch hook consulted at the top of every method: when PatchProxy.isSupport reports a
     * redirect for that method's id, accessDispatch runs instead and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView preButton;
    public TextView nextButton;
    /**
     * Host activity cast in onAttach; it stays null until attachment, which is why the click
     * handler and handleError check it before use.
     */
    public AccountDialogController activityCallback;
    public TelicenseActions presenter;
    public MiniProgramApi miniProgramLauncher;
    /**
     * Sequence taken from the QR payload of a 2029 query error and reused by requestELicense in
     * onResume and in the dialog, and by submitVerify; it stays null until such an error arrives.
     */
    public String sequence;
    /**
     * True from receiving a QR payload until showLicense, showELicenseError or a later failing
     * query clears it; together with a non-empty sequence it gates the request in onResume.
     */
    public boolean qrCodeLoaded;

    public FindAccountVerificationTelicenseFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15585280)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15585280);
            return;
        }
        // Starts with no pending QR code, so onResume sends nothing before the first lookup has
        // produced a payload.
        this.qrCodeLoaded = false;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7123311)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7123311);
            return;
        }
        super.onCreate(bundle);
        // Created before any view exists and kept for the whole fragment life; onDestroy releases
        // the launcher and the presenter's pending requests.
        this.presenter = new TelicensePresenter(this);
        this.miniProgramLauncher = new MiniProgramDelegate(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11512809)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11512809);
        }
        // Inflated with attachToRoot false, so the container is used only for layout parameters
        // and the fragment manager adds the view itself.
        return layoutInflater.inflate(ManageResources.Layout2.customer_find_account_verification_license_layout, viewGroup, false);
    }

    @Override
    public void onAttach(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4195630)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4195630);
            return;
        }
        super.onAttach(context);
        // Requires the host activity to implement AccountDialogController; any other host makes
        // this cast throw ClassCastException during attach.
        this.activityCallback = (AccountDialogController) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9579744)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9579744);
            return;
        }
        super.onViewCreated(view, bundle);
        // bindClicks subscribes to the button fields that bindViews fills in, so these two calls
        // must stay in this order.
        bindViews(view);
        bindClicks();
    }

    @Override
    public FragmentActivity getActivity2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 365243)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 365243);
        }
        // Returns the hosting activity as getActivity does, so it is null once the fragment is
        // detached; the view-model helper and tracker calls all go through it.
        return getActivity();
    }

    private void bindViews(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8005962)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8005962);
            return;
        }
        this.preButton = (TextView) view.findViewById(ManageResources.Id.pre_btn);
        this.nextButton = (TextView) view.findViewById(ManageResources.Id.next_btn);
    }

    private void bindClicks() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4068460)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4068460);
            return;
        }
        // throttleFirst lets the first click through and drops any others inside a one-second
        // window: taps at 0 ms, 400 ms and 1200 ms yield two events, at 0 ms and 1200 ms.
        // ResultAction receives the previous-button clicks and ErrorAction the next-button clicks.
        com.jakewharton.rxbinding.view.RxView.clicks(this.preButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new ResultAction(this));
        com.jakewharton.rxbinding.view.RxView.clicks(this.nextButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new ErrorAction(this));
    }

    private void onPreButtonClicked(Void r4) {
        Object[] objArr = {r4};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12241930)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12241930);
            return;
        }
        // Going back only asks the controller to show2; when no controller was set, the click does
        // nothing.
        AccountDialogController accountDialogController = this.activityCallback;
        if (accountDialogController != null) {
            accountDialogController.show2();
        }
    }

    private void onNextButtonClicked(Void r3) {
        Object[] objArr = {r3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16337369)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16337369);
            return;
        }
        // Starts the lookup with the account id and find category read from the activity through
        // FindAccountViewModelHelper, then logs the click with the same event the third dialog
        // button sends.
        this.presenter.findVerify(FindAccountViewModelHelper.getAccountId(getActivity2()), FindAccountViewModelHelper.getFindCategory(getActivity2()));
        CustomerFindTracker.trackEvent(getActivity2(), "42252051", "c_merchant_040rjogi", "b_merchant_3vm40atx_mc");
    }

    @Override
    public void refreshState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9814006)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9814006);
            return;
        }
        // Maps the contract's refreshState/dismissPopup pair onto BaseFragment's loading
        // indicator: true here, false in dismissPopup.
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8177950)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8177950);
            return;
        }
        setLoading(false);
    }

    @Override
    public void handleError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 868920)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 868920);
            return;
        }
        // Only ApiException2 is handled; any other throwable leaves the screen unchanged and shows
        // no message.
        if (th instanceof ApiException2) {
            ApiException2 apiException2 = (ApiException2) th;
            // Code 2002 closes this step: the controller is hidden and the fragment is popped off
            // the back stack, but only when a controller is attached. Every other code shows the
            // server's error message as a toast.
            if (apiException2.getCode() == 2002) {
                AccountDialogController accountDialogController = this.activityCallback;
                if (accountDialogController != null) {
                    accountDialogController.hide();
                    getFragmentManager().popBackStack();
                }
            } else {
                ToastUtils.showToastText(getContext(), apiException2.getErrorMessage());
            }
        }
    }

    @Override
    public void showQueryError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9526477)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9526477);
            return;
        }
        if (th instanceof ApiException2) {
            ApiException2 apiException2 = (ApiException2) th;
            // Code 2029 is the only query error that can carry a QR payload. With a payload, the
            // sequence is saved and the flag set before the launch, so a later onResume has what
            // requestELicense needs.
            if (apiException2.getCode() == 2029) {
                ElicenseQrCode elicenseQrCode = apiException2.getResponse().getElicenseQrCode();
                if (elicenseQrCode != null) {
                    this.sequence = elicenseQrCode.getSequence();
                    this.qrCodeLoaded = true;
                    this.miniProgramLauncher.openMiniProgram(elicenseQrCode.getMiniProgramId(), elicenseQrCode.getQrCodeStr(), 0);
                    return;
                }
                // A 2029 error without a payload, like any other ApiException2 code, shows the
                // message as a toast and clears the flag, so onResume stops requesting.
                ToastUtils.showToastText(getContext(), apiException2.getErrorMessage());
                this.qrCodeLoaded = false;
                return;
            }
            ToastUtils.showToastText(getContext(), apiException2.getErrorMessage());
            this.qrCodeLoaded = false;
        }
    }

    @Override
    public void showLicense() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9734070)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9734070);
            return;
        }
        // Cleared before submitting so that later resumes no longer request the licence; the
        // submission reuses the sequence saved in showQueryError.
        this.qrCodeLoaded = false;
        this.presenter.submitVerify(FindAccountViewModelHelper.getAccountId(getActivity2()), FindAccountViewModelHelper.getFindCategory(getActivity2()), this.sequence);
    }

    /**
     * Most recent dialog built for code 2051; kept so that a repeated error replaces it instead of
     * stacking a second one.
     */
    public BaseDialog dialog;

    @Override
    public void showELicenseError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8949907)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8949907);
            return;
        }
        // Cleared on every call, whatever the error type, so onResume stops requesting the
        // licence.
        this.qrCodeLoaded = false;
        if (th instanceof ApiException2) {
            ApiException2 apiException2 = (ApiException2) th;
            // Code 2051 opens a three-button dialog; other ApiException2 codes become a toast, and
            // errors of any other type produce no feedback.
            if (apiException2.getCode() == 2051) {
                BaseDialog baseDialog = this.dialog;
                if (baseDialog != null) {
                    // Any earlier dialog is dismissed and the reference dropped first, so only one
                    // such dialog is on screen.
                    baseDialog.dismissAllowingStateLoss();
                    this.dialog = null;
                }
                // The first button has an empty handler. The second retries requestELicense with
                // the stored sequence without setting qrCodeLoaded again, so it is a single
                // request and not a resume poll. The third restarts findVerify from the beginning
                // and logs the same event as the next button.
                this.dialog = new BaseDialog.Builder<>().setTitle("未获取电子营业执照信息").setMessage("请确认电子营业执照是否已授权，如未授权，请先进行授权操作").setMessageGravity(1).addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog baseDialog) {
                    }
                }).addButton("我已授权", 0, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog baseDialog) {
                        FindAccountVerificationTelicenseFragment.this.presenter.requestELicense(FindAccountVerificationTelicenseFragment.this.sequence);
                    }
                }).addButton("去授权", 1, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog baseDialog) {
                        FindAccountVerificationTelicenseFragment.this.presenter.findVerify(FindAccountViewModelHelper.getAccountId(FindAccountVerificationTelicenseFragment.this.getActivity2()), FindAccountViewModelHelper.getFindCategory(FindAccountVerificationTelicenseFragment.this.getActivity2()));
                        CustomerFindTracker.trackEvent(FindAccountVerificationTelicenseFragment.this.getActivity2(), "42252051", "c_merchant_040rjogi", "b_merchant_3vm40atx_mc");
                    }
                }).build();
                this.dialog.show(getActivity2());
                return;
            }
            ToastUtils.showToastText(getContext(), apiException2.getErrorMessage());
        }
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6326935)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6326935);
            return;
        }
        super.onStart();
        // Logged on every start, so each return to this screen counts again.
        CustomerFindTracker.trackCustomEvent(getActivity2(), "c_merchant_040rjogi", "c_merchant_040rjogi", "b_merchant_d9iijej7_mv");
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11296835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11296835);
            return;
        }
        super.onResume();
        // Sends at most one request per resume: both a saved sequence and the flag are required,
        // so a resume before any QR payload, or after showLicense or showELicenseError cleared the
        // flag, sends nothing. A null sequence fails the isEmpty check.
        if (!TextUtils.isEmpty(this.sequence) && this.qrCodeLoaded) {
            this.presenter.requestELicense(this.sequence);
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8346312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8346312);
            return;
        }
        super.onDestroy();
        // Both calls run unconditionally after super.onDestroy, so they rely on onCreate having
        // created the launcher and the presenter.
        this.miniProgramLauncher.hideLoading();
        this.presenter.hideLoading();
    }

    /**
     * Public static entry points that let callers outside the class reach the private click
     * handlers; the fragment argument must be non-null, or the call throws NullPointerException.
     */
    public static void forwardPreButtonClick(FindAccountVerificationTelicenseFragment fragment, Void v) {
        fragment.onPreButtonClicked(v);
    }

    public static void forwardNextButtonClick(FindAccountVerificationTelicenseFragment fragment, Void v) {
        fragment.onNextButtonClicked(v);
    }
}
