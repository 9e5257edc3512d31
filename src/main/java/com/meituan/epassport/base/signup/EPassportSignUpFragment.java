/*
 * Builds a phone-number sign-up screen with a country-code drop-down, an SMS code field with a
 * send-code button, a submit button, a privacy view and an optional link to login. Click, key and
 * drop-down events reach private handlers, which are exposed through static dispatch methods.
 * These handlers strip spaces from the phone text and call SignUpPresenter with the current
 * interCode. The presenter answers through the SignUpView callbacks, and their results go first to
 * the PluginRegistry login callback, with toasts, a dialog or the login activity used only when it
 * declines. After a code is sent, CaptchaCountDownTimer locks the send-code button for sixty
 * seconds and shows the seconds left. Methods guarded by PatchProxy.isSupport hand the call to
 * PatchProxy.accessDispatch and skip their own body when it reports support.
 */
package com.meituan.epassport.base.signup;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.plugins.PluginRegistry;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.ui.PrivacyView;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the SignUpView the presenter reports to and as the text listener for both form
 * fields, so an edit in either field rechecks whether the send-code button may be enabled.
 */
public class EPassportSignUpFragment extends BaseFragment implements SignUpView, EPassportFormEditText.TextChangeListener {
    /**
     * Read by the PatchProxy.isSupport checks of the outer class; the nested timer has its own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EPassportFormEditText phoneEditText;
    public EPassportFormEditText captchaEditText;
    /**
     * Created in code in initViews rather than inflated, then attached to the right of
     * captchaEditText; the countdown timer reaches it through getCaptchaButton.
     */
    public TextView captchaButton;
    public TextView submitButton;
    public PrivacyView privacyView;

    /**
     * Created in onCreate, so it exists before any view or handler can call it; onPause and
     * onDestroy also call into it.
     */
    public SignUpPresenter presenter;

    /**
     * At most one live timer: onSmsCodeSent cancels the previous one before replacing it, and
     * onDestroy cancels it.
     */
    public CaptchaCountDownTimer countDownTimer;

    /**
     * Applied once in initViews: an empty title leaves the layout's own text, and an empty
     * subtitle hides its view.
     */
    public String title;
    public String subtitle;

    /**
     * Country calling code sent with each presenter request; it starts at the SDK's current value
     * and is replaced when the user picks an entry in the drop-down.
     */
    public int interCode;
    /**
     * Controls whether the login link under the submit button is shown; the constructor sets it to
     * true.
     */
    public boolean showLoginEntry;

    public EPassportSignUpFragment() {
        // When PatchProxy dispatches the constructor, the defaults below are not set, leaving
        // interCode at 0 and showLoginEntry false.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1212989)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1212989);
            return;
        }
        interCode = EPassportSdkManager.getInterCode();
        showLoginEntry = true;
    }

    /**
     * Static accessor so CaptchaCountDownTimer, which holds the fragment only weakly, can reach
     * the button.
     */
    public static TextView getCaptchaButton(EPassportSignUpFragment fragment) {
        return fragment.captchaButton;
    }

    /**
     * The values are stored only in fields, not in the fragment's arguments Bundle, and initViews
     * reads them when the view is built.
     */
    public static EPassportSignUpFragment newInstance(String title, String subtitle, boolean showLoginEntry) {
        // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        Object[] args = {title, subtitle, new Byte(showLoginEntry ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3056158)) {
            return (EPassportSignUpFragment) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3056158);
        }

        EPassportSignUpFragment signUpFragment = new EPassportSignUpFragment();
        signUpFragment.setShowLoginEntry(showLoginEntry);
        signUpFragment.setTitle(title);
        signUpFragment.setSubtitle(subtitle);
        return signUpFragment;
    }

    public void setTitle(String titleString) {
        this.title = titleString;
    }

    public void setSubtitle(String titleString) {
        this.subtitle = titleString;
    }

    public void setShowLoginEntry(boolean showLoginEntry) {
        this.showLoginEntry = showLoginEntry;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6939710)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6939710);
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new SignUpPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 7743608)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 7743608);
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(AppResources.LayoutRes.epassport_sign_up_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 16757296)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 16757296);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Runs from onViewCreated; the fragment's view fields stay null until it has run, since the
     * lookups, the captcha button, the drop-down and the listener wiring all happen here.
     */
    public void initViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, 330870)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, 330870);
            return;
        }
        SimpleActionBar actionBar = (SimpleActionBar) root.findViewById(AppResources.IdRes2.title_bar);
        TextView titleView = (TextView) root.findViewById(AppResources.IdRes2.title_view);
        TextView subTitleView = (TextView) root.findViewById(AppResources.IdRes2.title_view_small);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(this.title);
        }
        if (TextUtils.isEmpty(subtitle)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(this.subtitle);
        }
        phoneEditText = (EPassportFormEditText) root.findViewById(AppResources.IdRes2.user_register_phone);
        captchaEditText = (EPassportFormEditText) root.findViewById(AppResources.IdRes2.user_register_captcha);
        submitButton = (TextView) root.findViewById(AppResources.IdRes2.user_register_button_submit);
        submitButton.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
        TextView loginTextView = (TextView) root.findViewById(AppResources.IdRes2.user_register_login);
        privacyView = (PrivacyView) root.findViewById(AppResources.IdRes2.privacy_view);
        submitButton.setText(I18nUtils.getString("ep_sdk_register", "注册"));

        // Builds HTML with the second phrase in orange, so Html.fromHtml colours only the login
        // prompt; both phrases come from I18nUtils with Chinese fallbacks.
        String textUnderSubmitButton = String.format(
                "%s <font color=\"#FE8C00\">%s</font>",
                I18nUtils.getString("ep_sdk_do_you_already_have_an_account", "已有账号？"),
                I18nUtils.getString("ep_sdk_go_login", "去登录")
        );
        loginTextView.setText(Html.fromHtml(textUnderSubmitButton));

        if (showLoginEntry) {
            loginTextView.setVisibility(View.VISIBLE);
        } else {
            loginTextView.setVisibility(View.GONE);
        }

        // The button is built in code and starts disabled; it is enabled only once onTextEdited
        // finds phoneEditText valid.
        captchaButton = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        captchaButton.setLayoutParams(layoutParams);
        // A colour state list, so the text colour follows the enabled state set below, by
        // onTextEdited and by the timer.
        captchaButton.setTextColor(ContextCompat.getColorStateList(getContext(), AppResources.ColorRes.epassport_sign_up_color_get_captcha));
        captchaButton.setEnabled(false);
        captchaButton.setTextSize(14);
        captchaButton.setText(I18nUtils.getString("ep_sdk_get_verification_code", StringUtils.getString(AppResources.StringResources.epassport_retrieve_code)));
        captchaEditText.addRightView(captchaButton);

        captchaButton.setOnClickListener(new SignUpThirdClickListener(this));

        // The country-code drop-down sits left of the phone input; its selection updates
        // interCode.
        phoneEditText.addLeftView(createCountryCodeDropDown());

        submitButton.setOnClickListener(new SignUpFirstClickListener(this));

        loginTextView.setOnClickListener(new SignUpSecondClickListener(this));

        // This fragment listens to both fields, so editing either one reruns
        // updateCaptchaButtonState.
        phoneEditText.setTextChangeListener(this);
        captchaEditText.setTextChangeListener(this);

        // Pressing Enter in the captcha field submits, through onEnterKey.
        captchaEditText.setOnKeyListener(new SignUpKeyListener(this));
        actionBar.setupNavigation();

        // StateRxBinder watches the privacy view and both inputs and binds submitButton to them,
        // so the submit button's state follows those three views instead of being set here.
        StateRxBinder.create()
                .watch(privacyView)
                .watch(phoneEditText.getEditText())
                .watch(captchaEditText.getEditText())
                .bind((View) submitButton);

        // Hints and labels are set after all wiring; each has a Chinese fallback for when
        // I18nUtils has no entry for the key.
        phoneEditText.setContentViewHint(I18nUtils.getString("ep_sdk_input_phone_number", "输入手机号"));
        phoneEditText.setLabelViewText(I18nUtils.getString("ep_sdk_phone_number", "手机号"));
        captchaEditText.setContentViewHint(I18nUtils.getString("ep_sdk_enter_sms_code", "输入短信验证码"));
        captchaEditText.setLabelViewText(I18nUtils.getString("ep_sdk_verification_code", "验证码"));
    }

    /**
     * Requests an SMS code; validation and the presenter call happen in submitPhone.
     */
    private void onCaptchaClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 12843607)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 12843607);
            return;
        }
        submitPhone();
    }

    /**
     * The submit button and the Enter key both end in submitWithCaptcha.
     */
    private void onSubmitClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 2352211)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 2352211);
            return;
        }
        submitWithCaptcha();
    }

    private void onLoginClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 15911062)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 15911062);
            return;
        }
        // Does nothing when ActivityUtils.isInvalid reports the host activity unusable.
        if (ActivityUtils.isInvalid(getActivity())) return;

        // onBeforeLogin returning true means the callback took over; only false starts the SDK's
        // login activity.
        if (!PluginRegistry.getLoginCallback().onBeforeLogin(getActivity())) {
            EPassportSdkManager.startLoginActivity(getContext());
        }
    }

    private boolean onEnterKey(View view, int i, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, 10436339)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, 10436339)).booleanValue();
        }
        // Only the ACTION_DOWN half of an Enter press submits, so one press sends one request;
        // returning true consumes it, while other keys return false and reach the field normally.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            submitWithCaptcha();
            return true;
        }
        return false;
    }

    /**
     * Returns the drop-down that becomes the left view of phoneEditText.
     */
    private View createCountryCodeDropDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10972070)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10972070);
        }
        // The shared country list goes straight to the drop-down; the initial text is the SDK's
        // current code name, matching the starting interCode.
        List<DropDownItem2> data = CountryCodes.COUNTRY_CODE_LIST;
        EPassportDropDown dropDown = new EPassportDropDown(getActivity2());
        dropDown.setData(data);
        dropDown.setText(EPassportSdkManager.getInterCodeShowName());
        dropDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 12 dp in pixels; the arrow gets this square size through setBounds, which
        // setCompoundDrawables needs because it uses the drawable's existing bounds.
        int pxSize = DensityUtils.dp2px(getContext(), 12.0f);
        dropDown.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        Drawable indicatorDrawable = ContextCompat.getDrawable(getContext(), AppResources.DrawableRes2.epassport_dropdown_arrow);
        // If the drawable is missing, the drop-down has no arrow.
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(0, 0, pxSize, pxSize);
            dropDown.setCompoundDrawables(null, null, indicatorDrawable, null);
        }
        int padding = DensityUtils.dp2px(getContext(), 5.0f);
        dropDown.setPadding(padding, padding, padding, padding);
        // Taps toggle the popup through toggleDropDown; selections come back to this fragment
        // through onCountryCodeSelected.
        dropDown.setOnClickListener(new DropDownClickListener(dropDown));
        dropDown.setOnItemClickListener(new DropDownSelectListener(this, dropDown));
        return dropDown;
    }

    private static void toggleDropDown(EPassportDropDown dropDown, View view) {
        if (PatchProxy.isSupport(new Object[]{dropDown, view}, null, changeQuickRedirect, 14136665)) {
            PatchProxy.accessDispatch(new Object[]{dropDown, view}, null, changeQuickRedirect, 14136665);
            return;
        }
        // When the tapped view is already selected, the tap only clears that state instead of
        // opening the popup again.
        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            dropDown.showPopup();
        }
    }

    private void onCountryCodeSelected(EPassportDropDown contentView, Object obj) {
        if (PatchProxy.isSupport(new Object[]{contentView, obj}, this, changeQuickRedirect, 14306425)) {
            PatchProxy.accessDispatch(new Object[]{contentView, obj}, this, changeQuickRedirect, 14306425);
            return;
        }
        // Items of other types are ignored, leaving label and interCode unchanged; for a
        // DropDownItem2 the label is shown and its code becomes interCode for the next SMS or
        // sign-up request.
        if (obj instanceof DropDownItem2) {
            DropDownItem2 item = (DropDownItem2) obj;
            contentView.setText(item.getLabel());
            interCode = item.getCode();
        }
    }

    private void updateCaptchaButtonState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7499964)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7499964);
            return;
        }
        // Enablement depends only on the phone field's own isValid; the countdown disables the
        // button again on every tick.
        captchaButton.setEnabled(phoneEditText.isValid());
    }

    private void submitWithCaptcha() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4074530)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4074530);
            return;
        }
        // The captcha is passed as typed, and the phone only loses its spaces, e.g. "138 0013
        // 8000" becomes "13800138000"; nothing is validated before the presenter call.
        String captcha = captchaEditText.getText();
        String phone = phoneEditText.getText().replace(" ", "");
        presenter.signUpWithSmsCode(interCode, phone, captcha);
    }

    /**
     * Checks only for emptiness after spaces are removed: a null field returns false with no
     * message, "   " becomes "" and shows the need-phone error on the field, and any non-empty
     * text passes.
     */
    public boolean validatePhone(EPassportFormEditText formEditText) {
        if (PatchProxy.isSupport(new Object[]{formEditText}, this, changeQuickRedirect, 1697884)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{formEditText}, this, changeQuickRedirect, 1697884);
        }
        if (formEditText != null) {
            String phoneText = formEditText.getText().replace(" ", "");
            if (StringUtils.isEmpty(phoneText)) {
                formEditText.setErrorMsg(I18nUtils.getString("ep_sdk_phone_not_entered", formEditText.getContext().getString(AppResources.StringResources.epassport_register_error_need_phone)));
                formEditText.setErrorViewState();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Strips spaces the same way as submitWithCaptcha, so both requests carry the phone in the
     * same form.
     */
    private void submitPhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2525411)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2525411);
            return;
        }
        // An empty phone stops here, with the error already shown on the field.
        if (!validatePhone(phoneEditText)) return;
        String phone = phoneEditText.getText().replace(" ", "");
        presenter.requestSmsCode(interCode, phone);
    }

    @Override
    public void onSmsCodeSent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1749036)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1749036);
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) return;
        // The plugin callback is told first; the toast is shown only while a context exists.
        PluginRegistry.getLoginCallback().onSmsSent(getActivity());
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), I18nUtils.getString("ep_sdk_verification_code_sent_successfully", StringUtils.getString(AppResources.StringResources.epassport_sms_send_success)));
        }
        // Cancelling first keeps a second request from leaving two timers writing to the same
        // button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer starts at once; its first tick disables the button and shows the remaining
        // seconds.
        countDownTimer = new CaptchaCountDownTimer(this);
        countDownTimer.start();
    }

    @Override
    public void onSmsCodeFailed(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 6270339)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 6270339);
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) return;
        // A true result means the callback handled the error, and nothing more is shown. Otherwise
        // an ApiException2 shows its own error message, another non-null Throwable shows
        // getMessage(), and null shows nothing.
        boolean handledByCallback = PluginRegistry.getLoginCallback().onLoginError(getActivity(), error);

        if (!handledByCallback) {
            if (error instanceof ApiException2) {
                ApiException2 exception = (ApiException2) error;
                showError(exception.getErrorMessage());
            } else if (error != null) {
                showError(error.getMessage());
            }
        }

    }

    @Override
    public void onSignUpSuccess(TokenBaseModel tokenBaseModel) {
        if (PatchProxy.isSupport(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 10967555)) {
            PatchProxy.accessDispatch(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 10967555);
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) return;
        String phone = phoneEditText.getText().replace(" ", "");
        // onAccountError sees the token, interCode and the phone without spaces first, and true
        // ends here; otherwise onLoginSuccess runs, and only when it returns false is a
        // registration-success toast shown.
        boolean handled = PluginRegistry.getLoginCallback().onAccountError(getActivity(), tokenBaseModel, interCode, phone);
        if (handled) return;
        if (!PluginRegistry.getLoginCallback().onLoginSuccess(getActivity(), tokenBaseModel)) {
            ToastUtils.showToast(getContext(), I18nUtils.getString("ep_sdk_merchant_registration_success", getString(AppResources.StringResources.epassport_register_success)));
        }
    }

    @Override
    public void onSignUpFailed(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 546501)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 546501);
            return;
        }
        // The submit button is re-enabled before the activity check, so it is usable again even
        // when nothing else below runs.
        submitButton.setEnabled(true);
        if (ActivityUtils.isInvalid(getActivity())) return;

        boolean handledByCallback = PluginRegistry.getLoginCallback().onLoginError(getActivity(), error);
        if (handledByCallback) return;

        if (error instanceof ApiException2) {
            ApiException2 exception = (ApiException2) error;
            // Error code 1047 gets a dialog whose positive button is handled by
            // SignUpDialogClickListener given this fragment and whose negative button has no
            // listener, so it just closes the dialog; other ApiException2 codes get a toast.
            if (exception.getCode() == 1047) {
                new AlertDialog.Builder(getContext())
                        .setTitle("温馨提示")
                        .setMessage(exception.getErrorMessage())
                        .setPositiveButton("去登录", new SignUpDialogClickListener(this))
                        .setNegativeButton("更换手机号", null)
                        .create()
                        .show();
            } else {
                ToastUtils.showToast(getContext(), exception.getErrorMessage());
            }
        }
    }

    /**
     * Starts the login activity; the dialog and the index of the chosen button are not used.
     */
    private void onLoginDialogConfirm(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, 8010550)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, 8010550);
            return;
        }
        EPassportSdkManager.startLoginActivity(getContext());
    }

    @Override
    public FragmentActivity getActivity2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2534464)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2534464);
        }
        return getActivity();
    }

    @Override
    public void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1713008)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1713008);
            return;
        }
        showProgress(true);
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12138704)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12138704);
            return;
        }
        showProgress(false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15777061)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15777061);
            return;
        }
        super.onPause();
        presenter.showLoading();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15974324)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15974324);
            return;
        }
        // The timer is cancelled before the superclass teardown, so no later tick touches this
        // fragment's views; presenter.hideLoading runs last.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        presenter.hideLoading();
    }

    @Override
    public void onTextEdited(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 1426636)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 1426636);
            return;
        }
        // An edit in either field lands here, but only the phone field decides the button's state.
        updateCaptchaButtonState();
    }

    // Entry points for the listener classes of this package.
    public static void dispatchLoginDialogConfirm(EPassportSignUpFragment fragment, DialogInterface dialog, int which) {
        fragment.onLoginDialogConfirm(dialog, which);
    }

    public static void dispatchCaptchaClick(EPassportSignUpFragment fragment, View view) {
        fragment.onCaptchaClick(view);
    }

    public static void dispatchCountryCodeSelected(EPassportSignUpFragment fragment, EPassportDropDown dropDown, Object obj) {
        fragment.onCountryCodeSelected(dropDown, obj);
    }

    public static void dispatchToggleDropDown(EPassportDropDown dropDown, View view) {
        toggleDropDown(dropDown, view);
    }

    public static boolean dispatchEnterKey(EPassportSignUpFragment fragment, View view, int keyCode, KeyEvent keyEvent) {
        return fragment.onEnterKey(view, keyCode, keyEvent);
    }

    public static void dispatchSubmitClick(EPassportSignUpFragment fragment, View view) {
        fragment.onSubmitClick(view);
    }

    public static void dispatchLoginClick(EPassportSignUpFragment fragment, View view) {
        fragment.onLoginClick(view);
    }

    /**
     * Sixty-second countdown in one-second steps that drives the send-code button; it keeps the
     * fragment only through a WeakReference, so ticks and the finish do nothing once the fragment
     * has been collected.
     */
    public static class CaptchaCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<EPassportSignUpFragment> fragmentRef;

        public CaptchaCountDownTimer(EPassportSignUpFragment fragment) {
            // super must run first in a constructor, so the 60000 ms and 1000 ms timing is fixed
            // even when PatchProxy then dispatches and fragmentRef is never set; the null checks
            // in onTick and onFinish cover that case.
            super(60000, 1000);
            if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, 5032328)) {
                PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, 5032328);
                return;
            }
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 1633929)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 1633929);
                return;
            }
            if (fragmentRef == null) return;
            EPassportSignUpFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Each tick greys the text and disables the button again, so it stays locked for the
            // whole countdown.
            EPassportSignUpFragment.getCaptchaButton(fragment).setTextColor(ContextCompat.getColor(fragment.getContext(), AppResources.ColorRes.color_999999));
            EPassportSignUpFragment.getCaptchaButton(fragment).setEnabled(false);
            HashMap<String, Object> gemCodeParams = new HashMap<>();
            gemCodeParams.clear();
            // Whole seconds left, by integer division: 59400 ms shows 59, and 999 ms would show 0.
            gemCodeParams.put("time", millisUntilFinished / 1000);
            // The localized string takes the count through the "time" parameter; the fallback
            // formats the same count into a resource string.
            EPassportSignUpFragment.getCaptchaButton(fragment).setText(I18nUtils.getString(
                    "ep_sdk_retry_after_seconds_s", gemCodeParams, String.format(fragment.getString(AppResources.StringResources.epassport_sign_up_reget_mv_time), (millisUntilFinished / 1000))
            ));
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 473089)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 473089);
                return;
            }
            if (fragmentRef == null) return;
            EPassportSignUpFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // At the end the button gets the retry text, goes back to its state-based colours and
            // is enabled, so a new code can be requested.
            EPassportSignUpFragment.getCaptchaButton(fragment).setText(I18nUtils.getString("ep_sdk_retrieve_again", fragment.getString(AppResources.StringResources.epassport_sign_up_reget_mv)));
            EPassportSignUpFragment.getCaptchaButton(fragment).setTextColor(ContextCompat.getColorStateList(fragment.getContext(), AppResources.ColorRes.epassport_sign_up_color_get_captcha));
            EPassportSignUpFragment.getCaptchaButton(fragment).setEnabled(true);
        }
    }
}
