/*
 * Screen for binding an email address: the user enters an address, taps the countdown button to
 * request a verification code, types the code and taps the bind button to submit. onCreate creates
 * the ReBindEmailPresenter with this fragment as its view, and onCreateView inflates the layout
 * and wires the views and Rx listeners. Results come back through the BindEmailView callbacks,
 * which show errors, start the countdown, open dialogs or finish the activity. Small listener
 * classes in the package reach the private handlers through the static dispatch methods at the
 * end. Most methods first offer the call to PatchProxy under a numeric key and skip their own body
 * when the call is forwarded.
 */
package com.meituan.epassport.manage.bindemail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.TipsDialog;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class EPassportBindEmailFragment extends BaseFragment implements BindEmailView {
    /**
     * Address input. Its trimmed text feeds code requests and the bind submission, and each edit
     * toggles the countdown button.
     */
    public EPassportFormEditText emailField;
    /**
     * Verification-code input. It also hosts the countdown button as its right-hand view.
     */
    public EPassportFormEditText codeField;
    public SimpleActionBar actionBar;
    public Button bindButton;
    /**
     * Created in initCountdownButton only when codeField exists, so it can be null.
     */
    public CountdownButton countdownButton;
    /**
     * Created in onCreate, before onCreateView wires the listeners that call it.
     */
    public ReBindEmailPresenter presenter;
    /**
     * Shared hook handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static accessor that lets the anonymous dialog listener in onEmailAlreadyBound reach the
     * presenter.
     */
    public static ReBindEmailPresenter getPresenter(EPassportBindEmailFragment ePassportBindEmailFragment) {
        return ePassportBindEmailFragment.presenter;
    }

    public static EPassportBindEmailFragment newInstance() {
        // When a patch claims this key, the forwarded call supplies the instance and the
        // constructor below is skipped. Other methods follow the same pattern.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7439596)) {
            return (EPassportBindEmailFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7439596);
        }
        return new EPassportBindEmailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 572839)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 572839);
            return;
        }
        super.onCreate(savedInstanceState);
        // The fragment passes itself as the view, so presenter results arrive through the
        // BindEmailView callbacks below.
        presenter = new ReBindEmailPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 2790965)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 2790965);
        }
        // attachToRoot is false because the container adds the returned view itself. Attaching it
        // here as well would add it twice.
        View rootView = inflater.inflate(ManageResources.Layout.epassport_fragment_bind_email, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, 2550011)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, 2550011);
            return;
        }
        actionBar = (SimpleActionBar) root.findViewById(ManageResources.Id.action_bar);
        actionBar.setTitle(I18nUtils.getText("ep_sdk_bind_email", StringUtils.getString(ManageResources.StringRes.epassport_bind_email)));
        this.emailField = (EPassportFormEditText) root.findViewById(ManageResources.Id.et_email);
        this.emailField.setLabelViewText(I18nUtils.getText("ep_sdk_mailbox", StringUtils.getString(ManageResources.StringRes.epassport_email_number)));
        this.emailField.setContentViewHint(I18nUtils.getText("ep_sdk_enter_email_address", StringUtils.getString(ManageResources.StringRes.epassport_input_email_number)));
        this.codeField = (EPassportFormEditText) root.findViewById(ManageResources.Id.et_sms_code);
        this.codeField.setLabelViewText(I18nUtils.getText("ep_sdk_verification_code", StringUtils.getString(ManageResources.StringRes.epassport_email_code)));
        this.codeField.setContentViewHint(I18nUtils.getText("ep_sdk_enter_email_verification_code", StringUtils.getString(ManageResources.StringRes.epassport_input_email_code_tips)));
        this.bindButton = (Button) root.findViewById(ManageResources.Id.bindBut);
        this.bindButton.setText(I18nUtils.getText("ep_sdk_complete", StringUtils.getString(ManageResources.StringRes.epassport_complete)));
        this.bindButton.setBackgroundResource(ThemeColors.getButtonBackground());
        // The countdown button must exist before bindListeners runs. textChanges emits the current
        // email text as soon as it is subscribed, and updateCountdownEnabled then dereferences
        // countdownButton.
        initCountdownButton();
        bindListeners();
    }

    private void initCountdownButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 805428)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 805428);
        } else if (this.codeField == null) {
        } else {
            // This branch is reached only when the code field exists. Otherwise no button is built
            // and countdownButton stays null, which resetCountdown checks for.
            this.countdownButton = new CountdownButton(getContext());
            // The width is a fixed 110 dp converted to pixels, and -2 is WRAP_CONTENT for the
            // height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dp2px(getContext(), 110.0f), -2);
            // 16 is Gravity.CENTER_VERTICAL, which centres the button vertically inside a
            // LinearLayout parent.
            params.gravity = 16;
            this.countdownButton.setLayoutParams(params);
            this.countdownButton.setTextColor(ThemeColors.getTextColor());
            this.countdownButton.setTextSize(14.0f);
            // A transparent background lets the button blend into the code field's row.
            this.countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), ManageResources.ColorResources.epassport_color_transparent));
            this.countdownButton.setText(I18nUtils.getText("ep_sdk_get_verification_code", StringUtils.getString(ManageResources.StringRes.epassport_retrieve_code)));
            // throttleFirst passes the first click in each one-second window and drops the rest.
            // Taps at 0 s, 0.4 s and 1.2 s produce requests at 0 s and 1.2 s, and each passing
            // click reaches onBindClicked.
            RxView.clicks(this.countdownButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new BindClickAction(this));
            // When the countdown ends, enableCountdownButton re-enables the button for another
            // request.
            this.countdownButton.setCompletionListener(new CountdownCompleteListener(this));
            this.codeField.addRightView(this.countdownButton);
        }
    }

    // Sends a verification code to the entered address.
    private void onBindClicked(Void unused) {
        if (PatchProxy.isSupport(new Object[]{unused}, this, changeQuickRedirect, 3826952)) {
            PatchProxy.accessDispatch(new Object[]{unused}, this, changeQuickRedirect, 3826952);
            return;
        }
        String email = getEmailText();
        // An invalid address gets its error shown inside isEmailValid, and no code is requested.
        if (isEmailValid(email)) {
            this.presenter.sendEmailCode2(email);
        }
    }

    private void enableCountdownButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7509571)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7509571);
        } else {
            // Reached only through CountdownCompleteListener, after a countdown has finished.
            this.countdownButton.setButtonEnabled();
        }
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6523571)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6523571);
            return;
        }
        actionBar.setupNavigation();
        // Because textChanges emits the current text on subscribe and then on every edit, the
        // countdown button's enabled state follows the email field from the start.
        RxTextView.textChanges(emailField.getEditText()).subscribe(new EmailChangeAction(this));
        // Bind-button clicks, throttled to one per second, go to onSubmitClicked through
        // ResendClickAction. RxView requires its click subscription to be made on the main thread.
        RxView.clicks(bindButton).throttleFirst(1L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ResendClickAction(this));
        // Hands both input fields and the bind button to StateRxBinder.
        StateRxBinder.newInstance().addInput(emailField.getEditText()).addInput(codeField.getEditText()).bindView(bindButton);
    }

    private void updateCountdownEnabled(CharSequence email) {
        if (PatchProxy.isSupport(new Object[]{email}, this, changeQuickRedirect, 686855)) {
            PatchProxy.accessDispatch(new Object[]{email}, this, changeQuickRedirect, 686855);
        } else {
            // Typing "a" enables the button and clearing the field disables it. The text is not
            // trimmed here, so a lone space also enables it.
            this.countdownButton.setEnabled(!TextUtils.isEmpty(email.toString()));
        }
    }

    private void onSubmitClicked(Void unused) {
        if (PatchProxy.isSupport(new Object[]{unused}, this, changeQuickRedirect, 6668108)) {
            PatchProxy.accessDispatch(new Object[]{unused}, this, changeQuickRedirect, 6668108);
            return;
        }
        String mail = getEmailText();
        // The code is passed trimmed but unchecked, and the third argument is fixed at 0. An
        // invalid address only shows the format error.
        if (isEmailValid(mail)) {
            this.presenter.bindNewEmail(mail, getCodeText(), 0);
        }
        // The click is tracked whether or not the address passed validation.
        HashMap<String, Object> valMap = new HashMap<>();
        HashMap<String, String> oneValMap = new HashMap<>();
        // getStringExtra returns null when the extra is absent, so accountName can be null.
        oneValMap.put("accountName", getHostActivity().getIntent().getStringExtra("mask_login"));
        valMap.put("custom", oneValMap);
        AnalyticsTracker.trackClick("", "", "", valMap);
    }

    /**
     * Code errors produce no response on this screen.
     */
    @Override // com.meituan.epassport.manage.bindemail.BindEmailView
    public void onCodeError(Throwable e) {
    }

    /**
     * Send errors produce no response here; request failures are shown by onRequestError instead.
     */
    @Override // com.meituan.epassport.manage.bindemail.BindEmailView
    public void onSendError(Throwable throwable) {
    }

    /**
     * Starting the countdown gets no extra handling; resetCountdown is what starts the timer.
     */
    @Override // com.meituan.epassport.manage.bindemail.BindEmailView
    public void onCountdownStarted() {
    }

    @Override // com.meituan.epassport.manage.bindemail.BindEmailView
    public void resetCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4753728)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4753728);
        } else if (this.countdownButton != null) {
            this.countdownButton.startCountdown();
        }
    }

    @Override // com.meituan.epassport.manage.bindemail.BindEmailView
    public void onRequestError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 2237270)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 2237270);
        } else if (!EPassportPlugins.getInstance().onSendEmailCodeFailure(getHostActivity(), error) && (error instanceof ApiException2)) {
            showError(((ApiException2) error).getErrorMessage());
        }
    }

    @Override // com.meituan.epassport.manage.bindemail.BindEmailView
    public void onBindSuccess(String authToken) {
        if (PatchProxy.isSupport(new Object[]{authToken}, this, changeQuickRedirect, 3026159)) {
            PatchProxy.accessDispatch(new Object[]{authToken}, this, changeQuickRedirect, 3026159);
        } else if (EPassportPlugins.getInstance().onBindEmailSuccess(getHostActivity(), authToken)) {
        } else {
            ToastUtils.showToast(getHostActivity(), I18nUtils.getText("ep_sdk_bind_success", StringUtils.getString(ManageResources.StringRes.epassport_bind_success)));
            getHostActivity().finish();
        }
    }

    @Override // com.meituan.epassport.manage.bindemail.BindEmailView
    public void onVerifyError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 2193945)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 2193945);
        } else if (!EPassportPlugins.getInstance().onBindEmailFailure(getHostActivity(), error) && (error instanceof ApiException2)) {
            showError(((ApiException2) error).getErrorMessage());
        }
    }

    @Override // com.meituan.epassport.manage.bindemail.BindEmailView
    public void onUnbind() {
    }

    @Override // com.meituan.epassport.manage.bindemail.BindEmailView
    public void onChangeRequestSubmitted(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 7003340)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 7003340);
            return;
        }
        // The dialog's single button closes the dialog and the activity through
        // DialogDismissListener and onDialogDismissed.
        TipsDialog.ButtonCallback itemOnClick = new DialogDismissListener(this);
        TipsDialog.create(getHostActivity()).setTitleText(I18nUtils.getText("ep_sdk_bind_failed", StringUtils.getString(ManageResources.StringRes.epassport_phone_bind_fail))).setTipsText(I18nUtils.getText("ep_sdk_change_request_submitted", "您的变更申请已提交，我们已将相关信息发送至商家法人、签约人预留手机进行认证，待其完成确认后即可完成变更流程，请耐心等候！")).setButtonText(I18nUtils.getText("", StringUtils.getString(ManageResources.StringRes.epassport_i_know)), itemOnClick).show();
    }

    private void onDialogDismissed(TipsDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 13895314)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 13895314);
            return;
        }
        // Dismisses the dialog first, then finishes the host activity, ending the flow once the
        // user acknowledges the submitted request.
        dialog.dismiss();
        getActivity().finish();
    }

    @Override // com.meituan.epassport.manage.bindemail.BindEmailView
    public void onEmailAlreadyBound(Map<String, String> params, String content) {
        if (PatchProxy.isSupport(new Object[]{params, content}, this, changeQuickRedirect, 4238809)) {
            PatchProxy.accessDispatch(new Object[]{params, content}, this, changeQuickRedirect, 4238809);
            return;
        }
        EPassportAlreadyBindEmailDialog dialog = new EPassportAlreadyBindEmailDialog();
        Bundle bundle = new Bundle();
        // The dialog reads its message from the "content" argument.
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        dialog.setListener(new EPassportAlreadyBindEmailDialog.AlreadyBindEmailListener() {
            @Override // com.meituan.epassport.manage.bindemail.EPassportAlreadyBindEmailDialog.AlreadyBindEmailListener
            public void onBindClick() {
                // This mutates the caller's params map by adding forcebind=1 and resubmits the
                // same map. A repeated confirm overwrites the same key.
                params.put("forcebind", String.valueOf(1));
                EPassportBindEmailFragment.getPresenter(EPassportBindEmailFragment.this).submitBindEmail(params);
            }

            // Cancelling takes no action in this listener.
            @Override // com.meituan.epassport.manage.bindemail.EPassportAlreadyBindEmailDialog.AlreadyBindEmailListener
            public void onCancelClick() {
            }
        });
        // Shown through the fragment manager under the tag "dialog".
        dialog.show(getFragmentManager(), "dialog");
    }

    public FragmentActivity getHostActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7549998)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7549998);
        }
        // Like getActivity, this returns null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5064250)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5064250);
        } else {
            // Shows the loading state.
            setLoading(true);
        }
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9529773)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9529773);
        } else {
            // Hides the loading state that refreshState showed.
            setLoading(false);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12507484)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12507484);
            return;
        }
        super.onStart();
        // Records a page view each time the fragment starts, tagged with the same possibly null
        // accountName that onSubmitClicked sends.
        HashMap<String, Object> valMap = new HashMap<>();
        HashMap<String, String> oneValMap = new HashMap<>();
        oneValMap.put("accountName", getHostActivity().getIntent().getStringExtra("mask_login"));
        valMap.put("custom", oneValMap);
        AnalyticsTracker.trackPageView("", "", valMap);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4407159)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4407159);
            return;
        }
        super.onDestroy();
        // Asks the presenter to hide its loading state once the fragment's own teardown has run.
        this.presenter.hideLoading();
    }

    private String getEmailText() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10365580) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10365580) : this.emailField.getText().trim();
    }

    private String getCodeText() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16114962) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16114962) : this.codeField.getText().trim();
    }

    private boolean isEmailValid(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, 16646251)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, 16646251)).booleanValue();
        }
        // The format error is shown here, so callers simply stop when this returns false.
        if (!InputValidator.isEmail(content)) {
            showError(I18nUtils.getText("ep_sdk_the_email_number_format_is_incorrect", StringUtils.getString(ManageResources.StringRes.epassport_email_format_error)));
            return false;
        }
        return true;
    }

    /**
     * These static bridges let the package's listener classes call this fragment's private
     * handlers, and each one forwards its arguments unchanged.
     */
    public static void dispatchDialogDismissed(EPassportBindEmailFragment fragment, TipsDialog dialog) {
        fragment.onDialogDismissed(dialog);
    }

    public static void dispatchEmailChanged(EPassportBindEmailFragment fragment, CharSequence charSequence) {
        fragment.updateCountdownEnabled(charSequence);
    }

    public static void dispatchBindClicked(EPassportBindEmailFragment fragment, Void aVoid) {
        fragment.onBindClicked(aVoid);
    }

    public static void dispatchCountdownComplete(EPassportBindEmailFragment fragment) {
        fragment.enableCountdownButton();
    }

    public static void dispatchResendClicked(EPassportBindEmailFragment fragment, Void aVoid) {
        fragment.onSubmitClicked(aVoid);
    }
}
