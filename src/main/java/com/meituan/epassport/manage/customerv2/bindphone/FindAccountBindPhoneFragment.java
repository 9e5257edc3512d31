/*
 * A fragment step that lets a user enter a new phone number and an SMS code, then submit them to
 * rebind the phone on the account being recovered. onAttach takes the host controller from the
 * context, onCreate builds the presenter, and onViewCreated looks up the views, builds the country
 * picker and countdown button, then wires the clicks. Small listener classes in this package reach
 * the private handlers through the static bridge methods at the end of the class. The fields
 * countryCode and phoneNumber are shared state: the picker and the input handlers write them, and
 * the requests and the success dialog read them. The presenter reports progress and results back
 * through the FindAccountView callbacks.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.TipsDialog;
import com.meituan.epassport.manage.bindphone.EPassportAlreadyBindPhoneDialog;
import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customerv2.AccountDialogController;
import com.meituan.epassport.manage.customerv2.CustomerFindTracker;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FindAccountBindPhoneFragment extends BaseFragment implements FindAccountView {

    /**
     * A static hook checked at the top of every method here. When PatchProxy reports a replacement
     * for the method's id, the call is handed to accessDispatch, and that result is returned or
     * the method returns. The local body then never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onAttach from the hosting context. It stays null before attach, so every use is
     * null-checked.
     */
    public AccountDialogController host;
    public TextView preButton, nextButton;
    public CustomerFormEditText phoneEdit, authCodeEdit;
    public CountdownButton sendCodeButton;
    public FindAccountPresenter presenter;
    public TextView findAccountTipsText;
    public EPassportDropDown countryDropDown;
    /**
     * Starts at 86 in initCountryCode and changes only when a DropDownItem2 is selected. It is
     * sent with both the code request and the submit.
     */
    public int countryCode;
    /**
     * Written by sendCode with spaces removed and by onNextClick as typed. showSubmitSuccess
     * prints whichever value was written last.
     */
    public String phoneNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4519400)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4519400);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists and receives this fragment as the view
        // it reports to.
        presenter = new FindAccountPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 8910303)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 8910303);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.customer_find_account_change_phone_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6777281)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6777281);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because bindClicks uses sendCodeButton and both edit fields,
        // which only exist after it runs.
        bindViews(view);
        bindClicks();
    }
    
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10390625)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10390625);
            return;
        }
        super.onAttach(context);
        // If the hosting activity does not implement AccountDialogController, this cast throws
        // ClassCastException and the fragment cannot attach.
        host = (AccountDialogController) context;
    }

    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 15663065)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 15663065);
            return;
        }
        phoneEdit = (CustomerFormEditText) view.findViewById(R.id.person_phone_edit);
        authCodeEdit = (CustomerFormEditText) view.findViewById(R.id.auth_code_edit);
        findAccountTipsText = (TextView) view.findViewById(R.id.find_account_tips_content);
        
        preButton = (TextView) view.findViewById(R.id.pre_btn);
        nextButton = (TextView) view.findViewById(R.id.next_btn);
        
        // updateHint and initCountryCode read phoneEdit, and initSendCodeButton reads
        // authCodeEdit, so these calls must follow the lookups above.
        updateHint();
        initCountryCode();
        initSendCodeButton();
    }

    private void updateHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12339747)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12339747);
            return;
        }
        // Check type 1 gets the hint asking for the responsible person's new number and shows the
        // extra tips text. Any other value gets the plain new-number hint and hides the tips.
        if (FindAccountViewModelHelper.getCheckType(getActivity2()) == 1) {
            phoneEdit.setContentViewHint("请输入负责人新手机号码");
            findAccountTipsText.setVisibility(View.VISIBLE);
        } else {
            phoneEdit.setContentViewHint("请输入新手机号码");
            findAccountTipsText.setVisibility(View.GONE);
        }
    }

    private void initSendCodeButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5631576)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5631576);
            return;
        }
        // Without the code field there is nowhere to attach the button, so sendCodeButton stays
        // null.
        if (authCodeEdit == null) {
            return;
        }
        // The button is built in code and placed as a suffix view inside the code field,
        // vertically centred next to the input.
        sendCodeButton = new CountdownButton(getContext());
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        sendCodeButton.setLayoutParams(layoutParams);
        sendCodeButton.setTextSize(14);
        sendCodeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        sendCodeButton.setText(getString(R.string.epassport_retrieve_code));
        sendCodeButton.setNeedThemeColor(true);
        sendCodeButton.setTextEnableColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        // A click goes to sendCode. When the countdown finishes, the completion listener calls
        // enableSendCodeButton.
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        sendCodeButton.setCompletionListener(new CountdownFinishListener(this));
        authCodeEdit.addSuffixView(sendCodeButton);
        
    }

    private void sendCode(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 914791)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 914791);
            return;
        }
        // Spaces are stripped before the check, so "123 4567 8901" is sent as "12345678901". Input
        // made only of spaces becomes empty.
        phoneNumber = phoneEdit.getText().replace(" ", "");
        // An empty number shows a toast, and no request is made.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        // This four-argument overload only requests a code. The code itself is checked later, in
        // the longer overload used by onNextClick.
        presenter.sendSmsCode(FindAccountViewModelHelper.getAccountId(getActivity2()),
                FindAccountViewModelHelper.getFindCategory(getActivity2()), countryCode, phoneNumber);
    }

    private void enableSendCodeButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7553700)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7553700);
            return;
        }
        // Reached only from CountdownFinishListener when the countdown ends.
        sendCodeButton.setButtonEnabled();
    }

    private void initCountryCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2351444)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2351444);
            return;
        }
        if (phoneEdit == null) {
            return;
        }
        // The default is set before the drop-down exists. It is not read from the default label,
        // so changing one does not change the other.
        countryCode = 86;
        countryDropDown = DropDownHelper.createDropDown(getActivity(), CountryCodes.COUNTRY_CODE_LIST,
                getString(R.string.epassport_phone_inter_code_default),
                new DropDownSelectListener(this));
        // If no drop-down is created, the field shows no picker and countryCode stays at its
        // default.
        if (countryDropDown != null) {
            phoneEdit.setDropDown(countryDropDown);
        }
    }

    private void onCountrySelected(final Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 6783187)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 6783187);
            return;
        }
        // Any other object type is ignored, so the label and the code stay as they were.
        if (obj instanceof DropDownItem2) {
            final DropDownItem2 item = (DropDownItem2) obj;
            countryDropDown.setText(item.getText());
            countryCode = item.getCode();
        }
    }

    private void bindClicks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12253232)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12253232);
            return;
        }
        // throttleFirst passes the first click and drops any others within one second. For
        // example, taps at 0 ms and 400 ms give one call, and a tap at 1200 ms gives a second one.
        RxView.clicks(preButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new PreClickAction(this));
        
        RxView.clicks(nextButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new NextClickAction(this));

        // The send-code button is linked to the phone input alone. The next button is linked to
        // both the phone input and the code input.
        StateRxBinder.getInstance().bindInput(phoneEdit.getEditText()).bindButton(sendCodeButton);
        StateRxBinder.getInstance().bindInput(phoneEdit.getEditText()).bindInput(authCodeEdit.getEditText()).bindButton(nextButton);
    }
    
    private void onPreClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 9144619)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 9144619);
            return;
        }
        // show2 on the host is called only when the fragment has been attached.
        if (this.host != null) {
            host.show2();
        }
    }
    
    private void onNextClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 10202416)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 10202416);
            return;
        }
        // Here the phone text is used as typed, spaces included, unlike in sendCode.
        String authText = authCodeEdit.getText();
        phoneNumber = phoneEdit.getText();
        // Both fields are required. A missing value in either shows the same toast and stops the
        // submit.
        if (TextUtils.isEmpty(authText) || TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToastText(getContext(), getString(R.string.find_account_legal_person_error));
            return;
        }
        // The boolean argument is true only when the work type is CustomerScene.FORGET_PASSWORD.
        // The code and the number go to the same presenter method as in sendCode, through its
        // longer overload.
        presenter.sendSmsCode(FindAccountViewModelHelper.getAccountId(getActivity2()),
                FindAccountViewModelHelper.getFindCategory(getActivity2()), countryCode, phoneNumber, authText,
                FindAccountViewModelHelper.getWorkType(getActivity2()) == CustomerScene.FORGET_PASSWORD, 0);
    }

    @Override
    public FragmentActivity getActivity2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14391917)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14391917);
        }
        // Returns the plain activity, which is null while the fragment is detached.
        return FindAccountBindPhoneFragment.this.getActivity();
    }

    @Override
    public void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4693905)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4693905);
            return;
        }
        // Pairs with dismissPopup: this one turns the loading state on and dismissPopup turns it
        // off.
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5253041)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5253041);
            return;
        }
        setLoading(false);
    }

    @Override
    public void showSmsSent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4246563)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4246563);
            return;
        }
        // getContext is null after detach, so the toast is skipped. The countdown starts only if
        // the button was built.
        if (getContext() != null) {
            ToastUtils.showToastText(getContext(), getString(R.string.epassport_sms_send_success));
        }
        if (sendCodeButton != null) {
            sendCodeButton.startCountdown();
        }
    }

    @Override
    public void showSmsError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 9148891)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 9148891);
            return;
        }
        // Only ApiException2 messages are shown. Any other throwable is dropped silently.
        if (throwable instanceof ApiException2) {
            ToastUtils.showToastText(getContext(), ((ApiException2) throwable).getErrorMessage());
        }
    }

    @Override
    public void showSubmitSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 650991)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 650991);
            return;
        }
        // The host is hidden first. Then exactly one of the two dialogs below is shown, chosen by
        // the find category.
        if (host != null) {
            host.hide();
        }
        // For the category "COMPANY_AGENT_MOBILE", this success callback shows the rebind-failure
        // dialog. Every other category gets the success dialog. Both dialogs are set so they
        // cannot be dismissed, so only their button, which finishes the activity, closes them.
        if (FindAccountViewModelHelper.getFindCategory(getActivity2()).equals("COMPANY_AGENT_MOBILE")) {
            TipsDialog.create(getActivity2())
                    .setIcon(R.drawable.customer_find_account_failed)
                    .setTitleRes(R.string.find_account_phone_rebind_fail)
                    .setTipsRes(R.string.find_account_phone_rebind_fail_tips)
                    .setTipsGravity(Gravity.CENTER_HORIZONTAL)
                    .setDismissible(false)
                    .setButtonRes(R.string.epassport_i_know, new FailureDialogListener(this))
                    .show();
        } else {
            // The body has two lines, the account login and then phoneNumber. An example is
            // "账号名：abc\n手机号码：12345678901", where the labels read account name and phone number.
            StringBuilder tips = new StringBuilder();
            tips.append("账号名：")
                    .append(FindAccountViewModelHelper.getLogin(getActivity2()))
                    .append("\n")
                    .append("手机号码：")
                    .append(phoneNumber);
            TipsDialog.create(getActivity2())
                    .setIcon(R.drawable.customer_find_account_success)
                    .setTitleRes(R.string.find_account_phone_rebind_success)
                    .setTipsText(tips.toString())
                    .setTipsGravity(Gravity.CENTER_HORIZONTAL)
                    .setDismissible(false)
                    .setButtonRes(R.string.epassport_i_know, new SuccessDialogListener(this))
                    .show();
        }
        // The event is tracked with result 0 on this path. showSubmitError sends the API error
        // code under the same identifiers instead.
        CustomerFindTracker.trackEventWithResult(getActivity2(), "42252055",
                "c_merchant_o9w6arld", "b_merchant_qilkh5tr_mc", 0);
    }
    
    private void onFailureDialogDismiss(final TipsDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 15487234)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 15487234);
            return;
        }
        // The dialog is dismissed before the activity finishes, so the whole flow ends here.
        dialog.dismiss();
        getActivity().finish();
    }

    private void onSuccessDialogDismiss(final TipsDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 4133802)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 4133802);
            return;
        }
        // Same steps as the failure path: dismiss the dialog, then finish the activity.
        dialog.dismiss();
        getActivity().finish();
    }

    @Override
    public void showSubmitError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 4275331)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 4275331);
            return;
        }
        // Only ApiException2 shows a toast and is tracked. Other errors leave no trace on screen
        // or in tracking.
        if (throwable instanceof ApiException2) {
            ToastUtils.showToastText(getContext(), ((ApiException2) throwable).getErrorMessage());
            CustomerFindTracker.trackEventWithResult(getActivity2(), "42252055",
                    "c_merchant_o9w6arld", "b_merchant_qilkh5tr_mc",
                    ((ApiException2) throwable).code);
        }
    }

    @Override
    public void showAccountConflict(final Map<String, Object> params, String content) {
        if (PatchProxy.isSupport(new Object[]{params, content}, this, changeQuickRedirect, 7196976)) {
            PatchProxy.accessDispatch(new Object[]{params, content}, this, changeQuickRedirect, 7196976);
            return;
        }
        // The conflict message reaches the dialog through its arguments under the key "content".
        final EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        dialog.setListener(new EPassportAlreadyBindPhoneDialog.BindPhoneListener() {
            @Override
            public void onBind() {
                // Binding again sends the same params map with forceBind set to "1" added, then
                // closes the dialog. dismissAllowingStateLoss avoids an exception if the state has
                // already been saved. Cancelling does nothing and leaves the user on this page.
                params.put("forceBind", String.valueOf(1));
                presenter.submitPhoneRequest(params);
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9817449)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9817449);
            return;
        }
        super.onStart();
        // This runs on every onStart, so each return to the foreground logs the page event again.
        CustomerFindTracker.trackSimpleEvent(getActivity2(), "42252055", "c_merchant_o9w6arld");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6398717)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6398717);
            return;
        }
        super.onDestroy();
        // The country popup is closed so it does not remain after the fragment is destroyed.
        if (countryDropDown != null) {
            countryDropDown.dismissPopup();
        }
    }

    /**
     * These static bridges let the separate listener classes in this package call the private
     * handlers. Each one only forwards its arguments.
     */
    public static void onSendCodeClick(FindAccountBindPhoneFragment fragment, View view) {
        fragment.sendCode(view);
    }

    public static void onFailureDialogDismiss(FindAccountBindPhoneFragment fragment, TipsDialog dialog) {
        fragment.onFailureDialogDismiss(dialog);
    }

    public static void onCountrySelectedStatic(FindAccountBindPhoneFragment fragment, Object obj) {
        fragment.onCountrySelected(obj);
    }

    public static void onPreClickStatic(FindAccountBindPhoneFragment fragment, Void aVoid) {
        fragment.onPreClick(aVoid);
    }

    public static void enableSendCodeStatic(FindAccountBindPhoneFragment fragment) {
        fragment.enableSendCodeButton();
    }

    public static void onSuccessDialogDismiss(FindAccountBindPhoneFragment fragment, TipsDialog dialog) {
        fragment.onSuccessDialogDismiss(dialog);
    }

    public static void onNextClickStatic(FindAccountBindPhoneFragment fragment, Void aVoid) {
        fragment.onNextClick(aVoid);
    }
}
