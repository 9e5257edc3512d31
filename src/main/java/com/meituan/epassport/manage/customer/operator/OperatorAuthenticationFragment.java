/*
 * Screen that checks a legal person's identity before an operator request is submitted. onCreate
 * builds the presenter; onViewCreated then binds the views, styles the privacy link, asks the
 * presenter for the stored person info and attaches focus and click listeners. When the name, ID
 * or phone field loses focus, all three values are gathered into fields and, if none is blank,
 * sent through submitLegalPerson. The showResult and showSubmitError callbacks then set or clear
 * legalPersonValid. The next action calls submitOperator only when the privacy box is checked and
 * that flag is true, and the host activity, cast to ResultCallback, receives completion,
 * navigation and error events.
 */
package com.meituan.epassport.manage.customer.operator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.epassport.manage.customer.ResultCallback;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class OperatorAuthenticationFragment extends BaseFragment implements AuthenticationView {
    /**
     * Read by every PatchProxy.isSupport check below; when that check reports a redirect for a
     * method, accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView preButton;
    public TextView nextButton;
    /**
     * Gates submitAuthentication: false from construction, set true by showResult and reset by
     * showSubmitError, so only the latest legal-person check outcome counts.
     */
    public boolean legalPersonValid;
    /**
     * Host activity cast in onAttach; null-checked before each use, and receives onComplete,
     * onMessage and onError.
     */
    public ResultCallback listener;

    public EditText nameEdit;
    public CustomerFormEditText idCardEdit;
    public CustomerFormEditText phoneEdit;

    public TextView surnameText;
    public TextView lastNameText;

    public CheckBox privacyCheckBox;
    public TextView privacyText;

    /**
     * Cached inputs rebuilt on each focus loss and read by submitInfo; they are assigned before
     * the blank check, so they can hold blank values.
     */
    public String fullName;
    public String idNumber;
    public String phoneNumber;
    /**
     * Last code returned in showResult; also copied into the activity-level store so
     * submitAuthentication can read it back through CustomerViewModelUtil.getResponseCode.
     */
    public String responseCode;

    /**
     * Created in onCreate as AuthenticationPresenterImpl over this view; must exist before
     * onViewCreated, which calls loadPersonInfo through it.
     */
    public OperatorView presenter;

    public OperatorAuthenticationFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9326657)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9326657);
            return;
        }
        // Validity starts false, so the next action is refused until a legal-person submission
        // succeeds.
        this.legalPersonValid = false;
    }

    // Accessors used by the listener classes
    public static TextView getSurnameText(OperatorAuthenticationFragment fragment) {
        return fragment.surnameText;
    }

    /**
     * Setters return the assigned value so they can be used inside an expression; the name-focus
     * listener calls them as plain statements.
     */
    public static String setFullName(OperatorAuthenticationFragment fragment, String value) {
        fragment.fullName = value;
        return value;
    }

    public static EditText getNameEdit(OperatorAuthenticationFragment fragment) {
        return fragment.nameEdit;
    }

    public static String setIdNumber(OperatorAuthenticationFragment fragment, String value) {
        fragment.idNumber = value;
        return value;
    }

    public static TextView getLastNameText(OperatorAuthenticationFragment fragment) {
        return fragment.lastNameText;
    }

    public static String setPhoneNumber(OperatorAuthenticationFragment fragment, String value) {
        fragment.phoneNumber = value;
        return value;
    }

    public static CustomerFormEditText getIdCardEdit(OperatorAuthenticationFragment fragment) {
        return fragment.idCardEdit;
    }

    public static CustomerFormEditText getPhoneEdit(OperatorAuthenticationFragment fragment) {
        return fragment.phoneEdit;
    }

    public static String getPhoneNumber(OperatorAuthenticationFragment fragment) {
        return fragment.phoneNumber;
    }

    /**
     * Static entry to the private submitInfo, used by the anonymous name-focus listener.
     */
    public static void callSubmitInfo(OperatorAuthenticationFragment fragment) {
        fragment.submitInfo();
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9806632)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9806632);
            return;
        }
        super.onCreate(savedInstanceState);
        // Built here rather than in onViewCreated because setupPrivacyText, run during
        // onViewCreated, already calls presenter.loadPersonInfo; the Fragment lifecycle runs
        // onCreate first.
        this.presenter = new AuthenticationPresenterImpl(this);
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 2096277)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 2096277);
        }
        // attachToRoot is false so the fragment manager, not the inflater, adds the returned view
        // to container.
        return inflater.inflate(ManageResources.Layout2.customer_operator_authentication_layout, container, false);
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 287766)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 287766);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("");
        // bindViews must run first: setupPrivacyText and setupListeners dereference the view
        // fields it fills and would throw NullPointerException otherwise.
        bindViews(view);
        setupPrivacyText();
        setupListeners();
    }

    @Override // android.support.v4.app.Fragment
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15650645)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15650645);
            return;
        }
        super.onAttach(context);
        // Precondition: the host context implements ResultCallback; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        this.listener = (ResultCallback) context;
    }

    private void bindViews(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 12079383)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 12079383);
            return;
        }
        this.preButton = (TextView) v.findViewById(ManageResources.Id.pre_btn);
        this.nextButton = (TextView) v.findViewById(ManageResources.Id.next_btn);
        this.preButton.setTextColor(ThemeColors.getThemeColor());
        // SRC_IN tints the next button's background drawable to the theme color while keeping its
        // shape; the previous button only gets a themed text color.
        this.nextButton.getBackground().setColorFilter(ThemeColors.getThemeColor(), PorterDuff.Mode.SRC_IN);
        this.surnameText = (TextView) v.findViewById(ManageResources.Id.person_surname_tv);
        this.lastNameText = (TextView) v.findViewById(ManageResources.Id.person_last_name_tv);
        this.nameEdit = (EditText) v.findViewById(ManageResources.Id.person_name_et);
        this.idCardEdit = (CustomerFormEditText) v.findViewById(ManageResources.Id.person_id_card_edit);
        this.phoneEdit = (CustomerFormEditText) v.findViewById(ManageResources.Id.person_phone_edit);
        this.privacyCheckBox = (CheckBox) v.findViewById(ManageResources.Id.cb_privacy_check);
        this.privacyText = (TextView) v.findViewById(ManageResources.Id.tv_privacy_check_text);
    }

    private void setupPrivacyText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10830918)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10830918);
            return;
        }
        String strPrivacy = "我已阅读《帐号绑定手机号变更协议》并同意全部条款";
        // Span indices 4 to 17, with the end exclusive, cover characters 4 through 16, both
        // brackets included; flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
        // either edge is not linked.
        SpannableStringBuilder s = new SpannableStringBuilder(strPrivacy);
        // the link covers the agreement title in the brackets
        s.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View widget) {
                // Builds a VIEW intent limited to the host app's own package via setPackage,
                // passing a page address in the url extra for the receiving activity.
                Intent innerIntent = new Intent();
                innerIntent.setAction("android.intent.action.VIEW");
                String uri = "";
                innerIntent.setData(Uri.parse(uri));
                innerIntent.putExtra("url", "https://pages.example/html/agreement/index.html");
                innerIntent.setPackage(OperatorAuthenticationFragment.this.getActivity().getPackageName());
                OperatorAuthenticationFragment.this.getActivity().startActivity(innerIntent);
            }

            @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
            public void updateDrawState(TextPaint ds) {
                String color = "";
                // The paint's linkColor is used unless a color string is supplied, in which case
                // Color.parseColor decides the link color.
                ds.setColor(TextUtils.isEmpty(color) ? ds.linkColor : Color.parseColor(color));
            }
        }, 4, 17, 33);
        // LinkMovementMethod is required for the ClickableSpan to receive taps; without it the
        // text renders but clicks do nothing.
        this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        this.privacyText.setText(s);
        // Starts the person-info request keyed by the host activity's request code; it runs on
        // every view creation, including after the view is recreated.
        this.presenter.loadPersonInfo(CustomerViewModelUtil.getRequestCode(getHostActivity()));
    }

    private void setupListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1546701)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1546701);
            return;
        }
        this.nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    return;
                }
                // Full name = surname label + trimmed typed part + last-name label; labels "A" and
                // "C" with typed " B " yield "ABC".
                String fullName = ((Object) OperatorAuthenticationFragment.getSurnameText(OperatorAuthenticationFragment.this).getText()) + OperatorAuthenticationFragment.getNameEdit(OperatorAuthenticationFragment.this).getText().toString().trim() + ((Object) OperatorAuthenticationFragment.getLastNameText(OperatorAuthenticationFragment.this).getText());
                // Spaces are stripped from ID and phone, so grouped input such as "123 456"
                // becomes "123456"; replaceAll with a single-space pattern and replace behave the
                // same here.
                String idNumber = OperatorAuthenticationFragment.getIdCardEdit(OperatorAuthenticationFragment.this).getText().replaceAll(" ", "");
                String phoneNumber = OperatorAuthenticationFragment.getPhoneEdit(OperatorAuthenticationFragment.this).getText().replace(" ", "");
                OperatorAuthenticationFragment.setFullName(OperatorAuthenticationFragment.this, fullName);
                OperatorAuthenticationFragment.setIdNumber(OperatorAuthenticationFragment.this, idNumber);
                OperatorAuthenticationFragment.setPhoneNumber(OperatorAuthenticationFragment.this, phoneNumber);
                // Submits only when the trimmed typed name, the stripped phone and the stripped ID
                // are all non-empty; the fields above are stored even when the incomplete-info
                // toast is shown instead.
                if (!TextUtils.isEmpty(OperatorAuthenticationFragment.getNameEdit(OperatorAuthenticationFragment.this).getText().toString().trim()) && !TextUtils.isEmpty(OperatorAuthenticationFragment.getPhoneNumber(OperatorAuthenticationFragment.this)) && !TextUtils.isEmpty(idNumber)) {
                    OperatorAuthenticationFragment.callSubmitInfo(OperatorAuthenticationFragment.this);
                    return;
                }
                ToastUtils.showToastText(OperatorAuthenticationFragment.this.getContext(), "请完善法人信息");
            }
        });
        // The ID and phone fields use named listener classes that reach the private focus handlers
        // through the static call methods, applying the same gather-and-submit rule as the name
        // field.
        this.idCardEdit.setOnEditTextFocusChangeListener(new IdCardFocusListener(this));
        this.phoneEdit.setOnEditTextFocusChangeListener(new PhoneFocusListener(this));
        this.preButton.setOnClickListener(new PrimaryClickListener(this));
        this.nextButton.setOnClickListener(new SecondaryClickListener(this));
    }

    private void onIdCardFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9746062)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9746062);
        } else if (!hasFocus) {
            // Same rule as the name field: rebuild and store all three values, then submit or
            // prompt for missing data.
            String fullName = ((Object) this.surnameText.getText()) + this.nameEdit.getText().toString().trim() + ((Object) this.lastNameText.getText());
            String idNumber = this.idCardEdit.getText().replaceAll(" ", "");
            String phoneNumber = this.phoneEdit.getText().replace(" ", "");
            this.fullName = fullName;
            this.idNumber = idNumber;
            this.phoneNumber = phoneNumber;
            // Checks the trimmed typed part rather than fullName, because fullName also includes
            // the label texts and could be non-empty with nothing typed.
            if (TextUtils.isEmpty(this.nameEdit.getText().toString().trim()) || TextUtils.isEmpty(this.phoneNumber) || TextUtils.isEmpty(idNumber)) {
                ToastUtils.showToastText(getContext(), "请完善法人信息");
            } else {
                submitInfo();
            }
        }
    }

    private void onPhoneFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14637399)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14637399);
        } else if (!hasFocus) {
            // Same gathering and submit rule as onIdCardFocusChanged, triggered when the phone
            // field loses focus.
            String fullName = ((Object) this.surnameText.getText()) + this.nameEdit.getText().toString().trim() + ((Object) this.lastNameText.getText());
            String idNumber = this.idCardEdit.getText().replaceAll(" ", "");
            String phoneNumber = this.phoneEdit.getText().replace(" ", "");
            this.fullName = fullName;
            this.idNumber = idNumber;
            this.phoneNumber = phoneNumber;
            if (TextUtils.isEmpty(this.nameEdit.getText().toString().trim()) || TextUtils.isEmpty(this.phoneNumber) || TextUtils.isEmpty(idNumber)) {
                ToastUtils.showToastText(getContext(), "请完善法人信息");
            } else {
                submitInfo();
            }
        }
    }

    private void onPreClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 12629520)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 12629520);
        } else if (this.listener != null) {
            this.listener.onComplete();
        }
    }

    private void onNextClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 10058608)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 10058608);
        } else {
            submitAuthentication();
        }
    }

    private void submitInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7361397)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7361397);
        } else {
            // Sends the cached values from the last focus loss, not a fresh read of the inputs,
            // together with the host activity's request code.
            this.presenter.submitLegalPerson(CustomerViewModelUtil.getRequestCode(getHostActivity()), this.fullName, this.idNumber, this.phoneNumber);
        }
    }

    private void submitAuthentication() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 733019)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 733019);
        } else if (!this.privacyCheckBox.isChecked()) {
            ToastUtils.showToastText(getContext(), "");
        } else if (!this.legalPersonValid) {
            ToastUtils.showToastText(getContext(), "法人信息有误");
        } else {
            // The final flag is true only when the activity's work type is
            // CustomerScene.FORGET_PASSWORD; the response code is the value showResult saved
            // through setResponseCode.
            this.presenter.submitOperator(CustomerViewModelUtil.getAccountId(getActivity()), CustomerViewModelUtil.getRequestCode(getActivity()), CustomerViewModelUtil.getResponseCode(getActivity()), CustomerViewModelUtil.getCheckType(getActivity()), CustomerViewModelUtil.getWorkType(getActivity()) == CustomerScene.FORGET_PASSWORD);
        }
    }

    @Override // com.meituan.epassport.manage.customer.operator.AuthenticationView
    public void showPersonInfo(LegalPersonInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 5837390)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 5837390);
            return;
        }
        // Splits the stored name: the first character goes into the surname label, the last into
        // the last-name label, and the user types the characters between.
        String realName = info.getName();
        if (!TextUtils.isEmpty(realName)) {
            // A name shorter than two characters triggers a toast showing its length as text, such
            // as "1", and the code then continues.
            if (realName.length() < 2) {
                ToastUtils.showToastText(getContext(), realName.length() + "");
            }
            this.surnameText.setText(String.valueOf(realName.charAt(0)));
            int lastNameLength = 1;
            // Two characters: the last-name label is hidden, so the user types one character after
            // the surname, and lastNameLength stays 1.
            if (realName.length() == 2) {
                this.lastNameText.setVisibility(View.GONE);
            } else {
                this.lastNameText.setText(String.valueOf(realName.charAt(realName.length() - 1)));
                // Three or more characters: the typed part covers everything between first and
                // last, so length 5 gives lastNameLength 3.
                lastNameLength = realName.length() - 2;
                this.lastNameText.setVisibility(View.VISIBLE);
            }
            // Each expected character gets 30dp and a matching LengthFilter, so length 3 gives
            // 90dp and at most 3 characters; from 5 characters up the width is fixed at 150dp and
            // no filter is set here.
            if (lastNameLength < 5) {
                this.nameEdit.setWidth(DensityUtils.dp2px(getContext(), lastNameLength * 30));
                InputFilter[] inputFilters = {new InputFilter.LengthFilter(lastNameLength)};
                this.nameEdit.setFilters(inputFilters);
            } else {
                this.nameEdit.setWidth(DensityUtils.dp2px(getContext(), 150.0f));
            }
            this.surnameText.setVisibility(View.VISIBLE);
            this.nameEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.meituan.epassport.manage.customer.operator.AuthenticationView
    public void showPersonError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 7557425)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 7557425);
            return;
        }
        // On a load failure the name row is hidden, only ApiException2 errors show their message,
        // and the flow then ends through listener.onComplete when a listener exists.
        this.surnameText.setVisibility(View.GONE);
        this.nameEdit.setVisibility(View.GONE);
        this.lastNameText.setVisibility(View.GONE);
        if (e instanceof ApiException2) {
            ToastUtils.showToastText(getContext(), ((ApiException2) e).getErrorMessage());
        }
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }

    @Override // com.meituan.epassport.manage.customer.operator.AuthenticationView
    public void showResult(LegalPersonResultInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 7906509)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 7906509);
            return;
        }
        // Records the response code both locally and in the activity-level store, then marks the
        // legal person valid so submitAuthentication may proceed.
        this.responseCode = info.getResponseCode();
        CustomerViewModelUtil.setResponseCode(getActivity(), this.responseCode);
        this.legalPersonValid = true;
    }

    @Override // com.meituan.epassport.manage.customer.operator.AuthenticationView
    public void showSubmitError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 1707560)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 1707560);
            return;
        }
        // Clears validity so an earlier successful check cannot carry a later failed one through
        // submitAuthentication; only ApiException2 messages are shown.
        this.legalPersonValid = false;
        if (e instanceof ApiException2) {
            ToastUtils.showToastText(getContext(), ((ApiException2) e).getErrorMessage());
        }
    }

    @Override // com.meituan.epassport.manage.customer.operator.AuthenticationView
    public void navigateToChecking() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16297289)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16297289);
        } else if (this.listener != null) {
            // The host receives the target as the plain string CheckingFragment.
            this.listener.onMessage("CheckingFragment");
        }
    }

    @Override // com.meituan.epassport.manage.customer.operator.AuthenticationView
    public void showError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 13025530)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 13025530);
        } else if ((e instanceof ApiException2) && this.listener != null) {
            this.listener.onError(e);
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7977368)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7977368);
        }
        // Returns the attached activity, which is null before onAttach or after detach.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11544804)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11544804);
        } else {
            setLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13197157)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13197157);
        } else {
            setLoading(false);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1304110)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1304110);
            return;
        }
        super.onHiddenChanged(hidden);
        // Resets the activity title each time the fragment is shown again, matching what
        // onViewCreated sets.
        if (!hidden) {
            getActivity().setTitle("");
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 226532)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 226532);
            return;
        }
        super.onStart();
        // Tracking payload: "type" holds the check type and "custom" nests the customer id under
        // customer_ID; it is sent on every onStart, not only the first.
        HashMap<String, Object> val = new HashMap<>();
        HashMap<String, Object> custom = new HashMap<>();
        custom.put("customer_ID", CustomerViewModelUtil.getCustomerId(getActivity()));
        val.put("type", CustomerViewModelUtil.getCheckType(getActivity()));
        val.put("custom", custom);
        String valLab = "";
        String valBid = "";
        AnalyticsTracker.track(valLab, valBid, val);
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6653535)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6653535);
            return;
        }
        super.onDestroy();
        // Tells the presenter to hide loading as the fragment is destroyed.
        this.presenter.hideLoading();
    }

    /**
     * Static bridges into the private click and focus handlers; the focus pair is called by
     * IdCardFocusListener and PhoneFocusListener.
     */
    public static void callPreClick(OperatorAuthenticationFragment fragment, View view) {
        fragment.onPreClick(view);
    }

    public static void callIdCardFocusChanged(OperatorAuthenticationFragment fragment, boolean hasFocus) {
        fragment.onIdCardFocusChanged(hasFocus);
    }

    public static void callNextClick(OperatorAuthenticationFragment fragment, View view) {
        fragment.onNextClick(view);
    }

    public static void callPhoneFocusChanged(OperatorAuthenticationFragment fragment, boolean hasFocus) {
        fragment.onPhoneFocusChanged(hasFocus);
    }
}
