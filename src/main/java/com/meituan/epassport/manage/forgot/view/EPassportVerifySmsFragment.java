/*
 * Runs the phone-verification step of password recovery. The user picks an area code, enters a
 * phone number, requests an SMS code and then submits that code to fetch the accounts tied to the
 * phone. Views are looked up in initViews and wired in bindListeners, in that order, and clicks
 * come back through the static handle* entry points to private handlers. Validated input is stored
 * on EPassportFindPasswordActivity and sent through an AccountForgotPresenter built with this
 * fragment as its view, and results return through the SmsView callbacks. Every method except the
 * static entry points first asks PatchProxy for a replacement and, if it gets one, hands the call
 * over and skips its own body.
 */
package com.meituan.epassport.manage.forgot.view;

import com.meituan.epassport.base.error.ErrorHandler;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ProgressCallback;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.InputClearText;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.ServiceNavigator;
import com.meituan.epassport.manage.forgot.ForgotCodes;
import com.meituan.epassport.manage.forgot.contract.ForgotSmsContract;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.manage.forgot.presenter.AccountForgotPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Title: 验证手机号界面
 */
public class EPassportVerifySmsFragment extends BaseFragment implements ForgotSmsContract.SmsView {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class. The number
     * passed beside it differs in each method.
     */
    @SuppressWarnings("unused")
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These view fields stay null until initViews runs from onViewCreated. onSuccess checks
     * sendCodeButton because of this.
     */
    public InputClearText phoneInput;
    public InputClearText smsCodeInput;
    public CountdownButton sendCodeButton;
    public TextView inactivePhoneText;
    public Button nextButton;
    public EPassportDropDown interCodeDropDown;


    /**
     * Created in onCreate with this fragment as its view, and unsubscribed in onDestroy.
     */
    public AccountForgotPresenter presenter;
    /**
     * The area code sent with each request, converted with String.valueOf, so 86 becomes "86".
     * bindListeners sets it to 86, and it changes only when a DropDownItem2 is picked.
     */
    public int interCode;
    /**
     * Set in onAttach only when the host implements ProgressCallback. Otherwise it stays null, and
     * showAccInfo skips the onShow call.
     */
    public ProgressCallback activityCallback;

    /**
     * Selects the tracking id and key through ForgotCodes. It is 1 unless the "launch_type"
     * argument says otherwise.
     */
    public int launchType;

    public EPassportVerifySmsFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2470297)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2470297);
            return;
        }
        // The default lets a fragment built without newInstance still have a launch type. onCreate
        // replaces it when arguments exist.
        launchType = 1;
    }

    public static EPassportVerifySmsFragment newInstance(int launchType) {
        if (PatchProxy.isSupport(new Object[]{launchType}, null, changeQuickRedirect, 13718817)) {
            return (EPassportVerifySmsFragment) PatchProxy.accessDispatch(new Object[]{launchType}, null, changeQuickRedirect, 13718817);
        }
        EPassportVerifySmsFragment fragment = new EPassportVerifySmsFragment();
        Bundle bundle = new Bundle();
        // Storing the value in the arguments Bundle lets it survive when Android recreates the
        // fragment through the empty constructor.
        bundle.putInt("launch_type", launchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9471131)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9471131);
            return;
        }
        super.onAttach(context);
        // A host that does not implement ProgressCallback is accepted without error. It just
        // receives no onShow call.
        if (context instanceof ProgressCallback) {
            activityCallback = (ProgressCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7736147)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7736147);
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 1 when the key is absent, the same value as the constructor default.
            launchType = getArguments().getInt("launch_type", 1);
        }
        presenter = new AccountForgotPresenter(this);
        // Records one event per creation, using the same id that onStart and onStop pass for page
        // tracking.
        AnalyticsTracker.trackEvent(ForgotCodes.getCodeId(launchType, 0));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 13955567)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 13955567);
        }
        return inflater.inflate(ManageResources.Layout2.epassport_fragment_verfiy_sms,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6675907)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6675907);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first. bindListeners dereferences the views it assigns and would
        // throw a NullPointerException otherwise.
        initViews(view);
        bindListeners();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16568844)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16568844);
            return;
        }
        super.onStart();
        AnalyticsTracker.trackPageStart(ForgotCodes.getCodeId(launchType, 0), ForgotCodes.getCodeKey(launchType, 0));
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15436289)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15436289);
            return;
        }
        super.onStop();
        AnalyticsTracker.trackPageStop(ForgotCodes.getCodeId(launchType, 0),
                ForgotCodes.getCodeKey(launchType, 0));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14769257)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14769257);
            return;
        }
        super.onDestroy();
        // presenter is assigned only in onCreate's body, so this guard keeps destroy from failing
        // if that body never ran.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    /**
     * 监听各个view
     */
    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9875093)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9875093);
            return;
        }
        // Fills the country-code list and the default label. This relies on initViews having
        // already assigned interCodeDropDown.
        interCodeDropDown.setData(CountryCodes.COUNTRY_CODE_LIST);
        interCodeDropDown.setText(getString(ManageResources.StringRes2.epassport_phone_inter_code_default));
        // interCode is set apart from the label text. Only onInterCodeItemSelected changes both
        // together.
        interCode = 86;
        // Each listener object holds this fragment and calls back into it.
        // InterCodeDropDownClickListener, for example, goes through handleInterCodeClick.
        interCodeDropDown.setOnClickListener(new InterCodeDropDownClickListener(this));
        interCodeDropDown.setOnItemClickListener(new VerifySmsDropDownListener(this));
        sendCodeButton.setOnClickListener(new VerifySmsFirstClickListener(this));
        inactivePhoneText.setOnClickListener(new VerifySmsSecondClickListener(this));
        nextButton.setOnClickListener(new VerifySmsThirdClickListener(this));
    }

    private void onInterCodeClicked(View interCodeTv) {
        if (PatchProxy.isSupport(new Object[]{interCodeTv}, this, changeQuickRedirect, 4258805)) {
            PatchProxy.accessDispatch(new Object[]{interCodeTv}, this, changeQuickRedirect, 4258805);
            return;
        }
        // Clicking a view already marked selected only clears the mark and opens nothing. Clicking
        // an unselected view opens the country-code popup.
        if (interCodeTv.isSelected()) {
            interCodeTv.setSelected(false);
        } else {
            interCodeDropDown.showPopup();
        }
    }

    private void onInterCodeItemSelected(Object item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 12725366)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 12725366);
            return;
        }
        // Items of any other type are ignored, leaving the label and interCode unchanged. For
        // example, picking an item whose getCode() is 44 sets interCode to 44 and the label to
        // that item's text.
        if (item instanceof DropDownItem2) {
            DropDownItem2 selectItem = (DropDownItem2) item;
            interCodeDropDown.setText(selectItem.getText());
            interCode = selectItem.getCode();
        }
    }

    /**
     * 获取验证码
     *
     * @param getSmsBtn 按钮
     */
    private void onSendCodeClicked(View getSmsBtn) {
        if (PatchProxy.isSupport(new Object[]{getSmsBtn}, this, changeQuickRedirect, 6770795)) {
            PatchProxy.accessDispatch(new Object[]{getSmsBtn}, this, changeQuickRedirect, 6770795);
            return;
        }
        // The checks run in order: first an empty phone, then the InputValidator format. The first
        // failure shows a toast and sends nothing.
        String phoneText = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneText)) {
            ToastUtils.showToast(getContext(), I18nUtils.getI18nString("ep_sdk_input_phone_number_v2", getString(ManageResources.StringRes2.epassport_login_phone_hint)));
        } else if (!InputValidator.isPhoneNumber(phoneText)) {
            ToastUtils.showToast(getContext(), I18nUtils
                    .getI18nString("ep_sdk_input_correct_phone_number",
                            StringUtils.getString(ManageResources.StringRes2.epassport_validate_phone_input_effective)));
        } else {
            // The phone is saved on the activity before the request goes out, whatever the
            // request's outcome.
            EPassportFindPasswordActivity.setPhone(getActivity(), phoneText);
            // The countdown does not start here. The only call to startCountdown in this class is
            // in onSuccess.
            presenter.requestAccountSms(String.valueOf(interCode), phoneText);
        }
    }

    private void onContactServiceClicked(View contactServiceButton) {
        if (PatchProxy.isSupport(new Object[]{contactServiceButton}, this, changeQuickRedirect, 2831462)) {
            PatchProxy.accessDispatch(new Object[]{contactServiceButton}, this, changeQuickRedirect, 2831462);
            return;
        }
        ServiceNavigator.openContactService(getActivity2());
        AnalyticsTracker.trackEvent("", "", "");
    }

    private void onVerifyClicked(View nextButton) {
        if (PatchProxy.isSupport(new Object[]{nextButton}, this, changeQuickRedirect, 7648782)) {
            PatchProxy.accessDispatch(new Object[]{nextButton}, this, changeQuickRedirect, 7648782);
            return;
        }
        // Both fields are read first, but the phone is validated before the code. So with an empty
        // phone and an empty code, only the phone toast appears.
        String smsCodeText = smsCodeInput.getText().toString();
        String phoneText = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneText)) {
            ToastUtils.showToast(getContext(), I18nUtils.getI18nString("ep_sdk_input_phone_number_v2", getString(ManageResources.StringRes2.epassport_login_phone_hint)));
        } else if (!InputValidator.isPhoneNumber(phoneText)) {
            ToastUtils.showToast(getContext(), I18nUtils
                    .getI18nString("ep_sdk_input_correct_phone_number",
                            StringUtils.getString(ManageResources.StringRes2.epassport_validate_phone_input_effective)));
        } else if (TextUtils.isEmpty(smsCodeText)) {
            ToastUtils.showToast(getContext(), I18nUtils.getI18nString("ep_sdk_please_enter_verification_code", getString(ManageResources.StringRes2.epassport_dialog_captcha_is_null)));
        } else {
            // The code is stored on the activity before the account list is requested. The reply
            // is handled by the SmsView callbacks below.
            EPassportFindPasswordActivity.setVerifyCode(getActivity(), smsCodeText);
            presenter.requestAccountList(String.valueOf(interCode), phoneText, smsCodeText);
        }
    }

    private void initViews(View parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, 7927415)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, 7927415);
            return;
        }
        ((TextView) parent.findViewById(ManageResources.Id.mobile_area_code)).setText(I18nUtils.getI18nString("ep_sdk_area_code", StringUtils.getString(ManageResources.StringRes2.epassport_pw_mark_text)));
        ((TextView) parent.findViewById(ManageResources.Id.tv_mobile)).setText(I18nUtils.getI18nString("ep_sdk_phone_number", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_phone)));
        ((TextView) parent.findViewById(ManageResources.Id.tv_mobile_verfiy_code)).setText(I18nUtils.getI18nString("ep_sdk_verification_code", StringUtils.getString(ManageResources.StringRes2.epassport_captcha_number)));

        // Like the labels above, each hint and button text is looked up by an i18n key paired with
        // a string resource.
        phoneInput = parent.findViewById(ManageResources.Id.phone_number_ict);
        phoneInput.setHint(I18nUtils.getI18nString("ep_sdk_input_phone_number_v2", StringUtils.getString(ManageResources.StringRes2.epassport_phone_number)));

        sendCodeButton = parent.findViewById(ManageResources.Id.send_verify_code_btn);
        sendCodeButton.setText(I18nUtils.getI18nString("ep_sdk_get_verification_code", StringUtils.getString(ManageResources.StringRes2.epassport_retrieve_code)));

        smsCodeInput = parent.findViewById(ManageResources.Id.sms_code_ict);
        smsCodeInput.setHint(I18nUtils.getI18nString("ep_sdk_please_enter_verification_code", StringUtils.getString(ManageResources.StringRes2.epassport_sms_captcha)));

        inactivePhoneText = parent.findViewById(ManageResources.Id.btn_phone_inactive_first);
        inactivePhoneText.setText(I18nUtils.getI18nString("ep_sdk_phone_number_disabled_v2", StringUtils.getString(ManageResources.StringRes2.whether_phone_out_of_service)));

        nextButton = parent.findViewById(ManageResources.Id.commit_btn);
        nextButton.setText(I18nUtils.getI18nString("ep_sdk_next_step", StringUtils.getString(ManageResources.StringRes2.epassport_next_step)));

        interCodeDropDown = parent.findViewById(ManageResources.Id.inter_code_tv);

        // Registered here, before any countdown can start, because onSuccess calls startCountdown
        // only after the view exists.
        sendCodeButton.setCompletionListener(new VerifySmsCountdownListener(this));
        // A theme switch decides whether the inactive-phone link is shown. GONE removes it from
        // the layout entirely.
        inactivePhoneText.setVisibility(ThemeColors.isPhoneInactiveEnabled() ? View.VISIBLE : View.GONE);
        nextButton.setBackgroundResource(ThemeColors.getButtonBackground());
        // Registers both inputs as watched sources for nextButton through StateRxBinder.
        StateRxBinder.getInstance().watch(phoneInput).watch(smsCodeInput).bind((View) nextButton);
    }

    private void enableSendCodeButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3282551)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3282551);
            return;
        }
        // Makes the send button usable again. In this class it is reached from
        // onCountdownFinished.
        sendCodeButton.setButtonEnabled();
    }

    @Override
    public void onError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 6501074)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 6501074);
            return;
        }
        // When ActivityUtils reports the host activity invalid, the error is dropped without a
        // toast.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // ErrorHandler maps the throwable to an object whose description becomes the toast text.
        showToast(ErrorHandler.getInstance().handleError(throwable).getDescription());
    }


    @Override
    public void onSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2057472)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2057472);
            return;
        }
        // If the view was never created, the button is null and no countdown starts.
        if (sendCodeButton != null) {
            sendCodeButton.startCountdown();
        }
    }


    @Override
    public void onSendError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 9825473)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 9825473);
            return;
        }
        // Uses the same guard and message path as onError, kept as a separate SmsView callback.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        showToast(ErrorHandler.getInstance().handleError(throwable).getDescription());
    }

    @Override
    public void showAccInfo(AccInfo accInfo) {
        if (PatchProxy.isSupport(new Object[]{accInfo}, this, changeQuickRedirect, 14192260)) {
            PatchProxy.accessDispatch(new Object[]{accInfo}, this, changeQuickRedirect, 14192260);
            return;
        }
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // Only a non-null result holding at least one account is stored and reported through
        // onShow. A null result, a null list or an empty list leaves the screen unchanged and
        // shows no message.
        if (accInfo != null && accInfo.getList() != null && accInfo.getList().size() != 0) {
            EPassportFindPasswordActivity.setAccInfo(getActivity(), accInfo);
            if (activityCallback != null) {
                activityCallback.onShow();
            }
        }
    }

    @Override
    public FragmentActivity getActivity2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9301265)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9301265);
        }
        // Returns getActivity(), which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6874250)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6874250);
            return;
        }
        // Turns the loading state on. dismissPopup turns it off.
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1113237)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1113237);
            return;
        }
        setLoading(false);
    }

    // Entry points used by the listener classes of this package
    public static void onCountdownFinished(EPassportVerifySmsFragment fragment) {
        // Each static entry point forwards to a private instance method, so listener objects can
        // reach it without the handler being public.
        fragment.enableSendCodeButton();
    }

    public static void handleInterCodeClick(EPassportVerifySmsFragment fragment, View view) {
        // Forwards the clicked view so onInterCodeClicked can read and clear its selected state.
        fragment.onInterCodeClicked(view);
    }

    public static void handleInterCodeItemSelected(EPassportVerifySmsFragment fragment, Object item) {
        fragment.onInterCodeItemSelected(item);
    }

    public static void handleSendCodeClick(EPassportVerifySmsFragment fragment, View view) {
        // Runs the phone checks and, if they pass, the SMS request described in onSendCodeClicked.
        fragment.onSendCodeClicked(view);
    }

    public static void handleContactServiceClick(EPassportVerifySmsFragment fragment, View view) {
        fragment.onContactServiceClicked(view);
    }

    public static void handleVerifyClick(EPassportVerifySmsFragment fragment, View view) {
        // Runs the phone and code checks and, if they pass, the account-list request.
        fragment.onVerifyClicked(view);
    }
}
