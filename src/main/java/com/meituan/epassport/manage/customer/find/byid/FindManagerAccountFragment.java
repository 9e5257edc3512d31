/*
 * Finds a manager account by either a person's name plus ID card number or an enterprise number
 * plus qualification type, then verifies and submits the chosen account. Losing focus on an input
 * field, or picking a qualification type, runs submitSearch, which calls presenter.searchAccount;
 * results come back through showAccounts or showError3. The user picks a row in the list, which
 * sets acctId and customerId. The next button then asks the presenter for a code; onCodeReceived
 * starts the verification, and onVerifyPassed writes the collected values into the activity's view
 * model before calling presenter.submitInfo. The fields accountType, inputValue, idCardNumber,
 * acctId, customerId, loginName and verifyCode carry state between these steps.
 */
package com.meituan.epassport.manage.customer.find.byid;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.customer.CustomerBottomDialog;
import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.epassport.manage.customer.ResultCallback;
import com.meituan.epassport.manage.customer.find.CustomerAccountAdapter;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.CustomerBottomInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the FindAccountView for the presenter it creates, which reports back through the
 * overridden callbacks below.
 */
public class FindManagerAccountFragment extends BaseFragment implements FindAccountView {
    public ConstraintLayout cardTypeLayout;
    public RadioGroup typeRadioGroup;
    public TextView cardTypeText;
    public LinearLayout accountListLayout;
    public LinearLayout personalLayout;
    public CustomerFormEditText personNameEdit;
    public CustomerFormEditText idCardEdit;
    public CustomerFormEditText enterpriseNumEdit;

    public RecyclerView accountList;
    public TextView submitButton;
    public FindAccountPresenter presenter;

    /**
     * Holds the person name in personal mode or the enterprise number in enterprise mode. Focus
     * handlers store it with spaces removed, onPause stores it raw, and saveViewModel saves it as
     * the customer name.
     */
    public String inputValue;
    /**
     * Set to "" whenever the enterprise mode captures input, so an enterprise search sends an
     * empty ID card number.
     */
    public String idCardNumber;
    /**
     * acctId and customerId are filled only by selectAccount and reset to "" by resetState, so a
     * new search or a mode switch drops any earlier choice.
     */
    public String acctId;
    public String customerId;

    // 1 = personal, 2 = enterprise
    public int accountType;
    /**
     * The attaching context, cast in onAttach; it receives the success message and submit errors.
     */
    public ResultCallback hostCallback;
    /**
     * The same list object is handed to the adapter in initAccountList, so showAccounts and
     * resetState change it in place instead of replacing it.
     */
    public List<CustomerAccountInfo.AccountInfo> accounts = new ArrayList<>();
    /**
     * Chosen in the bottom dialog; submitSearch refuses an enterprise search while it is empty.
     */
    public String cardTypeId;

    public String loginName;
    /**
     * Set only together with acctId, so saveViewModel can call getLogin on it whenever acctId is
     * non-empty.
     */
    public CustomerAccountInfo.AccountInfo selectedAccount;
    public String verifyCode;

    public CustomerAccountAdapter accountAdapter;
    public String trackCustomerKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so the listeners bound in onViewCreated can call it
        // right away.
        presenter = new FindAccountPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_find_manager_account_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("");
        bindViews(view);
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ResultCallback; any other host fails here with a
        // ClassCastException.
        hostCallback = (ResultCallback) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.track("", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so the edit fields are already bound when the saved text is
        // written back.
        restoreInputs();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getActivity().setTitle("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only the fields of the current mode, so restoreInputs later fills the same mode's
        // views.
        if (accountType == 1) {
            if (personNameEdit != null) {
                inputValue = personNameEdit.getText();
            }
            if (idCardEdit != null) {
                idCardNumber = idCardEdit.getText();
            }
        } else {
            if (enterpriseNumEdit != null) {
                inputValue = enterpriseNumEdit.getText();
            }
            idCardNumber = "";
        }
    }

    /**
     * Mirrors onPause: personal mode restores both personal fields, enterprise mode restores only
     * the enterprise number.
     */
    private void restoreInputs() {
        if (accountType == 1) {
            personNameEdit.setText(inputValue);
            idCardEdit.setText(idCardNumber);
        } else {
            enterpriseNumEdit.setText(inputValue);
        }
    }

    private void bindViews(View view) {
        // 设置主账户信息布局
        typeRadioGroup = view.findViewById(R.id.type_radio_group);
        final RadioButton personalType = view.findViewById(R.id.personal_type);
        // The radio group is checked before bindListeners adds its listener, so onTypeChanged does
        // not run here and accountType is set directly below.
        typeRadioGroup.check(personalType.getId());
        tintRadioButton(personalType);
        accountType = 1;
        final RadioButton enterpriseType = view.findViewById(R.id.enterprise_type);
        tintRadioButton(enterpriseType);
        personalLayout = view.findViewById(R.id.personal_layout);
        personNameEdit = view.findViewById(R.id.person_name_edit);
        idCardEdit = view.findViewById(R.id.person_id_card_edit);
        enterpriseNumEdit = view.findViewById(R.id.enterprise_num_edit);
        // The enterprise number field and the qualification type row start hidden to match the
        // personal default.
        enterpriseNumEdit.setVisibility(View.GONE);
        cardTypeLayout = view.findViewById(R.id.enterprise_crad_type_cl);
        cardTypeLayout.setVisibility(View.GONE);
        cardTypeText = view.findViewById(R.id.enterprise_crad_type_tv);
        // 设置账户列表展示布局
        accountListLayout = view.findViewById(R.id.account_list_layout);
        // Stays hidden until the first successful search shows it.
        accountListLayout.setVisibility(View.GONE);
        accountList = view.findViewById(R.id.account_list);
        submitButton = view.findViewById(R.id.next_btn);
        submitButton.getBackground().setColorFilter(ThemeColors.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }

    private void bindListeners() {
        // Lambdas forward each view event to a private handler of this fragment.
        typeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onTypeChanged(group, checkedId));
        personNameEdit.setOnEditTextFocusChangeListener(hasFocus -> onFirstFieldFocus(hasFocus));
        idCardEdit.setOnEditTextFocusChangeListener(hasFocus -> onSecondFieldFocus(hasFocus));
        enterpriseNumEdit.setOnEditTextFocusChangeListener(hasFocus -> onThirdFieldFocus(hasFocus));
        cardTypeLayout.setOnClickListener(v -> onCardTypeClick(v));
        submitButton.setOnClickListener(v -> onNextClick(v));
    }

    private void onTypeChanged(RadioGroup group, int checkedId) {
        // Clears old results first, so accounts found in one mode cannot be selected in the other.
        resetState();
        if (checkedId == R.id.personal_type) {
            personalLayout.setVisibility(View.VISIBLE);
            enterpriseNumEdit.setVisibility(View.GONE);
            cardTypeLayout.setVisibility(View.GONE);
            accountType = 1;
        } else {
            personalLayout.setVisibility(View.GONE);
            enterpriseNumEdit.setVisibility(View.VISIBLE);
            cardTypeLayout.setVisibility(View.VISIBLE);
            accountType = 2;
        }
    }

    /**
     * Acts only when the field loses focus. Spaces are removed from both personal fields, e.g. "Li
     * Ming" becomes "LiMing", and both must then be non-empty for a search to start.
     */
    private void onFirstFieldFocus(boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String name = personNameEdit.getText().replaceAll(" ", "");
        String idCard = idCardEdit.getText().replace(" ", "");
        idCardNumber = idCard;
        inputValue = name;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.showToastText(getContext(), "请完善个人信息");
        } else {
            submitSearch();
        }
    }

    /**
     * Uses the same check as the name field, so leaving whichever personal field is filled last
     * starts the search.
     */
    private void onSecondFieldFocus(boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String name = personNameEdit.getText().replaceAll(" ", "");
        String idCard = idCardEdit.getText().replace(" ", "");
        idCardNumber = idCard;
        inputValue = name;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.showToastText(getContext(), "请完善个人信息");
        } else {
            submitSearch();
        }
    }

    /**
     * An empty enterprise number returns without any message, unlike the personal fields.
     */
    private void onThirdFieldFocus(boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String enterpriseNum = enterpriseNumEdit.getText().replaceAll(" ", "");
        inputValue = enterpriseNum;
        idCardNumber = "";
        if (TextUtils.isEmpty(enterpriseNum)) {
            return;
        }
        submitSearch();
    }

    private void onCardTypeClick(View view) {
        // The list of types arrives later through showFieldErrors, which opens the picker.
        presenter.loadQualificationTypes();
    }

    private void onNextClick(View view) {
        // requestCode shows a prompt and stops when no account is selected; the tracking event
        // below is still sent in that case.
        requestCode(acctId);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> custom = new HashMap<>();
        custom.put("customer_ID", customerId);
        map.put("type", accountType);
        map.put("custom", custom);
        AnalyticsTracker.track("", "", "", map);
    }

    private void tintRadioButton(RadioButton button) {
        // getButtonDrawable exists only from API 23, so older devices keep the default radio
        // button colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (button.getButtonDrawable() != null) {
                button.getButtonDrawable()
                        .setColorFilter(ThemeColors.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private void submitSearch() {
        // Clears the previous results and selection before every new search.
        resetState();

        // 校验企业客户参数
        if (accountType == 2 && TextUtils.isEmpty(cardTypeId)) {
            ToastUtils.showToastText(getContext(), "");
            return;
        }
        presenter.searchAccount(accountType, idCardNumber, inputValue, cardTypeId);
    }

    private void resetState() {
        accounts.clear();
        if (accountAdapter != null) {
            accountAdapter.clearSelection();
        }
        acctId = "";
        customerId = "";
    }

    /**
     * The first call builds the adapter and the layout manager; later calls keep that adapter,
     * which reads the shared list, and only clear its selection.
     */
    private void initAccountList() {
        if (accountAdapter != null) {
            accountAdapter.clearSelection();
            return;
        }
        accountAdapter = new CustomerAccountAdapter((Activity) getContext(), accounts);
        accountAdapter.setOnAccountSelectListener(info -> selectAccount(info));
        accountList.setLayoutManager(new LinearLayoutManager(getContext()));
        accountList.setAdapter(accountAdapter);
    }

    private void selectAccount(CustomerAccountInfo.AccountInfo accountInfo) {
        // A null row is ignored and the earlier selection is kept.
        if (accountInfo == null) {
            return;
        }
        selectedAccount = accountInfo;
        acctId = accountInfo.getAcctId();
        customerId = accountInfo.getCustomerId();
    }

    /**
     * Needs a selected account; the presenter is called only with a non-empty id.
     */
    private void requestCode(String acctId) {
        if (TextUtils.isEmpty(acctId)) {
            ToastUtils.showToastText(getContext(), "请先选择主账号");
            return;
        }
        presenter.requestCode(acctId);
    }

    @Override
    public void showAccounts(List<CustomerAccountInfo.AccountInfo> data) {
        accountListLayout.setVisibility(View.VISIBLE);
        accounts.clear();
        accounts.addAll(data);
        initAccountList();
        ToastUtils.showToastText(getContext(), "获取账号信息成功");
        switch (accountType) {
            case 1:
                personNameEdit.setErrorViewState(false);
                idCardEdit.setErrorViewState(false);
                break;
            case 2:
                enterpriseNumEdit.setErrorViewState(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError3(Throwable ex) {
        switch (accountType) {
            case 1:
                personNameEdit.setErrorViewState(true);
                idCardEdit.setErrorViewState(true);
                break;
            case 2:
                enterpriseNumEdit.setErrorViewState(true);
                break;
            default:
                break;
        }
        ApiException2 exception = null;
        if (ex instanceof ApiException2) {
            exception = (ApiException2) ex;
        }
        ToastUtils.showToastText(getContext(), exception == null ? "" : exception.getErrorMessage());
    }

    @Override
    public void showFieldErrors(Map<String, String> cardTypes) {
        final CustomerBottomDialog dialog =
                new CustomerBottomDialog(getContext(), R.style.BottomDialogs);
        dialog.setListener(new CustomerBottomDialog.OnInfoSelectedListener() {
            @Override
            public void onInfoSelected(CustomerBottomInfo info) {
                cardTypeId = info.getId();
                cardTypeText.setText(info.getTitle());
                dialog.hideDialog();
                submitSearch();
            }
        });
        dialog.loadItems(cardTypes);
        dialog.showDialog();
    }

    @Override
    public void showQualificationError(Throwable ex) {
        if (ex instanceof ApiException2) {
            ToastUtils.showToastText(getContext(), ((ApiException2) ex).getErrorMessage());
        }
    }

    @Override
    public void onCodeReceived(String loginName) {
        this.loginName = loginName;
        if (TextUtils.isEmpty(loginName)) {
            return;
        }
        presenter.startYodaVerification(loginName);
    }

    @Override
    public void showError(Throwable ex) {
        if (ex instanceof ApiException2) {
            ApiException2 exception = (ApiException2) ex;
            String errorMsg = TextUtils.isEmpty(exception.errorMessage) ? "" : exception.errorMessage;
            ToastUtils.showToastText(getContext(), errorMsg);
        }
    }

    @Override
    public void onVerifyPassed(String verifyCode) {
        this.verifyCode = verifyCode;
        if (TextUtils.isEmpty(acctId) || TextUtils.isEmpty(loginName)
                || TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToastText(getContext(), "");
            return;
        }
        saveViewModel();
        presenter.submitInfo(acctId, loginName, verifyCode, accountType,
                CustomerViewModelUtil.getWorkType(getActivity()) == CustomerScene.FORGET_PASSWORD);
    }

    @Override
    public void onYodaFailed() {
        verifyCode = null;
        ToastUtils.showToastText(getContext(), "");
    }

    @Override
    public void onSubmitSucceeded() {
        if (hostCallback != null) {
            hostCallback.onMessage("CheckingFragment");
        }
    }

    @Override
    public void onSubmitFailed(Throwable ex) {
        if (ex instanceof ApiException2) {
            if (hostCallback != null) {
                hostCallback.onError(ex);
            }
        }
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    /**
     * dismissPopup and refreshState only switch the loading state, through hideLoading and
     * showLoading.
     */
    @Override
    public void dismissPopup() {
        hideLoading();
    }

    @Override
    public void refreshState() {
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the presenter to hide loading as the fragment is destroyed.
        presenter.hideLoading();
    }

    private void saveViewModel() {
        // Stores every value the later steps need in the activity's view model; the phone entry
        // comes from trackCustomerKey, which nothing in this class assigns.
        CustomerViewModelUtil.setAccountId(getActivity(), acctId);
        CustomerViewModelUtil.setRequestCode(getActivity(), loginName);
        CustomerViewModelUtil.setResponseCode(getActivity(), verifyCode);
        CustomerViewModelUtil.setCheckType(getActivity(), accountType);
        CustomerViewModelUtil.setLogin(getActivity(), selectedAccount.getLogin());
        CustomerViewModelUtil.setCustomerId(getActivity(), customerId);
        CustomerViewModelUtil.setCustomerName(getActivity(), inputValue);
        CustomerViewModelUtil.setPhone(getActivity(), trackCustomerKey);
    }

    // Entry points for the listener classes of this package, which cannot reach the private handlers
    public static void onAccountSelected(FindManagerAccountFragment host, CustomerAccountInfo.AccountInfo accountInfo) {
        host.selectAccount(accountInfo);
    }

    /**
     * Has the same effect as a radio change, including resetState.
     */
    public static void onCheckedChanged(FindManagerAccountFragment host, RadioGroup group, int checkedId) {
        host.onTypeChanged(group, checkedId);
    }

    public static void onSubmitClick(FindManagerAccountFragment host, View view) {
        host.onNextClick(view);
    }

    /**
     * These three forward the focus flag as is, so passing true does nothing.
     */
    public static void onFirstFieldValidity(FindManagerAccountFragment host, boolean hasFocus) {
        host.onFirstFieldFocus(hasFocus);
    }

    public static void onSecondFieldValidity(FindManagerAccountFragment host, boolean hasFocus) {
        host.onSecondFieldFocus(hasFocus);
    }

    public static void onThirdFieldValidity(FindManagerAccountFragment host, boolean hasFocus) {
        host.onThirdFieldFocus(hasFocus);
    }
}
