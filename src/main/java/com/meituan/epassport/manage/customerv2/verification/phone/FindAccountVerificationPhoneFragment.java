/*
 * Runs the identity check step of account recovery, in one of two modes chosen by the check type
 * read from the host activity. Type 1 asks only for a name and ID number. Any other type also asks
 * for a phone number with a country dial code and an SMS code. When the view is created, the
 * fragment fills the fields, configures them for the mode and binds throttled clicks to private
 * handlers that validate input and call the presenter. The presenter reports back through the
 * PhoneVerificationView callbacks. The host activity must implement AccountDialogController, which
 * handles both the back button and error code 2002.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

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
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customerv2.AccountDialogController;
import com.meituan.epassport.manage.customerv2.CustomerFindTracker;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.meituan.epassport.manage.customerv2.weight.LegalPersonNameView;
import com.meituan.epassport.base.utils.DensityUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class FindAccountVerificationPhoneFragment extends BaseFragment implements PhoneVerificationView {
    /**
     * Dial code sent with the phone number. It is set to 86 only in the phone path, so it stays 0
     * for type 1, where it is never sent.
     */
    public int interCode;
    public TextView accountTitle;
    public TextView accountSubhead;
    public TextView findAccountTips;
    public CustomerFormEditText phoneEdit;
    public LegalPersonNameView nameView;
    public CustomerFormEditText authCodeEdit;
    public CustomerFormEditText idCardEdit;
    public TextView personNameTip;
    public TextView preButton;
    public TextView nextButton;
    /**
     * Set in configureViewsByType; 1 selects the identity-only mode and every other value selects
     * the phone mode.
     */
    public int accountType;
    /**
     * Created only in the phone path, so it and interCodeDropDown stay null for type 1; later uses
     * null-check them.
     */
    public CountdownButton countdownButton;
    public EPassportDropDown interCodeDropDown;
    public PhoneVerificationActions presenter;
    public AccountDialogController callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, so it is ready by the time clicks are bound and
        // when onDestroy calls hideLoading.
        presenter = new PhoneVerificationPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_find_account_verification_phone_layout, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // AccountDialogController.
        callback = (AccountDialogController) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before bindInputEvents: it sets accountType and creates countdownButton, both
        // of which the bindings read. Reversed, accountType would still be 0, so every type would
        // take the phone branch with a null countdown button.
        initViews(view);
        bindInputEvents();
    }

    private void initViews(View view) {
        accountTitle = view.findViewById(R.id.verification_account_title);
        accountSubhead = view.findViewById(R.id.verification_account_subhead);
        phoneEdit = view.findViewById(R.id.person_phone_edit);
        nameView = view.findViewById(R.id.person_name);
        authCodeEdit = view.findViewById(R.id.auth_code_edit);
        idCardEdit = view.findViewById(R.id.person_id_card_edit);
        personNameTip = view.findViewById(R.id.person_name_tip);
        findAccountTips = view.findViewById(R.id.find_account_tips_content);
        preButton = view.findViewById(R.id.pre_btn);
        nextButton = view.findViewById(R.id.next_btn);

        // Prefills the name from the host activity, so a name the user typed earlier shows again
        // when they return to this step.
        nameView.setName(FindAccountViewModelHelper.getLegalPersonName(getHostActivity()));
        configureViewsByType();
    }

    private void configureViewsByType() {
        accountType = FindAccountViewModelHelper.getCheckType(getHostActivity());
        // 类型 1：仅校验负责人身份信息，不需要手机号和验证码
        if (accountType == 1) {
            authCodeEdit.setVisibility(View.GONE);
            phoneEdit.setVisibility(View.GONE);
            findAccountTips.setVisibility(View.GONE);
            accountTitle.setText("身份信息验证");
            accountSubhead.setText("若您店铺的负责人已变更，请联系销售或客服处理");
            personNameTip.setText("负责人姓名");
            idCardEdit.setContentViewHint("请输入负责人的身份证号");
            nameView.setPadding(DensityUtils.dp2px(getContext(), 20), 0, 0, 0);
        } else {
            authCodeEdit.setVisibility(View.VISIBLE);
            phoneEdit.setVisibility(View.VISIBLE);
            findAccountTips.setVisibility(View.VISIBLE);
            accountTitle.setText("手机号码验证");
            accountSubhead.setText("若您公司的营业执照信息已更换，请联系销售或客服处理");
            personNameTip.setText("姓名");
            idCardEdit.setContentViewHint("请输入法定代表人的身份证号");
            nameView.setPadding(DensityUtils.dp2px(getContext(), 60), 0, 0, 0);
            // These two calls are the only places the dropdown and countdown button are created,
            // which is why type 1 leaves them null.
            initInterCodeDropDown();
            initCountdownButton();
        }
    }

    private void initInterCodeDropDown() {
        if (phoneEdit == null) {
            return;
        }
        // Set before the dropdown exists, so sending a code without ever touching the dropdown
        // still uses 86.
        interCode = 86;
        interCodeDropDown = DropDownHelper.createDropDown(
                getActivity(),
                CountryCodes.COUNTRY_CODE_LIST,
                getString(R.string.epassport_phone_inter_code_default),
                item -> onInterCodeSelected(item)
        );
        // If the helper returns no dropdown, the phone field gets no prefix, but interCode keeps
        // 86.
        if (interCodeDropDown != null) {
            phoneEdit.addPrefixView(interCodeDropDown);
        }
    }

    @SuppressWarnings("unused")
    private void onInterCodeSelected(Object obj) {
        // Selections that are not DropDownItem2 are ignored, so the current code and label are
        // kept.
        if (!(obj instanceof DropDownItem2)) {
            return;
        }
        DropDownItem2 interCodeObj = (DropDownItem2) obj;
        // The label and the code are updated together, so the shown prefix always matches the code
        // later sent to the presenter.
        interCodeDropDown.setText(interCodeObj.getLabel());
        this.interCode = interCodeObj.getCode();
    }

    private void initCountdownButton() {
        if (authCodeEdit == null) {
            return;
        }
        // Built in code and attached as a suffix inside the auth code field rather than declared
        // in the layout.
        countdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        countdownButton.setLayoutParams(layoutParams);
        countdownButton.setTextSize(14);
        countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        countdownButton.setText(getString(R.string.epassport_retrieve_code));
        countdownButton.setNeedThemeColor(true);
        countdownButton.setTextEnableColor(ContextCompat.getColorStateList(getContext(), R.color
                .epassport_sign_up_color_get_captcha));
        countdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSmsCode(view);
            }
        });
        // When the countdown completes, enableNextButton runs, which re-enables countdownButton
        // itself and does not touch nextButton.
        countdownButton.setCompletionListener(() -> enableNextButton());
        authCodeEdit.addSuffixView(countdownButton);
    }

    @SuppressWarnings("unused")
    private void sendSmsCode(View view) {
        // Spaces are removed first, so "12 345" is sent as "12345" and input made only of spaces
        // counts as empty.
        final String phone = phoneEdit.getText().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        // Account id and find category come from the host activity. The result arrives through
        // onSmsCodeSent or onSmsCodeError.
        presenter.sendSmsCode(
                FindAccountViewModelHelper.getAccountId(getHostActivity()),
                FindAccountViewModelHelper.getFindCategory(getHostActivity()),
                interCode,
                phone
        );
    }

    private void enableNextButton() {
        countdownButton.setButtonEnabled();
    }

    private void bindInputEvents() {
        // throttleFirst lets the first click through and drops any others within the next second,
        // so a double tap does not fire twice.
        RxView.clicks(preButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onBackClick(aVoid);
            }
        });

        RxView.clicks(nextButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onSubmitClick(aVoid);
            }
        });

        // Must mirror configureViewsByType. In type 1, only name and ID are tied to the next
        // button. Otherwise the phone field alone is tied to the countdown button, and all four
        // inputs are tied to the next button.
        if (accountType == 1) {
            StateRxBinder.create().addInput(nameView.getEditText())
                    .addInput(idCardEdit.getEditText())
                    .bindButton(nextButton);
        } else {
            StateRxBinder.create().addInput(phoneEdit.getEditText())
                    .bindButton(countdownButton);
            StateRxBinder.create().addInput(nameView.getEditText())
                    .addInput(idCardEdit.getEditText())
                    .addInput(phoneEdit.getEditText())
                    .addInput(authCodeEdit.getEditText())
                    .bindButton(nextButton);
        }
    }

    @SuppressWarnings("unused")
    private void onBackClick(Void aVoid) {
        // If no controller is attached, back does nothing.
        if (callback != null) {
            callback.show2();
        }
    }

    @SuppressWarnings("unused")
    private void onSubmitClick(Void aVoid) {
        submitVerification();
    }

    private void submitVerification() {
        if (accountType == 1) {
            String idCard = idCardEdit.getText();
            String legalPersonName = nameView.getName();
            // Checked again on click, so an empty name or ID shows a toast and stops before the
            // presenter is called.
            if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(legalPersonName)) {
                ToastUtils.showToastText(getContext(), getString(R.string.find_account_person_error));
                return;
            }
            presenter.submitPersonInfo(
                    FindAccountViewModelHelper.getAccountId(getHostActivity()),
                    FindAccountViewModelHelper.getFindCategory(getHostActivity()),
                    legalPersonName,
                    idCard
            );
        } else {
            String authCode = authCodeEdit.getText();
            // Stripped the same way as in sendSmsCode, so the number submitted matches the one the
            // SMS was requested for.
            String phone = phoneEdit.getText().replace(" ", "");
            String idCard = idCardEdit.getText();
            String name = nameView.getName();
            if (TextUtils.isEmpty(authCode)
                    || TextUtils.isEmpty(phone)
                    || TextUtils.isEmpty(idCard)
                    || TextUtils.isEmpty(name)) {
                ToastUtils.showToastText(getContext(), getString(R.string.find_account_legal_person_error));
                return;
            }
            // interCode is read at submit time, so if the user changes the dropdown after
            // requesting the code, the new dial code is the one sent here.
            presenter.submitLegalPersonInfo(
                    FindAccountViewModelHelper.getAccountId(getHostActivity()),
                    FindAccountViewModelHelper.getFindCategory(getHostActivity()),
                    authCode, interCode, phone, name, idCard
            );
        }
    }

    @Override
    public void onSmsCodeSent() {
        // getContext returns null once the fragment is detached, so the toast is skipped if the
        // reply arrives late. The countdown is still started when the button exists.
        if (getContext() != null) {
            ToastUtils.showToastText(getContext(), getString(R.string.epassport_sms_send_success));
        }
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
    }

    @Override
    public void onSmsCodeError(Throwable throwable) {
        // Only ApiException2 messages are shown. Any other failure passes silently.
        if (throwable instanceof ApiException2) {
            ToastUtils.showToastText(getContext(), ((ApiException2) throwable).getErrorMessage());
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        if (throwable instanceof ApiException2) {
            ApiException2 exception = (ApiException2) throwable;
            // For 2002, the step is hidden and popped only when a controller is attached.
            // Otherwise no toast is shown, but the event is still tracked below.
            if (exception.getCode() == 2002) {
                // 错误码 2002：隐藏并返回上一页
                if (callback != null) {
                    callback.hide();
                    getFragmentManager().popBackStack();
                }
            } else {
                ToastUtils.showToastText(getContext(), exception.getErrorMessage());
            }
            // Tracked for every ApiException2, including code 2002. Errors of other types are
            // neither shown nor tracked.
            CustomerFindTracker.trackEventWithResult(getHostActivity(),
                    "42252051",
                    "c_merchant_040rjogi",
                    "b_merchant_cvg2u7xx_mc",
                    exception.code);
        }
    }

    /**
     * Returns null while the fragment is detached. Every helper lookup and tracker call in this
     * class goes through it.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void refreshState() {
        // Paired with dismissPopup: this turns the loading state on and that turns it off.
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        setLoading(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires on every onStart, so each return to this screen records the page view again.
        CustomerFindTracker.trackCustomEvent(getHostActivity(),
                "c_merchant_040rjogi",
                "c_merchant_040rjogi",
                "b_merchant_khx4xyjn_mv");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dropdown exists only in the phone path. It is dismissed here so that an open list
        // does not outlive the fragment.
        if (interCodeDropDown != null) {
            interCodeDropDown.dismiss();
        }
        // Clears any loading state left by a request still in flight when the fragment is
        // destroyed.
        presenter.hideLoading();
    }

    // Entry points for the listener classes of this package, which cannot reach the private handlers
    public static void dispatchInterCodeSelected(FindAccountVerificationPhoneFragment host, Object item) {
        // Forwards to the private handler, so the same instanceof check applies.
        host.onInterCodeSelected(item);
    }

    public static void dispatchSubmitClick(FindAccountVerificationPhoneFragment host, Void value) {
        // Runs the same validation as a click on the next button, but without the one-second
        // throttle.
        host.onSubmitClick(value);
    }

    public static void dispatchBackClick(FindAccountVerificationPhoneFragment host, Void value) {
        host.onBackClick(value);
    }

    public static void dispatchSendSmsCode(FindAccountVerificationPhoneFragment host, View view) {
        // Runs the same empty-phone check as a click on the countdown button.
        host.sendSmsCode(view);
    }

    public static void enableNextButton(FindAccountVerificationPhoneFragment host) {
        // Acts on countdownButton, so it is only meaningful in the phone path, where that button
        // exists.
        host.enableNextButton();
    }
}
