/*
 * Runs a screen for binding a phone number: the user picks a dial code, types a number, requests
 * an SMS code and submits both to a ReBindPhonePresenter, which reports back through the
 * BindPhoneView callbacks implemented here. The presenter is created in onCreate, before
 * onCreateView builds the views, so every click handler can rely on it. The selected countryCode
 * and the view fields are the state shared between the setup code, the click handlers and the
 * callbacks. Success, bind errors and send-code errors are first offered to EPassportPlugins, and
 * only fall back to local toasts or finishing the activity when the plugin does not handle them.
 * Most methods begin with a PatchProxy check that, when it reports support, forwards the call to
 * accessDispatch and skips the body.
 */
package com.ellenia.aggregator.login.hook;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.login.AccountBridge;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.ellenia.aggregator.push.notification.NotificationHelper;
import com.ellenia.aggregator.utils.ActivityUtils;
import com.ellenia.aggregator.utils.SystemUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.DropDownHelper;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.TipsDialog;
import com.meituan.epassport.manage.bindphone.BindPhoneView;
import com.meituan.epassport.manage.bindphone.EPassportAlreadyBindPhoneDialog;
import com.meituan.epassport.manage.bindphone.ReBindPhonePresenter;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class HookEPassportBindPhoneFragment extends BaseFragment implements BindPhoneView {

    /**
     * Static redirect handle passed to every PatchProxy check in this class; while PatchProxy does
     * not report support for a call, the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EPassportFormEditText phoneInput;
    public EPassportFormEditText smsCodeInput;
    public Button bindButton;
    public EPassportDropDown countryDropDown;
    /**
     * Dial code sent with every code request and bind; set to 86 in initCountryCode and changed
     * afterwards only when a DropDownItem2 is selected.
     */
    public int countryCode;
    public com.ellenia.aggregator.login.hook.HookSimpleActionBar actionBar;
    /**
     * Built in code rather than inflated, and stays null if smsCodeInput was missing, which is why
     * resetCountdown null-checks it.
     */
    public CountdownButton countdownButton;
    /**
     * Created in onCreate with this fragment as its view; onDestroy calls it without a null check,
     * so onCreate must always run first.
     */
    public ReBindPhonePresenter presenter;

    /**
     * Returns a plain instance with no arguments bundle; the fragment reads nothing from
     * arguments.
     */
    public static HookEPassportBindPhoneFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1621367)) {
            return (HookEPassportBindPhoneFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1621367);
        }
        return new HookEPassportBindPhoneFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6822701)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6822701);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its BindPhoneView, so its results arrive through the
        // callback methods further down.
        this.presenter = new ReBindPhonePresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 4384970)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 4384970);
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.hook_epassport_fragment_bind_phone, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 13410652)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 13410652);
            return;
        }
        this.actionBar = (com.ellenia.aggregator.login.hook.HookSimpleActionBar) view.findViewById(R.id.action_bar);
        // Every label here goes through I18nUtils with a fallback, either a resource string or a
        // literal, used when no translation for the key is found.
        this.actionBar.setTitle(I18nUtils.getString("ep_sdk_bind_phone_number", StringUtils.getString(R.string.epassport_bind_phone)));
        this.phoneInput = (EPassportFormEditText) view.findViewById(R.id.phoneEt);
        this.phoneInput.setLabelViewText(I18nUtils.getString("ep_sdk_phone_number", "手机号"));
        this.phoneInput.setContentViewHint(I18nUtils.getString("ep_sdk_input_phone_number", "输入手机号"));
        this.smsCodeInput = (EPassportFormEditText) view.findViewById(R.id.smsCodeEt);
        this.smsCodeInput.setLabelViewText(I18nUtils.getString("ep_sdk_verification_code", "验证码"));
        this.smsCodeInput.setContentViewHint(I18nUtils.getString("ep_sdk_input_sms_verification_code", "输入短信验证码"));
        this.bindButton = (Button) view.findViewById(R.id.bindBut);
        this.bindButton.setText(I18nUtils.getString("ep_sdk_complete", StringUtils.getString(R.string.epassport_complete)));
        this.bindButton.setBackgroundResource(ThemeColors.getButtonBackground());
        // The order matters: the two init calls need phoneInput and smsCodeInput already assigned,
        // and bindListeners needs countdownButton, because the phone text handler enables and
        // disables it.
        initCountryCode();
        initCountdownButton();
        bindListeners();
        // The notice panel and its four buttons are wired only when the user info flag
        // loginWithWmUser equals 1; otherwise the panel keeps its layout visibility and gets no
        // listeners.
        if (LoginManager.getUserInfo().loginWithWmUser == 1) {
            View noticeLayout = view.findViewById(R.id.wm_notice_layout);
            noticeLayout.setVisibility(0);
            // Confirm only hides the panel, while cancel and close both log the user out; contact
            // starts a phone call.
            view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> hideView(noticeLayout, v));
            view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> onCancelClick(v));
            view.findViewById(R.id.close_btn).setOnClickListener(v -> onCloseClick(v));
            view.findViewById(R.id.contact).setOnClickListener(v -> onContactClick(v));
        }
    }

    /**
     * Logs out through AccountBridge; with no attached activity it does nothing. On success it
     * clears the login state, the app session and all notifications, reopens the entry page
     * through MmpRouter if the launching intent asked for it, and finishes the activity. Failures
     * are ignored, so the screen stays open.
     */
    private void logout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9325507)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9325507);
            return;
        }
        final Activity activity = getActivity();
        if (activity != null) {
            // Read before the asynchronous logout so the callback uses the value from the intent
            // that launched this activity.
            final boolean needRelaunch = activity.getIntent().getBooleanExtra("need_relaunch", false);
            AccountBridge.logout(activity, new AccountBridge.LoginCallback() {
                @Override
                public void onSuccess() {
                    LoginManager.clearLoginState();
                    AppInfo.clearSession();
                    NotificationHelper.getInstance().cancelAll(AppState.getAppContext());
                    if (needRelaunch) {
                        MmpRouter.open(activity, null);
                    }
                    // The activity may have been destroyed while the logout request was in flight,
                    // so it is finished only if still alive.
                    if (ActivityUtils.isActivityAlive(activity)) {
                        activity.finish();
                    }
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }
    }

    /**
     * Adds a send-code button to the right side of the SMS field: 110 dp wide, wrap-content height
     * (-2), vertically centred (gravity 16), theme-coloured text on a transparent background.
     */
    private void initCountdownButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16648389)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16648389);
            return;
        }
        if (this.smsCodeInput == null) {
            return;
        }
        this.countdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dp2px(getContext(), 110.0f), -2);
        layoutParams.gravity = 16;
        this.countdownButton.setLayoutParams(layoutParams);
        this.countdownButton.setTextColor(ThemeColors.getThemeColor());
        this.countdownButton.setTextSize(14.0f);
        this.countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        this.countdownButton.setText(I18nUtils.getString("ep_sdk_get_verification_code", StringUtils.getString(R.string.epassport_retrieve_code)));
        // throttleFirst keeps only the first click in each one-second window, so two taps 300 ms
        // apart send a single code request.
        RxView.clicks(this.countdownButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onSendCodeClick(v));
        // When the countdown ends the button is made clickable again so the user can ask for a new
        // code.
        this.countdownButton.setCompletionListener(() -> onCountdownCompleted());
        this.smsCodeInput.addRightView(this.countdownButton);
    }

    /**
     * Puts a dial-code drop-down to the left of the phone field; skipped if the field was not
     * found, leaving countryCode at 0 and the drop-down null.
     */
    private void initCountryCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5606386)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5606386);
            return;
        }
        if (this.phoneInput == null) {
            return;
        }
        this.countryCode = 86;
        // The drop-down starts with the default dial-code label and reports each choice to
        // onCountrySelected.
        this.countryDropDown = DropDownHelper.createDropDown(getActivity(), CountryCodes.COUNTRY_CODE_LIST, getString(R.string.epassport_phone_inter_code_default), item -> onCountrySelected(item));
        this.phoneInput.addLeftView(this.countryDropDown);
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14720464)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14720464);
            return;
        }
        this.actionBar.setupAvatar();
        RxTextView.textChanges(this.phoneInput.getEditText()).subscribe(text -> onPhoneTextChanged(text));
        // Bind clicks are also throttled to one per second, so a quick double tap submits the bind
        // only once.
        RxView.clicks(this.bindButton).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(v -> onBindClick(v));
        // The bind button is enabled only while both inputs are filled in
        StateRxBinder.create().watch(this.phoneInput.getEditText()).watch(this.smsCodeInput.getEditText()).bind((View) this.bindButton);
    }

    /**
     * Static because it touches only the view passed in; it hides the notice panel without logging
     * out.
     */
    private static void hideView(View noticeLayout, View v) {
        if (PatchProxy.isSupport(new Object[]{noticeLayout, v}, null, changeQuickRedirect, 15149451)) {
            PatchProxy.accessDispatch(new Object[]{noticeLayout, v}, null, changeQuickRedirect, 15149451);
            return;
        }
        noticeLayout.setVisibility(View.GONE);
    }

    private void onCloseClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 4686784)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 4686784);
            return;
        }
        logout();
    }

    private void onCancelClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 12957311)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 12957311);
            return;
        }
        logout();
    }

    private void onContactClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 9616898)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 9616898);
            return;
        }
        // Hands a fixed number to SystemUtils.callPhone with the fragment's context.
        SystemUtils.callPhone(getContext(), "4000123456");
    }

    /**
     * Sends the current dial code and trimmed number; the countdown does not start here but only
     * when the presenter calls resetCountdown.
     */
    private void onSendCodeClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 3609266)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 3609266);
            return;
        }
        presenter.requestNewMobileCode(countryCode, getPhone());
    }

    private void onCountdownCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13227408)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13227408);
            return;
        }
        countdownButton.setButtonEnabled();
    }

    private void onCountrySelected(Object item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 14953221)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 14953221);
            return;
        }
        // Items of any other type are ignored, so both the label and countryCode keep their
        // previous values.
        if (item instanceof DropDownItem2) {
            DropDownItem2 countryItem = (DropDownItem2) item;
            countryDropDown.setText(countryItem.getLabel());
            countryCode = countryItem.getCode();
        }
    }

    private void onPhoneTextChanged(CharSequence chars) {
        if (PatchProxy.isSupport(new Object[]{chars}, this, changeQuickRedirect, 13246406)) {
            PatchProxy.accessDispatch(new Object[]{chars}, this, changeQuickRedirect, 13246406);
            return;
        }
        // Runs on every edit: the send-code button is enabled only while the whole text passes
        // InputValidator.isPhoneNumber, so deleting one digit of a valid number disables it again.
        countdownButton.setEnabled(InputValidator.isPhoneNumber(chars.toString()));
    }

    private void onBindClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 8225810)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 8225810);
            return;
        }
        // Submits the dial code, trimmed number and trimmed SMS code; the presenter answers
        // through onBindSuccess, onBindError, onAlreadyBound or onShowBindFailedDialog.
        presenter.bindNewMobile(countryCode, getPhone(), getSmsCode(), 0);
    }

    /**
     * Called by the presenter after a code request; it starts the countdown on the send-code
     * button, and does nothing if that button was never created.
     */
    @Override
    public void resetCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2862442)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2862442);
            return;
        }
        CountdownButton countdownButton = this.countdownButton;
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
    }

    @Override
    public void onCodeReceived(String code) {
    }

    @Override
    public void onSendCodeError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 9841644)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 9841644);
            return;
        }
        // The plugin gets the first chance to handle the error; a toast is shown only when it
        // declines and the error is an ApiException2, so other throwables produce no message.
        if (!EPassportPlugins.getInstance().handleSendCodeError(getActivity2(), e) && (e instanceof ApiException2)) {
            showToast(((ApiException2) e).getErrorMessage());
        }
    }

    @Override
    public void onVerifyPassed(String challengeCode) {
    }

    @Override
    public void onCountdownError(Throwable e) {
    }

    @Override
    public void onBindSuccess(String ugid, String phone) {
        if (PatchProxy.isSupport(new Object[]{ugid, phone}, this, changeQuickRedirect, 2163297)) {
            PatchProxy.accessDispatch(new Object[]{ugid, phone}, this, changeQuickRedirect, 2163297);
            return;
        }
        // If the plugin handles the success it controls what happens next; otherwise a success
        // toast is shown and the hosting activity is finished.
        if (!EPassportPlugins.getInstance().handleBindSuccess(getActivity2(), ugid, phone)) {
            ToastUtils.showToast(getActivity2(), I18nUtils.getString("ep_sdk_bind_success", StringUtils.getString(R.string.epassport_bind_success)));
            getActivity2().finish();
        }
    }

    @Override
    public void onBindError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 2667589)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 2667589);
            return;
        }
        // Same fallback as send-code errors: an ApiException2 message is toasted only when the
        // plugin does not handle the error.
        if (!EPassportPlugins.getInstance().handleBindError(getActivity2(), e) && (e instanceof ApiException2)) {
            showToast(((ApiException2) e).getErrorMessage());
        }
    }

    /**
     * Shows a dialog with the presenter's message; cancelling leaves the screen as it is, while
     * confirming resends the same parameter map with the force flag added.
     */
    @Override
    public void onAlreadyBound(Map<String, String> params, String content) {
        if (PatchProxy.isSupport(new Object[]{params, content}, this, changeQuickRedirect, 11588111)) {
            PatchProxy.accessDispatch(new Object[]{params, content}, this, changeQuickRedirect, 11588111);
            return;
        }
        EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        dialog.setListener(new EPassportAlreadyBindPhoneDialog.BindPhoneListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onBind() {
                // Retry the binding, forcing it onto the phone that is already bound elsewhere
                params.put("forcebind", String.valueOf(1));
                // The map received from the presenter is changed in place and passed back, so the
                // retry carries the same fields as the first attempt.
                presenter.doBindNewMobile(params);
            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onShowBindFailedDialog(Throwable cause) {
        if (PatchProxy.isSupport(new Object[]{cause}, this, changeQuickRedirect, 14777088)) {
            PatchProxy.accessDispatch(new Object[]{cause}, this, changeQuickRedirect, 14777088);
            return;
        }
        // Builds a tips dialog whose title, body and button text each fall back to a built-in
        // string; its only button dismisses the dialog and closes the activity.
        TipsDialog.create(getActivity2()).setTitleText(I18nUtils.getString("ep_sdk_bind_failed", StringUtils.getString(R.string.epassport_phone_bind_fail))).setTipsText(I18nUtils.getString("ep_sdk_change_request_submitted", "您的变更申请已提交，我们已将相关信息发送至商家法人、签约人预留手机进行认证，待其完成确认后即可完成变更流程，请耐心等候！")).setButtonText(I18nUtils.getString("ep_sdk_i_know", StringUtils.getString(R.string.epassport_i_know)), dialog -> dismissAndFinish(dialog)).show();
    }

    private void dismissAndFinish(TipsDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 2439208)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 2439208);
            return;
        }
        dialog.dismiss();
        // Uses getActivity directly, so this relies on the fragment still being attached when the
        // button is pressed.
        getActivity().finish();
    }

    /**
     * Gives the presenter and plugins the hosting activity; it returns whatever getActivity
     * returns, which is null while the fragment is detached.
     */
    @Override
    public FragmentActivity getActivity2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12012902)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12012902);
        }
        return getActivity();
    }

    /**
     * Both presenter hooks map onto the loading state: refreshState shows the loading indicator
     * and dismissPopup hides it.
     */
    @Override
    public void refreshState() {
        showLoading();
    }

    @Override
    public void dismissPopup() {
        hideLoading();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 931753)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 931753);
            return;
        }
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12548848)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12548848);
            return;
        }
        setLoading(false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9815361)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9815361);
            return;
        }
        super.onDestroy();
        // Asks the presenter to hide loading after the fragment is destroyed, so a request that
        // was still running does not leave the indicator up.
        this.presenter.hideLoading();
    }

    private String getPhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6564633)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6564633);
        }
        // Leading and trailing spaces are removed, so " 123 " is sent as "123"; the same holds for
        // the SMS code below.
        return this.phoneInput.getText().trim();
    }

    private String getSmsCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6853502)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6853502);
        }
        return this.smsCodeInput.getText().trim();
    }

    /**
     * This and the remaining BindPhoneView callbacks have empty bodies, so those presenter events
     * change nothing on this screen.
     */
    @Override
    public void showAccounts(CustomerAccountInfo customerAccountInfo) {
    }

    @Override
    public void onAccountChecked() {
    }

    @Override
    public void onCheckError(Throwable e) {
    }

    @Override
    public void showError2(Throwable error) {
    }

    @Override
    public void onYodaFailed() {
    }

    @Override
    public void showError(Throwable error) {
    }

    @Override
    public void onNetworkRetry() {
    }
}
