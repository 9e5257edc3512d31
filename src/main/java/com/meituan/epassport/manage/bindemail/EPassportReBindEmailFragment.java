/*
 * Runs a two-step screen that replaces the account's bound email: first the user verifies a code
 * for the old address, then sends a code to a new address and binds it. The fragment creates a
 * ReBindEmailPresenter in onCreate, builds its views in onCreateView, and wires clicks and text
 * changes through RxBinding streams whose subscriptions go into the presenter's subscription
 * collection. It also implements the BindEmailView callbacks that the presenter, which is given
 * this fragment, can invoke; they show toasts, start countdowns, advance the step or finish the
 * activity. The integer step (0 or 1) is the state that decides which inputs gate the bind button
 * and which request a submit click makes. Apart from the static accessors, the fragment's own
 * methods first offer the call to PatchProxy, which runs a registered replacement instead of the
 * body when one is present.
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
import android.widget.ViewFlipper;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.TipsDialog;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Two pages sit in one ViewFlipper, with a StepView header above them. The same bind button
 * submits the page that matches the current step.
 */
public class EPassportReBindEmailFragment extends BaseFragment implements BindEmailView {
    /**
     * Passed by every PatchProxy guard in this class, together with a numeric id that names the
     * guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SimpleActionBar actionBar;
    public StepView stepHeader;
    public EPassportFormEditText oldEmailInput;
    public EPassportFormEditText oldSmsCodeInput;
    public CountdownButton oldSmsCountdown;
    public EPassportFormEditText newEmailInput;
    public EPassportFormEditText newSmsCodeInput;
    public Button bindButton;
    public CountdownButton newSmsCountdown;
    public ViewFlipper flipper;
    /**
     * Created in onCreate. It must exist before initViews runs, because the countdown setup and
     * bindEvents add their subscriptions to it.
     */
    public ReBindEmailPresenter presenter;
    // 0: verify the old email, 1: bind the new email
    public int step;

    public EPassportReBindEmailFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a patch for this method, the patched code runs and the original
        // body is skipped. The same guard opens the other methods of the fragment.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6314690)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6314690);
            return;
        }
        // The flow always starts on the old-email verification page.
        this.step = 0;
    }

    public static EPassportReBindEmailFragment newInstance() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8374443)) {
            return (EPassportReBindEmailFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8374443);
        }
        return new EPassportReBindEmailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16646393)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16646393);
            return;
        }
        super.onCreate(savedInstanceState);
        // The fragment lifecycle calls onCreate before onCreateView, so the presenter is in place
        // when initViews subscribes.
        this.presenter = new ReBindEmailPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4961620)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4961620);
        }
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.epassport_fragment_rebind_email, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2292254)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2292254);
            return;
        }
        this.oldEmailInput = (EPassportFormEditText) view.findViewById(R.id.et_old_email);
        // The old address is shown but made non-focusable, so the user cannot edit it. Its text
        // comes from the intent in getOldEmail.
        this.oldEmailInput.getEditText().setFocusable(false);
        // Each label and hint is looked up by an i18n key, with a resource string passed as the
        // second argument.
        this.oldEmailInput.setLabelViewText(I18nUtils.getString("ep_sdk_mailbox", StringUtils.getString(R.string.epassport_email_number)));
        this.oldSmsCodeInput = (EPassportFormEditText) view.findViewById(R.id.et_old_sms_code);
        this.oldSmsCodeInput.setLabelViewText(I18nUtils.getString("ep_sdk_verification_code", StringUtils.getString(R.string.epassport_email_code)));
        this.oldSmsCodeInput.setContentViewHint(I18nUtils.getString("ep_sdk_enter_email_verification_code", StringUtils.getString(R.string.epassport_input_email_code_tips)));
        this.actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        this.actionBar.setTitle(I18nUtils.getString("ep_sdk_bind_email", StringUtils.getString(R.string.epassport_bind_email)));
        this.newEmailInput = (EPassportFormEditText) view.findViewById(R.id.et_email);
        this.newEmailInput.setLabelViewText(I18nUtils.getString("ep_sdk_mailbox", StringUtils.getString(R.string.epassport_email_number)));
        this.newEmailInput.setContentViewHint(I18nUtils.getString("ep_sdk_enter_email_address", StringUtils.getString(R.string.epassport_input_email_number)));
        this.newSmsCodeInput = (EPassportFormEditText) view.findViewById(R.id.et_sms_code);
        this.newSmsCodeInput.setLabelViewText(I18nUtils.getString("ep_sdk_verification_code", StringUtils.getString(R.string.epassport_email_code)));
        this.newSmsCodeInput.setContentViewHint(I18nUtils.getString("ep_sdk_enter_email_verification_code", StringUtils.getString(R.string.epassport_input_email_code_tips)));
        this.bindButton = (Button) view.findViewById(R.id.bindBut);
        this.bindButton.setText(I18nUtils.getString("ep_sdk_next_step", StringUtils.getString(R.string.epassport_next_step)));
        this.bindButton.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
        this.stepHeader = (StepView) view.findViewById(R.id.step_header);
        // The header has exactly two titles, one for each value of step. getCount returns 2 to
        // match them.
        this.stepHeader.setAdapter(new StepView.StepViewAdapter() {
            public String[] titles = {I18nUtils.getString("ep_sdk_verify_the_original_email_address", StringUtils.getString(R.string.epassport_check_previous_email)), I18nUtils.getString("ep_sdk_bind_a_new_email_address", StringUtils.getString(R.string.epassport_bind_new_email))};

            @Override
            public String getTitle(int position) {
                String[] strArr = this.titles;
                // Positions at or past the array length yield null instead of throwing. For
                // example, getTitle(2) returns null.
                if (position < strArr.length) {
                    return strArr[position];
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Syncs the header with step, which is 0 here unless it was changed before the views were
        // built.
        this.stepHeader.setStepPosition(this.step);
        this.flipper = (ViewFlipper) view.findViewById(R.id.mFlipper);
        // Both countdown buttons are created before bindEvents, which subscribes to the input
        // fields.
        this.oldEmailInput.setText(getOldEmail());
        initOldCountdown();
        initNewCountdown();
        bindEvents();
    }

    private void initOldCountdown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14464013)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14464013);
        } else if (this.oldSmsCodeInput != null) {
            this.oldSmsCountdown = new CountdownButton(getContext());
            // The button is 110dp wide with WRAP_CONTENT height (-2). Gravity 16 is
            // Gravity.CENTER_VERTICAL, which centres it beside the code field.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dp2px(getContext(), 110.0f), -2);
            layoutParams.gravity = 16;
            this.oldSmsCountdown.setLayoutParams(layoutParams);
            this.oldSmsCountdown.setTextColor(ThemeColors.getCountdownTextColor());
            this.oldSmsCountdown.setTextSize(14.0f);
            this.oldSmsCountdown.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
            this.oldSmsCountdown.setText(I18nUtils.getString("ep_sdk_get_verification_code", StringUtils.getString(R.string.epassport_retrieve_code)));
            this.oldSmsCountdown.setNeedThemeColor(true);
            // throttleFirst lets the first click through and drops any others within the next
            // second. For clicks at 0 ms, 300 ms and 1200 ms, only the clicks at 0 and 1200 reach
            // the action.
            this.presenter.getSubscriptions().add(RxView.clicks(this.oldSmsCountdown).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new ReBindClickAction(this)));
            this.oldSmsCountdown.setCompletionListener(new CountdownFinishListener(this));
            // The button is placed inside the old code field as its right-hand view.
            this.oldSmsCodeInput.addRightView(this.oldSmsCountdown);
        }
    }

    /**
     * The click payload is unused. The request goes to the presenter, and onCountdownStarted later
     * starts the old button's timer.
     */
    private void sendOldCode(Void click) {
        Object[] objArr = {click};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6267285)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6267285);
        } else {
            this.presenter.requestOldEmailCode();
        }
    }

    private void enableOldCountdownButton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14456999)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14456999);
        } else {
            // Makes the old countdown button clickable again. There is no null check here, so the
            // button must have been created by initOldCountdown.
            this.oldSmsCountdown.setButtonEnabled();
        }
    }

    private void initNewCountdown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3895821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3895821);
        } else if (this.newSmsCodeInput != null) {
            // Built the same way as the old-email button. Its clicks and completion go to
            // different listener classes, and resetCountdown starts its timer.
            this.newSmsCountdown = new CountdownButton(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dp2px(getContext(), 110.0f), -2);
            layoutParams.gravity = 16;
            this.newSmsCountdown.setLayoutParams(layoutParams);
            this.newSmsCountdown.setTextColor(ThemeColors.getCountdownTextColor());
            this.newSmsCountdown.setTextSize(14.0f);
            this.newSmsCountdown.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
            this.newSmsCountdown.setText(I18nUtils.getString("ep_sdk_get_verification_code", StringUtils.getString(R.string.epassport_retrieve_code)));
            this.newSmsCountdown.setNeedThemeColor(true);
            this.presenter.getSubscriptions().add(RxView.clicks(this.newSmsCountdown).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new ShowResultVoidAction(this)));
            this.newSmsCountdown.setCompletionListener(new ReBindCountdownListener(this));
            this.newSmsCodeInput.addRightView(this.newSmsCountdown);
        }
    }

    /**
     * Reads the trimmed new address and asks for a code only if it passes isValidEmail. An invalid
     * address shows a toast and sends no request.
     */
    private void onNewEmailSubmit(Void click) {
        Object[] objArr = {click};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4379505)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4379505);
            return;
        }
        String email = getNewEmail();
        if (isValidEmail(email)) {
            this.presenter.sendEmailCode2(email);
        }
    }

    private void enableNewCountdownButton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12862784)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12862784);
        } else {
            this.newSmsCountdown.setButtonEnabled();
        }
    }

    private void bindEvents() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10229906)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10229906);
            return;
        }
        this.actionBar.setupNavigation();
        // RxTextView.textChanges emits the current text as soon as it is subscribed, so the
        // new-email listener also runs once with the initial (empty) text.
        this.presenter.getSubscriptions().add(RxTextView.textChanges(this.newEmailInput.getEditText()).subscribe(new CharSequenceAction(this)));
        // Throttled like the countdown buttons, so a quick double tap on the bind button submits
        // at most once per second.
        this.presenter.getSubscriptions().add(RxView.clicks(this.bindButton).throttleFirst(1L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new VoidActionC(this)));
        // combineLatest emits once every source has emitted, and again on each later change.
        // Because textChanges emits immediately, the bind button state is computed once at setup
        // and then on every keystroke in any of the four fields. FourCharSequenceCombiner reduces
        // the four texts to a value handed to BooleanAction.
        this.presenter.getSubscriptions().add(Observable.combineLatest(RxTextView.textChanges(this.oldEmailInput.getEditText()), RxTextView.textChanges(this.oldSmsCodeInput.getEditText()), RxTextView.textChanges(this.newEmailInput.getEditText()), RxTextView.textChanges(this.newSmsCodeInput.getEditText()), new FourCharSequenceCombiner(this)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BooleanAction(this)));
    }

    private void updateCountdownState(CharSequence bindEnable) {
        Object[] objArr = {bindEnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13566931)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13566931);
            return;
        }
        // An empty text disables the new countdown button and any other text enables it. For
        // example, "" gives false and "a" gives true. No email format check happens here.
        this.newSmsCountdown.setEnabled(!TextUtils.isEmpty(bindEnable.toString()));
    }

    private void onSubmitClick(Void click) {
        Object[] objArr = {click};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8460450)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8460450);
            return;
        }
        // Step 0 verifies the old code; step 1 binds the new address. Any other value does
        // nothing.
        int i = this.step;
        if (i == 0) {
            // No local check is made on the code, because the bind button is only enabled when the
            // inputs for the current step are filled.
            this.presenter.verifyOldEmailCode2(getOldSmsCode());
            HashMap<String,Object> customMap = new HashMap<String, Object>();
            HashMap<String,String> valMap = new HashMap<String, String>();
            // getStringExtra returns null when the intent has no "mask_login" extra, so the
            // tracked accountName may be null. The click is tracked whether or not the request was
            // sent.
            valMap.put("accountName",getFragmentActivity().getIntent().getStringExtra("mask_login"));
            customMap.put("custom",valMap);
            AnalyticsTracker.trackClick("","","",customMap);
        } else if (i == 1) {
            String emailNum = getNewEmail();
            // An invalid new address shows a format toast and skips the bind request, but the
            // click is still tracked below.
            if (isValidEmail(emailNum)) {
                this.presenter.bindNewEmail(emailNum, getNewSmsCode(), 0);
            }
            HashMap<String,Object> customMap = new HashMap<String, Object>();
            HashMap<String,String> valMap = new HashMap<String, String>();
            valMap.put("accountName",getFragmentActivity().getIntent().getStringExtra("mask_login"));
            customMap.put("custom",valMap);
            AnalyticsTracker.trackClick("","","",customMap);
        }
    }

    private Boolean checkInputs(CharSequence oldEmailNum, CharSequence oldSmsCode, CharSequence newEmailNum, CharSequence newSmsCode) {
        Object[] objArr = {oldEmailNum, oldSmsCode, newEmailNum, newSmsCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12879002)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12879002);
        }
        // Only the pair of fields for the current page counts. In step 0 the new-email fields are
        // ignored even if they are filled, and in step 1 the old ones are ignored.
        if (this.step == 0) {
            return StringUtils.isNotEmpty(oldEmailNum, oldSmsCode);
        }
        return StringUtils.isNotEmpty(newEmailNum, newSmsCode);
    }

    private void setBindButtonEnabled(Boolean enabled) {
        Object[] objArr = {enabled};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14881763)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14881763);
        } else {
            // Unboxing means a null Boolean here would throw a NullPointerException.
            this.bindButton.setEnabled(enabled.booleanValue());
        }
    }

    @Override
    public void onCountdownStarted() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13760996)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13760996);
            return;
        }
        // This callback starts the timer on the old-email code button. resetCountdown does the
        // same for the new-email button.
        CountdownButton countdownButton = this.oldSmsCountdown;
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
    }

    @Override
    public void onCodeError(Throwable e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15708362)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15708362);
        } else if (!ActivityUtils.isActivityFinishing(getActivity())) {
            // The plugin gets the first chance to handle the error. The toasts below appear only
            // when it returns false.
            if ((!EPassportPlugins.getInstance().handleCodeError(getFragmentActivity(), e))) {
                if (e.getMessage() != null) {
                    showToast(e.getMessage());
                }
                // Both branches can run, so an ApiException2 that also has a message produces two
                // toasts.
                if (e instanceof ApiException2) {
                    showToast(((ApiException2) e).getErrorMessage());
                }
            }
        }
    }

    @Override
    public void resetCountdown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2255300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2255300);
            return;
        }
        // Starts the new-email countdown, not the old one. It does nothing if the button was never
        // created.
        CountdownButton countdownButton = this.newSmsCountdown;
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
    }

    @Override
    public void onRequestError(Throwable e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2743187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2743187);
        } else if (!ActivityUtils.isActivityFinishing(getActivity()) && (!EPassportPlugins.getInstance().handleRequestError(getFragmentActivity(), e))) {
            if (e instanceof ApiException2) {
                showToast(((ApiException2) e).getErrorMessage());
            }
        }
    }

    private void goToNextStep() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11454965)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11454965);
            return;
        }
        // Moves from step 0 to 1. Later text changes will make checkInputs and onSubmitClick use
        // the new-email fields.
        this.step++;
        this.stepHeader.setStepPosition(this.step);
        this.flipper.showNext();
        this.bindButton.setText(I18nUtils.getString("ep_sdk_complete", StringUtils.getString(R.string.epassport_complete)));
        // The button stays disabled until a field changes, because combineLatest only re-emits
        // when a text changes. Typing in either step-1 field then re-runs the check with step 1.
        this.bindButton.setEnabled(false);
    }

    @Override
    public void onUnbind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14936646)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14936646);
            return;
        }
        // The success toast is shown before the page switches.
        ToastUtils.showToast(getFragmentActivity(), I18nUtils.getString("ep_sdk_email_verification_successful", StringUtils.getString(R.string.epassport_email_verify_success)));
        goToNextStep();
    }

    @Override
    public void onSendError(Throwable e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16508227)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16508227);
        } else if (!ActivityUtils.isActivityFinishing(getActivity())) {
            // As in onRequestError, a plugin that handles the error suppresses the toast, and
            // non-ApiException2 errors show nothing.
            if ((!EPassportPlugins.getInstance().handleSendError(getFragmentActivity(), e)) && (e instanceof ApiException2)) {
                showToast(((ApiException2) e).getErrorMessage());
            }
        }
    }

    @Override
    public void onEmailAlreadyBound(final Map<String, String> params, String content) {
        Object[] objArr = {params, content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10502936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10502936);
            return;
        }
        // The dialog receives the message text through its arguments under "content".
        EPassportAlreadyBindEmailDialog dialog = new EPassportAlreadyBindEmailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        dialog.setListener(new EPassportAlreadyBindEmailDialog.AlreadyBindEmailListener() {
            @Override
            public void onBindClick() {
                // Adds forcebind="1" to the caller's own map, then resubmits that same map.
                // Cancelling leaves the map untouched and sends nothing.
                params.put("forcebind", String.valueOf(1));
                EPassportReBindEmailFragment.this.presenter.submitBindEmail(params);
            }

            @Override
            public void onCancelClick() {
            }
        });
        // Shown through the fragment's manager with the tag "dialog".
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onBindSuccess(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 471708)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 471708);
        } else if (!ActivityUtils.isActivityFinishing(getActivity())) {
            // Unless a plugin takes over, a bind success shows a toast and then closes the hosting
            // activity.
            if ((!EPassportPlugins.getInstance().handleBindSuccess(getFragmentActivity(), message))) {
                ToastUtils.showToast(getFragmentActivity(), I18nUtils.getString("ep_sdk_bind_success", StringUtils.getString(R.string.epassport_bind_success)));
                getFragmentActivity().finish();
            }
        }
    }

    @Override
    public void onVerifyError(Throwable e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13650657)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13650657);
        } else if (!ActivityUtils.isActivityFinishing(getActivity())) {
            if ((!EPassportPlugins.getInstance().handleVerifyError(getFragmentActivity(), e)) && (e instanceof ApiException2)) {
                showToast(((ApiException2) e).getErrorMessage());
            }
        }
    }

    @Override
    public void onChangeRequestSubmitted(Throwable e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5539456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5539456);
            return;
        }
        TipsDialog tipsDialog = TipsDialog.create(getFragmentActivity()).setTitleText(I18nUtils.getString("ep_sdk_bind_failed", StringUtils.getString(R.string.epassport_phone_bind_fail))).setTipsText(I18nUtils.getString("ep_sdk_change_request_submitted", "\u60a8\u7684\u53d8\u66f4\u7533\u8bf7\u5df2\u63d0\u4ea4\uff0c\u6211\u4eec\u5df2\u5c06\u76f8\u5173\u4fe1\u606f\u53d1\u9001\u81f3\u5546\u5bb6\u6cd5\u4eba\u3001\u7b7e\u7ea6\u4eba\u9884\u7559\u624b\u673a\u8fdb\u884c\u8ba4\u8bc1\uff0c\u5f85\u5176\u5b8c\u6210\u786e\u8ba4\u540e\u5373\u53ef\u5b8c\u6210\u53d8\u66f4\u6d41\u7a0b\uff0c\u8bf7\u8010\u5fc3\u7b49\u5019\uff01")).setButtonText(I18nUtils.getString("", StringUtils.getString(R.string.epassport_i_know)), new ManageEventAdapter(this));
        tipsDialog.show();
    }

    private void dismissDialogAndFinish(TipsDialog tipsDialog) {
        Object[] objArr = {tipsDialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9585196)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9585196);
            return;
        }
        // The dialog is dismissed before the activity finishes.
        tipsDialog.dismiss();
        getActivity().finish();
    }

    public FragmentActivity getFragmentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // getActivity returns null while the fragment is detached. The callers here dereference
        // the result without a check.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15541171) ? (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15541171) : getActivity();
    }

    @Override
    public void refreshState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7211772)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7211772);
        } else {
            // Re-enables the bind button directly, without consulting checkInputs.
            setBindButtonEnabled(true);
        }
    }

    @Override
    public void dismissPopup() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3029329)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3029329);
        } else {
            // Disables the bind button. The next text change can enable it again through the
            // combined stream.
            setBindButtonEnabled(false);
        }
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2945438)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2945438);
            return;
        }
        super.onStart();
        // Recorded on every onStart, so returning to the screen logs another page view with the
        // same accountName lookup as the click tracking.
        HashMap<String,Object> customMap = new HashMap<String, Object>();
        HashMap<String,String> valMap = new HashMap<String, String>();
        valMap.put("accountName",getFragmentActivity().getIntent().getStringExtra("mask_login"));
        customMap.put("custom",valMap);
        AnalyticsTracker.trackPageView("","",customMap);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7626600)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7626600);
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy so that a loading indicator left by the presenter is hidden
        // when the screen goes away.
        this.presenter.hideLoading();
    }

    private String getOldEmail() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13181615)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13181615);
        }
        // Comes from the "email_num" intent extra. getStringExtra returns null if the caller did
        // not supply it.
        return getFragmentActivity().getIntent().getStringExtra("email_num");
    }

    private String getNewEmail() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12586682)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12586682);
        }
        return this.newEmailInput.getText().trim();
    }

    private String getOldSmsCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13182887)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13182887);
        }
        return this.oldSmsCodeInput.getText().trim();
    }

    private String getNewSmsCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8132913)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8132913);
        }
        return this.newSmsCodeInput.getText().trim();
    }

    /**
     * A false result also shows the format-error toast, so callers must not show their own message
     * for this case.
     */
    private boolean isValidEmail(String number) {
        Object[] objArr = {number};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8573070)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8573070)).booleanValue();
        } else if (InputValidator.isEmail(number)) {
            return true;
        } else {
            showToast(I18nUtils.getString("ep_sdk_the_email_number_format_is_incorrect", StringUtils.getString(R.string.epassport_email_format_error)));
            return false;
        }
    }

    // Accessors used by the listener classes of this package.
    public static ReBindEmailPresenter accessPresenter(EPassportReBindEmailFragment fragment) {
        // These static accessors give the package's listener classes access to the fragment's
        // private members and methods. Each one simply forwards to the matching member.
        return fragment.presenter;
    }

    public static Boolean accessCheckInputs(EPassportReBindEmailFragment fragment, CharSequence oldEmailNum, CharSequence oldSmsCode,
            CharSequence newEmailNum, CharSequence newSmsCode) {
        return fragment.checkInputs(oldEmailNum, oldSmsCode, newEmailNum, newSmsCode);
    }

    public static void accessDismissDialogAndFinish(EPassportReBindEmailFragment fragment, TipsDialog tipsDialog) {
        fragment.dismissDialogAndFinish(tipsDialog);
    }

    public static void accessSetBindButtonEnabled(EPassportReBindEmailFragment fragment, Boolean enabled) {
        fragment.setBindButtonEnabled(enabled);
    }

    public static void accessUpdateCountdownState(EPassportReBindEmailFragment fragment, CharSequence text) {
        fragment.updateCountdownState(text);
    }

    public static void accessSendOldCode(EPassportReBindEmailFragment fragment, Void click) {
        fragment.sendOldCode(click);
    }

    public static void accessEnableOldCountdownButton(EPassportReBindEmailFragment fragment) {
        fragment.enableOldCountdownButton();
    }

    public static void accessOnNewEmailSubmit(EPassportReBindEmailFragment fragment, Void click) {
        fragment.onNewEmailSubmit(click);
    }

    public static void accessEnableNewCountdownButton(EPassportReBindEmailFragment fragment) {
        fragment.enableNewCountdownButton();
    }

    public static void accessOnSubmitClick(EPassportReBindEmailFragment fragment, Void click) {
        fragment.onSubmitClick(click);
    }
}
