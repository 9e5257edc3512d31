/*
 * Drives a two-step screen that replaces the account's bound phone number. Step 0 checks the
 * current number, read from the host activity's intent, with an SMS code; step 1 binds a new
 * number with its own code and country calling code. The fragment builds its views and feeds click
 * and text streams into subscriptions kept by the ReBindPhonePresenter, which answers through the
 * BindPhoneView callbacks by starting countdowns, advancing the step, showing dialogs or reporting
 * errors. Within this class, step is set to 0 at construction and changed only by advanceStep, and
 * both the Next handler and input validation branch on it. Account-lookup callbacks are forwarded
 * to a FindAccountViewImpl.
 */
package com.meituan.epassport.manage.bindphone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.DropDownHelper;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.TipsDialog;
import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.epassport.manage.customer.find.byaccount.FindAccountViewImpl;
import com.meituan.epassport.manage.customer.find.byaccount.FindByAccountView;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Methods that open with PatchProxy.isSupport pass the call, and any return value, to
 * PatchProxy.accessDispatch when that check is true, and then skip their own body.
 */
public class EPassportReBindPhoneFragment extends BaseFragment implements BindPhoneView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Header that shows which of the two steps is current; it is kept in sync with the step field.
     */
    public StepView stepView;
    /**
     * Shows the current number as "+code number". It is made non-focusable so the value read from
     * the intent cannot be edited.
     */
    public EPassportFormEditText oldPhoneEditText;
    public EPassportFormEditText oldSmsCodeEditText;
    public EPassportFormEditText newPhoneEditText;
    public EPassportFormEditText newSmsCodeEditText;
    /**
     * Country calling code picker attached to the left of the new phone field; it may stay null if
     * DropDownHelper returns none.
     */
    public EPassportDropDown interCodeDropDown;
    /**
     * Owns the Rx subscriptions created here and makes the network calls whose results come back
     * through the callbacks below.
     */
    public ReBindPhonePresenter presenter;
    /**
     * Sits inside the old SMS code field. It is started by onAccountChecked and re-enabled through
     * accessEnableOldCountdown.
     */
    public CountdownButton oldCountdownButton;
    /**
     * Sits inside the new SMS code field. It is started by resetCountdown and enabled only while
     * the new phone text is a valid number.
     */
    public CountdownButton newCountdownButton;
    public SimpleActionBar actionBar;
    /**
     * Labelled "next step" during step 0 and "complete" after advanceStep, which also disables it
     * until the inputs are checked again.
     */
    public Button bindButton;
    /**
     * Holds one page per step; advanceStep moves it to the next page in step with the step field.
     */
    public ViewFlipper flipper;
    /**
     * 0 while the old number is being checked, 1 while the new number is being bound.
     * onNextClicked runs no branch for other values.
     */
    public int step;
    /**
     * Calling code used for the new number only. It is 86 until the user picks an entry in the
     * drop-down. The old number uses getInterCodeArg instead.
     */
    public int interCode;
    /**
     * Business account id read in onCreateView and sent as custom.accountId with every analytics
     * event and page view.
     */
    public int accountId;
    /**
     * Created in onCreate; receives every account-lookup callback this fragment gets as a view.
     */
    public FindByAccountView accountPresenter;

    /**
     * Takes no arguments bundle, because the old number and its code are read from the host
     * activity's intent rather than from fragment arguments.
     */
    public static EPassportReBindPhoneFragment newInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13182071) ? (EPassportReBindPhoneFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13182071) : new EPassportReBindPhoneFragment();
    }

    public EPassportReBindPhoneFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8850289)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8850289);
            return;
        }
        // Starts on the first step, verifying the old number.
        this.step = 0;
    }

    /**
     * Lets the anonymous dialog listener in onAlreadyBound reach the private presenter field.
     */
    public static ReBindPhonePresenter accessPresenter(EPassportReBindPhoneFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8266603)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8266603);
            return;
        }
        // The presenter must exist before onCreateView runs, because initViews adds subscriptions
        // to presenter.getSubscriptions(). The lifecycle calls onCreate first, so creating it here
        // meets that need.
        super.onCreate(savedInstanceState);
        this.presenter = new ReBindPhonePresenter(this);
        // Built after the presenter because it is handed that presenter together with the REBIND
        // scene and the child fragment manager.
        this.accountPresenter = new FindAccountViewImpl(this, this.presenter, CustomerScene.REBIND, this.getChildFragmentManager());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 10726571)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 10726571);
        } else {
            View view = inflater.inflate(ManageResources.Layout2.epassport_fragment_rebind_phone, container, false);
            this.initViews(view);
            // Read after the views are built. onStart uses it for the page view, and onStart runs
            // after onCreateView.
            this.accountId = EPassportSdkManager.getAccount().getBizAcctId();
            return view;
        }
    }

    /**
     * Finds and labels every view, installs both countdown buttons and the country drop-down, and
     * only then binds the input listeners. That order matters because the listener callbacks
     * dereference the countdown buttons and the drop-down.
     */
    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 495280)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 495280);
        } else {
            oldPhoneEditText = (EPassportFormEditText) view.findViewById(ManageResources.Id.oldPhoneEt);
            this.oldPhoneEditText.getEditText().setFocusable(false);
            this.oldPhoneEditText.setLabelViewText(I18nUtils.getString("ep_sdk_phone_number", ""));
            oldSmsCodeEditText = (EPassportFormEditText) view.findViewById(ManageResources.Id.oldSmsCodeEt);
            this.oldSmsCodeEditText.setLabelViewText(I18nUtils.getString("ep_sdk_verification_code", ""));
            this.oldSmsCodeEditText.setContentViewHint(I18nUtils.getString("ep_sdk_input_sms_verification_code", ""));
            actionBar = (SimpleActionBar) view.findViewById(ManageResources.Id.action_bar);
            this.actionBar.setTitle(I18nUtils.getString("ep_sdk_bind_phone_number", StringUtils.getString(ManageResources.StringRes2.epassport_bind_phone)));
            newPhoneEditText = (EPassportFormEditText) view.findViewById(ManageResources.Id.phoneEt);
            this.newPhoneEditText.setLabelViewText(I18nUtils.getString("ep_sdk_phone_number", ""));
            this.newPhoneEditText.setContentViewHint(I18nUtils.getString("ep_sdk_input_phone_number", ""));
            newSmsCodeEditText = (EPassportFormEditText) view.findViewById(ManageResources.Id.smsCodeEt);
            this.newSmsCodeEditText.setLabelViewText(I18nUtils.getString("ep_sdk_verification_code", ""));
            this.newSmsCodeEditText.setContentViewHint(I18nUtils.getString("ep_sdk_input_sms_verification_code", ""));
            bindButton = (Button) view.findViewById(ManageResources.Id.bindBut);
            this.bindButton.setText(I18nUtils.getString("ep_sdk_next_step", StringUtils.getString(ManageResources.StringRes2.epassport_next_step)));
            this.bindButton.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
            stepView = (StepView) view.findViewById(ManageResources.Id.step_header);
            // Two-step header adapter. getTitle returns null for any position at or past the two
            // titles, and getCount is fixed at 2.
            this.stepView.setAdapter(new StepView.StepViewAdapter() {
                public String[] titles = new String[] { I18nUtils.getString("ep_sdk_verify_original_phone_number", StringUtils.getString(ManageResources.StringRes2.epassport_check_previous_phone)), I18nUtils.getString("ep_sdk_bind_new_phone_number", StringUtils.getString(ManageResources.StringRes2.epassport_bind_new_phone)) };

                @Override
                public String getTitle(int position) {
                    return position < this.titles.length ? this.titles[position] : null;
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
            // Shows position 0 at first, because step was set to 0 in the constructor.
            this.stepView.setStepPosition(this.step);
            flipper = (ViewFlipper) view.findViewById(ManageResources.Id.mFlipper);
            // This local value shadows the interCode field, so the old number is shown with the
            // code from the intent, not the drop-down's 86. For example, inter_code 852 and
            // phone_num "5551234" display as "+852 5551234".
            int interCode = this.getInterCodeArg();
            String phoneNumber = this.getPhoneNumberArg();
            // A missing phone_num extra makes getPhoneNumberArg return null, and the concatenation
            // then shows the text "null" after the code.
            this.oldPhoneEditText.setText("+" + interCode + " " + phoneNumber);
            this.initOldCountdown();
            this.initNewCountdown();
            this.initInterCodeDropDown();
            this.bindInputListeners();
            TextView tvInactive = (TextView) view.findViewById(ManageResources.Id.btn_phone_inactive);
            // 0 and 8 are View.VISIBLE and View.GONE, so the theme decides whether the "phone out
            // of service" entry takes up space at all.
            int visible = ThemeColors.shouldShowInactiveEntry() ? 0 : 8;
            tvInactive.setVisibility(visible);
            tvInactive.setText(I18nUtils.getString("ep_sdk_phone_number_disabled_v2", StringUtils.getString(ManageResources.StringRes2.whether_phone_out_of_service)));
            tvInactive.setOnClickListener(new ReBindPhoneClickListener(this));
        }
    }

    /**
     * Reached through accessOnSendCodeClick. It starts an account lookup with the current login,
     * then records an analytics event with the account id.
     */
    private void onSendCodeClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7880019)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7880019);
        } else {
            // The result comes back through the showAccounts, showError and showError2 callbacks,
            // which pass it to accountPresenter.
            this.presenter.findByAccount(EPassportSdkManager.getLogin());
            HashMap<String, Object> params = new HashMap();
            HashMap<String, Object> custom = new HashMap();
            custom.put("accountId", Integer.valueOf(this.accountId));
            params.put("custom", custom);
            AnalyticsTracker.trackEvent("", "", "", params);
        }
    }

    /**
     * Builds the countdown button for the old SMS code and places it at the right of that field.
     * It does nothing if the field is missing, which leaves oldCountdownButton null;
     * onAccountChecked checks for that.
     */
    private void initOldCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7334592)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7334592);
        } else if (this.oldSmsCodeEditText != null) {
            this.oldCountdownButton = new CountdownButton(this.getContext());
            // 110dp wide with wrap-content height (-2). Gravity 16 is vertical centering inside
            // the field's horizontal row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils.dp2px(this.getContext(), 110.0F), -2);
            lp.gravity = 16;
            this.oldCountdownButton.setLayoutParams(lp);
            this.oldCountdownButton.setTextColor(ThemeColors.getTextColor());
            this.oldCountdownButton.setTextSize(14.0F);
            this.oldCountdownButton.setBackgroundColor(ContextCompat.getColor(this.getContext(), ManageResources.ColorResources.epassport_color_transparent));
            this.oldCountdownButton.setText(I18nUtils.getString("ep_sdk_get_verification_code", StringUtils.getString(ManageResources.StringRes2.epassport_retrieve_code)));
            this.oldCountdownButton.setNeedThemeColor(true);
            // throttleFirst lets through only the first click in each one-second window, so a fast
            // double tap sends one request. The subscription is stored in the presenter's set, not
            // in this fragment.
            this.presenter.getSubscriptions().add(com.jakewharton.rxbinding.view.RxView.clicks(this.oldCountdownButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new ReBindPhoneSubmitAction(this)));
            this.oldCountdownButton.setCompletionListener(new ReBindPhoneCountdownListener(this));
            this.oldSmsCodeEditText.addRightView(this.oldCountdownButton);
        }
    }

    /**
     * Asks the presenter for an SMS code to the old number, using the calling code and number from
     * the intent, not the edited fields.
     */
    private void onOldCodeRequested(Void ignore2) {
        if (PatchProxy.isSupport(new Object[]{ignore2}, this, changeQuickRedirect, 13047880)) {
            PatchProxy.accessDispatch(new Object[]{ignore2}, this, changeQuickRedirect, 13047880);
        } else {
            this.presenter.requestOldMobileCode(this.getInterCodeArg(), this.getPhoneNumberArg());
        }
    }

    /**
     * Makes the old countdown button clickable again once its count has finished; it needs
     * initOldCountdown to have created the button.
     */
    private void enableOldCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1150960)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1150960);
        } else {
            this.oldCountdownButton.setButtonEnabled();
        }
    }

    /**
     * Same setup as initOldCountdown, for the new SMS code field. Clicks go to a different action
     * and completion goes to a different listener.
     */
    private void initNewCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4665467)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4665467);
        } else if (this.newSmsCodeEditText != null) {
            this.newCountdownButton = new CountdownButton(this.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils.dp2px(this.getContext(), 110.0F), -2);
            lp.gravity = 16;
            this.newCountdownButton.setLayoutParams(lp);
            this.newCountdownButton.setTextColor(ThemeColors.getTextColor());
            this.newCountdownButton.setTextSize(14.0F);
            this.newCountdownButton.setBackgroundColor(ContextCompat.getColor(this.getContext(), ManageResources.ColorResources.epassport_color_transparent));
            this.newCountdownButton.setText(I18nUtils.getString("ep_sdk_get_verification_code", StringUtils.getString(ManageResources.StringRes2.epassport_retrieve_code)));
            this.newCountdownButton.setNeedThemeColor(true);
            this.presenter.getSubscriptions().add(com.jakewharton.rxbinding.view.RxView.clicks(this.newCountdownButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new ReBindPhoneVoidAction(this)));
            this.newCountdownButton.setCompletionListener(new ReBindPhoneCountdownFinishListener(this));
            this.newSmsCodeEditText.addRightView(this.newCountdownButton);
        }
    }

    /**
     * Uses the drop-down's interCode and the trimmed new phone text. If no entry was picked, a
     * number typed as "13800000000" is sent with code 86.
     */
    private void onNewCodeRequested(Void ignore2) {
        if (PatchProxy.isSupport(new Object[]{ignore2}, this, changeQuickRedirect, 668373)) {
            PatchProxy.accessDispatch(new Object[]{ignore2}, this, changeQuickRedirect, 668373);
        } else {
            this.presenter.requestNewMobileCode(this.interCode, this.getNewPhone());
        }
    }

    private void enableNewCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10026877)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10026877);
        } else {
            this.newCountdownButton.setButtonEnabled();
        }
    }

    /**
     * Sets the default code to 86 before the drop-down exists, so interCode has a value even if
     * createDropDown returns null. In that case the field simply gets no left view.
     */
    private void initInterCodeDropDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3355972)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3355972);
        } else if (this.newPhoneEditText != null) {
            this.interCode = 86;
            this.interCodeDropDown = DropDownHelper.createDropDown(this.getActivity(), CountryCodes.COUNTRY_CODE_LIST, this.getString(ManageResources.StringRes2.epassport_phone_inter_code_default), new ReBindPhoneResultListener(this));
            if (this.interCodeDropDown != null) {
                this.newPhoneEditText.addLeftView(this.interCodeDropDown);
            }
        }
    }

    /**
     * Ignores anything that is not a DropDownItem2. Otherwise it copies the item's label into the
     * drop-down and its code into interCode, and the next new-code request and bind call use that
     * code.
     */
    private void onInterCodeSelected(Object item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 2507068)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 2507068);
        } else if (item instanceof DropDownItem2) {
            DropDownItem2 dropDownItem2 = (DropDownItem2) item;
            this.interCodeDropDown.setText(dropDownItem2.getLabel());
            this.interCode = dropDownItem2.getCode();
        }
    }

    private void bindInputListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15875471)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15875471);
        } else {
            // The rest of this method turns UI events into Rx streams whose subscriptions all go
            // into the presenter's set.
            this.actionBar.setupNavigation();
            // Every edit of the new phone field is passed to a ReBindPhoneErrorAction for this
            // fragment.
            this.presenter.getSubscriptions().add(com.jakewharton.rxbinding.widget.RxTextView.textChanges(this.newPhoneEditText.getEditText()).subscribe(new ReBindPhoneErrorAction(this)));
            // Bind button clicks are throttled to one per second before reaching
            // ReBindPhoneBindAction.
            this.presenter.getSubscriptions().add(com.jakewharton.rxbinding.view.RxView.clicks(this.bindButton).throttleFirst(1L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ReBindPhoneBindAction(this)));
            // combineLatest emits only once all four fields have produced a value.
            // RxTextView.textChanges emits the current text on subscribe, so the check runs at
            // once and then again after each edit in any of the four fields.
            this.presenter.getSubscriptions().add(Observable.combineLatest(com.jakewharton.rxbinding.widget.RxTextView.textChanges(this.oldPhoneEditText.getEditText()), com.jakewharton.rxbinding.widget.RxTextView.textChanges(this.oldSmsCodeEditText.getEditText()), com.jakewharton.rxbinding.widget.RxTextView.textChanges(this.newPhoneEditText.getEditText()), com.jakewharton.rxbinding.widget.RxTextView.textChanges(this.newSmsCodeEditText.getEditText()), new ReBindPhoneCombineFunc(this)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ReBindPhoneCheckAction(this)));
        }
    }

    /**
     * Enables the new countdown only while the text passes InputValidator.isPhoneNumber. It
     * assumes initNewCountdown already created the button.
     */
    private void updateNewCountdownEnabled(CharSequence input) {
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, 14686049)) {
            PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, 14686049);
        } else {
            this.newCountdownButton.setEnabled(InputValidator.isPhoneNumber(input.toString()));
        }
    }

    /**
     * Dispatches on step. Step 0 verifies the old number with the intent values and the trimmed
     * old code. Step 1 binds the trimmed new number and code under interCode. Each branch also
     * records an analytics event with the account id.
     */
    private void onNextClicked(Void ignore2) {
        if (PatchProxy.isSupport(new Object[]{ignore2}, this, changeQuickRedirect, 14017527)) {
            PatchProxy.accessDispatch(new Object[]{ignore2}, this, changeQuickRedirect, 14017527);
        } else if (this.step == 0) {
            this.presenter.verifyOldMobile2(this.getInterCodeArg(), this.getPhoneNumberArg(), this.getOldSmsCode());
            HashMap<String, Object> params = new HashMap();
            HashMap<String, Object> custom = new HashMap();
            custom.put("accountId", Integer.valueOf(this.accountId));
            params.put("custom", custom);
            AnalyticsTracker.trackEvent("", "", "", params);
        } else if (this.step == 1) {
            this.presenter.bindNewMobile(this.interCode, this.getNewPhone(), this.getNewSmsCode(), 0);
            HashMap<String, Object> params = new HashMap();
            HashMap<String, Object> custom = new HashMap();
            custom.put("accountId", Integer.valueOf(this.accountId));
            params.put("custom", custom);
            AnalyticsTracker.trackEvent("", "", "", params);
        }

    }

    /**
     * Checks only the two fields of the current step. For example, at step 0 with the old phone
     * shown and an empty old code it returns false whatever the new-number fields hold. At any
     * step other than 0 it checks the new pair.
     */
    private Boolean isInputValid(CharSequence oldPhone, CharSequence oldCode, CharSequence newPhone, CharSequence newCode) {
        return PatchProxy.isSupport(new Object[]{oldPhone, oldCode, newPhone, newCode}, this, changeQuickRedirect, 16164838) ? (Boolean) PatchProxy.accessDispatch(new Object[]{oldPhone, oldCode, newPhone, newCode}, this, changeQuickRedirect, 16164838) : (this.step == 0 ? StringUtils.isNotEmpty(oldPhone, oldCode) : StringUtils.isNotEmpty(newPhone, newCode));
    }

    /**
     * Boolean is unboxed here, so a null argument would throw rather than leave the button as it
     * is.
     */
    private void setBindButtonEnabled(Boolean enable) {
        if (PatchProxy.isSupport(new Object[]{enable}, this, changeQuickRedirect, 3554633)) {
            PatchProxy.accessDispatch(new Object[]{enable}, this, changeQuickRedirect, 3554633);
        } else {
            this.bindButton.setEnabled(enable);
        }
    }

    /**
     * The presenter calls this once the old number may receive a code, and it starts the old
     * countdown. The null check covers an old code field that was missing when the views were
     * built.
     */
    @Override
    public void onAccountChecked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5641965)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5641965);
        } else if (this.oldCountdownButton != null) {
            this.oldCountdownButton.startCountdown();
        }
    }

    /**
     * Does nothing once the activity is finished, or when a plugin handles the error. Otherwise it
     * toasts the throwable's message if there is one. An ApiException2 then also toasts its error
     * message, so it may show two toasts.
     */
    @Override
    public void onCheckError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 6646750)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 6646750);
        } else if (!ActivityUtils.isActivityFinished(this.getActivity()) && !EPassportPlugins.getInstance().handleCheckError(this.getActivity2(), throwable)) {
            if (throwable.getMessage() != null) {
                this.showToast(throwable.getMessage());
            }

            if (throwable instanceof ApiException2) {
                this.showToast(((ApiException2) throwable).getErrorMessage());
            }
        }

    }

    /**
     * Starts the countdown for the new number's code; it is skipped if the new code field was
     * missing when the button would have been built.
     */
    @Override
    public void resetCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1513103)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1513103);
        } else if (this.newCountdownButton != null) {
            this.newCountdownButton.startCountdown();
        }
    }

    /**
     * A plugin gets the first chance to handle the error. Otherwise only an ApiException2 is
     * reported, through its error message. Other throwables and a finished activity produce
     * nothing.
     */
    @Override
    public void onSendCodeError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 1004650)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 1004650);
        } else {
            if (!ActivityUtils.isActivityFinished(this.getActivity())) {
                if (EPassportPlugins.getInstance().handleSendCodeError(this.getActivity2(), throwable)) {
                    return;
                }
                if (throwable instanceof ApiException2) {
                    ApiException2 e = (ApiException2) throwable;
                    this.showToast(e.getErrorMessage());
                }
            }

        }
    }

    /**
     * Moves the header and the flipper forward together and relabels the button "complete". The
     * button is disabled because switching pages emits no text change, so the combined validation
     * would not run and the button would keep the state it had in step 0.
     */
    private void advanceStep() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13723583)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13723583);
        } else {
            ++this.step;
            this.stepView.setStepPosition(this.step);
            this.flipper.showNext();
            this.bindButton.setText(I18nUtils.getString("ep_sdk_complete", StringUtils.getString(ManageResources.StringRes2.epassport_complete)));
            this.bindButton.setEnabled(false);
        }
    }

    /**
     * This is the callback this fragment moves forward on after the old number passes. It confirms
     * with a toast and moves to the new-number step.
     */
    @Override
    public void onNetworkRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11629735)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11629735);
        } else {
            ToastUtils.showToast(this.getActivity2(), I18nUtils.getString("ep_sdk_phone_number_verification_successful", StringUtils.getString(ManageResources.StringRes2.epassport_mobile_verify_success)));
            this.advanceStep();
        }
    }

    /**
     * Same handling as onSendCodeError: a plugin first, then an ApiException2 message toast, and
     * nothing while the activity is finishing.
     */
    @Override
    public void onCountdownError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 9716375)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 9716375);
        } else {
            if (!ActivityUtils.isActivityFinished(this.getActivity())) {
                if (EPassportPlugins.getInstance().handleCountdownError(this.getActivity2(), throwable)) {
                    return;
                }
                if (throwable instanceof ApiException2) {
                    ApiException2 e = (ApiException2) throwable;
                    this.showToast(e.getErrorMessage());
                }
            }

        }
    }

    /**
     * Shows the presenter's message in a confirmation dialog. Cancelling does nothing. Confirming
     * adds forcebind "1" to the params map the presenter supplied, which changes that map in
     * place, and sends the bind again with it.
     */
    @Override
    public void onAlreadyBound(final Map<String, String> params, String responseMsg) {
        if (PatchProxy.isSupport(new Object[]{params, responseMsg}, this, changeQuickRedirect, 1972938)) {
            PatchProxy.accessDispatch(new Object[]{params, responseMsg}, this, changeQuickRedirect, 1972938);
        } else {
            EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
            Bundle bundle = new Bundle();
            bundle.putString("content", responseMsg);
            dialog.setArguments(bundle);
            dialog.setListener(new EPassportAlreadyBindPhoneDialog.BindPhoneListener() {
                @Override
                public void onCancel() {
                }

                // Retry the binding, forcing it onto the new phone number.
                @Override
                public void onBind() {
                    params.put("forcebind", String.valueOf(1));
                    EPassportReBindPhoneFragment.accessPresenter(EPassportReBindPhoneFragment.this).doBindNewMobile(params);
                }
            });
            // Uses the fragment manager that holds this fragment, not the child manager given to
            // the account lookup.
            dialog.show(this.getFragmentManager(), "dialog");
        }
    }

    /**
     * A plugin may take over the success, for example with invokeParam and extra. Otherwise the
     * fragment toasts success and closes the host activity, which ends the flow.
     */
    @Override
    public void onBindSuccess(String invokeParam, String extra) {
        if (PatchProxy.isSupport(new Object[]{invokeParam, extra}, this, changeQuickRedirect, 10104864)) {
            PatchProxy.accessDispatch(new Object[]{invokeParam, extra}, this, changeQuickRedirect, 10104864);
        } else {
            if (!ActivityUtils.isActivityFinished(this.getActivity())) {
                if (EPassportPlugins.getInstance().handleBindSuccess(this.getActivity2(), invokeParam, extra)) {
                    return;
                }
                ToastUtils.showToast(this.getActivity2(), I18nUtils.getString("ep_sdk_bind_success", StringUtils.getString(ManageResources.StringRes2.epassport_bind_success)));
                this.getActivity2().finish();
            }

        }
    }

    /**
     * Error path for the bind call, handled like the other error callbacks: a plugin first, then
     * an ApiException2 message, and nothing once the activity has finished.
     */
    @Override
    public void onBindError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 13793842)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 13793842);
        } else {
            if (!ActivityUtils.isActivityFinished(this.getActivity())) {
                if (EPassportPlugins.getInstance().handleBindError(this.getActivity2(), throwable)) {
                    return;
                }
                if (throwable instanceof ApiException2) {
                    ApiException2 e = (ApiException2) throwable;
                    this.showToast(e.getErrorMessage());
                }
            }

        }
    }

    /**
     * Tells the user the change request was submitted for confirmation and is still pending. The
     * button's listener is given this fragment so it can close the screen through
     * accessDismissAndFinish.
     */
    @Override
    public void onShowBindFailedDialog(final Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 10799957)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 10799957);
        } else {
            TipsDialog.create(this.getActivity2()).setTitleText(I18nUtils.getString("ep_sdk_bind_failed", StringUtils.getString(ManageResources.StringRes2.epassport_phone_bind_fail))).setTipsText(I18nUtils.getString("ep_sdk_change_request_submitted", "您的变更申请已提交，我们已将相关信息发送至商家法人、签约人预留手机进行认证，待其完成确认后即可完成变更流程，请耐心等候！")).setButtonText(I18nUtils.getString("", StringUtils.getString(ManageResources.StringRes2.epassport_i_know)), new ReBindPhoneRouteListener(this)).show();
        }
    }

    /**
     * Dismisses the dialog before finishing, so the dialog is not left attached to an activity
     * that is going away.
     */
    private void dismissAndFinish(TipsDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 8193294)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 8193294);
        } else {
            dialog.dismiss();
            this.getActivity().finish();
        }
    }

    /**
     * Interface accessor for the host activity; it is null while the fragment is detached.
     */
    @Override
    public FragmentActivity getActivity2() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13347099) ? (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13347099) : this.getActivity();
    }

    /**
     * Lets the presenter enable the bind button directly, without waiting for the input check.
     */
    @Override
    public void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1771611)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1771611);
        } else {
            this.setBindButtonEnabled(true);
        }
    }

    /**
     * Lets the presenter disable the bind button, for example while a request is running.
     */
    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8248211)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8248211);
        } else {
            this.setBindButtonEnabled(false);
        }
    }

    /**
     * Calling code of the old number from the intent's "inter_code" extra. If the extra is absent,
     * it falls back to the code of the first entry in COUNTRY_CODE_LIST.
     */
    private int getInterCodeArg() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15934119) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15934119) : this.getActivity2().getIntent().getIntExtra("inter_code", CountryCodes.COUNTRY_CODE_LIST.get(0).getCode());
    }

    /**
     * Old number from the intent's "phone_num" extra; it returns null if the activity was started
     * without it.
     */
    private String getPhoneNumberArg() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1637958) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1637958) : this.getActivity2().getIntent().getStringExtra("phone_num");
    }

    /**
     * Trimmed, so leading or trailing spaces never reach the code request or the bind call.
     */
    private String getNewPhone() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 596014) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 596014) : this.newPhoneEditText.getText().trim();
    }

    private String getOldSmsCode() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8337839) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8337839) : this.oldSmsCodeEditText.getText().trim();
    }

    private String getNewSmsCode() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13101042) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13101042) : this.newSmsCodeEditText.getText().trim();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13406636)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13406636);
        } else {
            // The page view is recorded each time the fragment becomes visible, not only once.
            super.onStart();
            HashMap<String, Object> params = new HashMap();
            HashMap<String, Object> custom = new HashMap();
            custom.put("accountId", Integer.valueOf(this.accountId));
            params.put("custom", custom);
            AnalyticsTracker.trackPageView("", "", params);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14378426)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14378426);
        } else {
            super.onDestroy();
            // Lets the presenter dismiss any loading indicator it shows, so none is left up once
            // the fragment is destroyed.
            this.presenter.hideLoading();
        }
    }

    /**
     * The account-lookup callbacks from here down need onCreate to have built accountPresenter,
     * since each one dereferences it.
     */
    @Override
    public void showAccounts(CustomerAccountInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 13961308)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 13961308);
        } else {
            this.accountPresenter.showAccounts(info);
        }
    }

    @Override
    public void showError2(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 2862773)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 2862773);
        } else {
            this.accountPresenter.showError2(e);
        }
    }

    @Override
    public void onCodeReceived(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, 16419179)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, 16419179);
        } else {
            this.accountPresenter.onCodeReceived(code);
        }
    }

    @Override
    public void showError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 16188334)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 16188334);
        } else {
            this.accountPresenter.showError(e);
        }
    }

    /**
     * Passes the validation token from a passed check to accountPresenter, which continues the
     * lookup with it.
     */
    @Override
    public void onVerifyPassed(String validateToken) {
        if (PatchProxy.isSupport(new Object[]{validateToken}, this, changeQuickRedirect, 1068077)) {
            PatchProxy.accessDispatch(new Object[]{validateToken}, this, changeQuickRedirect, 1068077);
        } else {
            this.accountPresenter.onVerifyPassed(validateToken);
        }
    }

    @Override
    public void onYodaFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 563349)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 563349);
        } else {
            this.accountPresenter.onYodaFailed();
        }
    }

    // Accessors used by the listener classes of this package.
    public static Boolean accessIsInputValid(EPassportReBindPhoneFragment fragment, CharSequence oldPhone, CharSequence oldCode,
            CharSequence newPhone, CharSequence newCode) {
        // Lets ReBindPhoneCombineFunc pass the four current field texts to the private step-aware
        // check.
        return fragment.isInputValid(oldPhone, oldCode, newPhone, newCode);
    }

    public static void accessOnSendCodeClick(EPassportReBindPhoneFragment fragment, View view) {
        // Gives the listener classes of this package access to the private handler that starts the
        // account lookup.
        fragment.onSendCodeClick(view);
    }

    public static void accessDismissAndFinish(EPassportReBindPhoneFragment fragment, TipsDialog dialog) {
        // Gives the dialog button listener a way to close the dialog and the screen.
        fragment.dismissAndFinish(dialog);
    }

    public static void accessSetBindButtonEnabled(EPassportReBindPhoneFragment fragment, Boolean enable) {
        // Gives the validation result a way to set the bind button's state.
        fragment.setBindButtonEnabled(enable);
    }

    public static void accessUpdateNewCountdownEnabled(EPassportReBindPhoneFragment fragment, CharSequence input) {
        // Gives the new phone text stream a way to enable or disable the new countdown button.
        fragment.updateNewCountdownEnabled(input);
    }

    public static void accessOnInterCodeSelected(EPassportReBindPhoneFragment fragment, Object item) {
        // Gives the drop-down result listener a way to pass in the chosen country entry.
        fragment.onInterCodeSelected(item);
    }

    public static void accessOnOldCodeRequested(EPassportReBindPhoneFragment fragment, Void ignore2) {
        // Gives the old countdown click action a way to request an SMS code for the old number.
        fragment.onOldCodeRequested(ignore2);
    }

    public static void accessEnableOldCountdown(EPassportReBindPhoneFragment fragment) {
        // Gives the old countdown's completion listener a way to make the button clickable again.
        fragment.enableOldCountdown();
    }

    public static void accessOnNewCodeRequested(EPassportReBindPhoneFragment fragment, Void ignore2) {
        // Gives the new countdown click action a way to request an SMS code for the new number.
        fragment.onNewCodeRequested(ignore2);
    }

    public static void accessEnableNewCountdown(EPassportReBindPhoneFragment fragment) {
        // Gives the new countdown's completion listener a way to make the button clickable again.
        fragment.enableNewCountdown();
    }

    public static void accessOnNextClicked(EPassportReBindPhoneFragment fragment, Void ignore2) {
        // Gives the throttled bind button click a way into the step-based verify or bind logic.
        fragment.onNextClicked(ignore2);
    }
}
