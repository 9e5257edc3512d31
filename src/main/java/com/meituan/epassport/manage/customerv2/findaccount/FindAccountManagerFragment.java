/*
 * Screen for finding a customer's account, either as an enterprise (one number field) or as a
 * person (name and ID card). Tab clicks change customerType, the visible fields and which inputs
 * gate the next button, and a throttled submit checks the fields and asks the presenter to look up
 * accounts. The presenter reports back through the FindAccountView methods: the accounts appear in
 * a bottom dialog, the chosen account's details are saved through FindAccountViewModelHelper, and
 * a category request for that account follows. A successful category load hides the host through
 * AccountDialogController, which the attached activity must implement.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customerv2.AccountDialogController;
import com.meituan.epassport.manage.customerv2.AccountSelectDialog;
import com.meituan.epassport.manage.customerv2.CustomerFindTracker;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FindAccountManagerFragment extends BaseFragment implements FindAccountView {

    /**
     * View references stay null until initViews runs from onViewCreated, so anything that touches
     * them must run after that.
     */
    public TextView enterpriseTab;
    public TextView personageTab;
    public CustomerFormEditText personNameInput;
    public CustomerFormEditText idCardInput;
    public CustomerFormEditText enterpriseNumInput;
    public TextView nextButton;

    // 1: personal customer, 2: enterprise customer
    public int customerType;
    /**
     * Created in onCreate with this fragment as its view; its pending requests are dropped in
     * onDestroy.
     */
    public FindAccountPresenter presenter;
    /**
     * Only showCategory uses it, to hide the host after the category request succeeds.
     */
    public AccountDialogController hostListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FindAccountPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ManageResources.Layout2.customer_find_account_manager_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before bindClicks, which subscribes to and watches the views that
        // initViews looks up.
        initViews(view);
        bindClicks();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement AccountDialogController makes this cast throw
        // ClassCastException.
        hostListener = (AccountDialogController) context;
    }

    private void initViews(View view) {
        // Enterprise (2) is the starting mode, so the enterprise tab starts selected and the
        // person fields start hidden; bindClicks then gates the next button on the enterprise
        // number to match.
        customerType = 2;
        enterpriseTab = (TextView) view.findViewById(ManageResources.Id.customer_type_enterprise);
        enterpriseTab.setSelected(true);
        personageTab = (TextView) view.findViewById(ManageResources.Id.customer_type_personage);
        personageTab.setSelected(false);

        personNameInput = (CustomerFormEditText) view.findViewById(ManageResources.Id.find_account_person_name);
        idCardInput = (CustomerFormEditText) view.findViewById(ManageResources.Id.find_account_person_id_card);
        enterpriseNumInput = (CustomerFormEditText) view.findViewById(ManageResources.Id.find_account_enterprise_num);

        nextButton = (TextView) view.findViewById(ManageResources.Id.next_btn);

        setPersonFieldsVisible(View.GONE);
    }

    private void bindClicks() {
        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // double tap within a second switches or submits only once.
        RxView.clicks(enterpriseTab)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new EnterpriseClickAction(this));
        RxView.clicks(personageTab)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new PersonageClickAction(this));
        RxView.clicks(nextButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SubmitClickAction(this));

        // the next button is only enabled while the watched inputs are filled
        StateRxBinder.instance()
                .watch(enterpriseNumInput.getEditText())
                .bindButton((View) nextButton);
    }

    private void onEnterpriseSelected(Void aVoid) {
        setCustomerType(2);
    }

    private void onPersonageSelected(Void aVoid) {
        setCustomerType(1);
    }

    private void onSubmitSelected(Void aVoid) {
        submitForm();
    }

    /**
     * Updates the tab highlight, field visibility and button gating together so all three match
     * the chosen type; any value other than 1 is treated as enterprise mode.
     */
    private void setCustomerType(int type) {
        customerType = type;
        if (customerType == 1) {
            enterpriseTab.setSelected(false);
            personageTab.setSelected(true);

            setPersonFieldsVisible(View.VISIBLE);
            setEnterpriseFieldVisible(View.GONE);

            // Person mode gates the next button on both the name and the ID card.
            StateRxBinder.instance()
                    .watch(personNameInput.getEditText())
                    .watch(idCardInput.getEditText())
                    .bindButton((View) nextButton);
        } else {
            enterpriseTab.setSelected(true);
            personageTab.setSelected(false);

            setPersonFieldsVisible(View.GONE);
            setEnterpriseFieldVisible(View.VISIBLE);

            StateRxBinder.instance()
                    .watch(enterpriseNumInput.getEditText())
                    .bindButton((View) nextButton);
        }
    }

    private void setPersonFieldsVisible(int visible) {
        personNameInput.setVisibility(visible);
        idCardInput.setVisibility(visible);
    }

    private void setEnterpriseFieldVisible(int visible) {
        enterpriseNumInput.setVisibility(visible);
    }

    /**
     * Reads only the inputs of the current mode; an empty field shows a toast and returns before
     * any request is made.
     */
    private void submitForm() {

        if (customerType == 1) {
            String name = personNameInput.getText();
            String idCard = idCardInput.getText();

            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                ToastUtils.showToastText(getContext(), "");
                return;
            }

            // The ID card goes out as the customer code and the name as the customer name.
            presenter.findAccount(customerType, idCard , name);

        } else if (customerType == 2) {
            String code = enterpriseNumInput.getText();

            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToastText(getContext(), "");
                return;
            }

            // The enterprise number is passed as the name argument, and the presenter sends an
            // empty customerCode; for example, type 2 with input X gives customerType 2, an empty
            // customerCode and customerName X.
            presenter.findAccountByName(customerType, code);
        }
    }

    @Override
    public void showAccounts(final List<CustomerAccountInfo.AccountInfo> items) {

        final AccountSelectDialog dialog = new AccountSelectDialog(getActivity2(), ManageResources.Style.BottomDialogs);
        // A single result is preselected with selectAccount at index 0; two or more are listed
        // with updateAccounts so the user can pick one.
        if (items.size() == 1) {
            dialog.selectAccount(items, 0);
        } else {
            dialog.updateAccounts(items);
        }

        dialog.setListener(new AccountSelectDialog.OnAccountSelectListener() {
            @Override
            public void onAccountSelected(CustomerAccountInfo.AccountInfo item) {
                dialog.hideDialog();
                // The account's fields and the current customerType are stored before the category
                // request starts.
                saveAccountInfo(item);
                presenter.loadCategory(item.getAcctId());

                CustomerFindTracker.trackEventWithResult(getActivity2(), "", "", "", 0);
            }
        });

        dialog.showDialog();

        trackEvent("", 0);
    }

    @Override
    public void showAccountError(Throwable e) {
        // Only ApiException2 errors produce a toast and a tracked event with their code; any other
        // Throwable is dropped without feedback.
        if (e instanceof ApiException2) {
            ToastUtils.showToastText(getContext(), ((ApiException2) e).getErrorMessage());
            trackEvent("", ((ApiException2) e).code);
        }
    }

    @Override
    public void showCategory(CategoryInfo info) {
        // The category data is not read here; success only hides the host.
        if (hostListener != null) {
            hostListener.hide();
        }
    }

    @Override
    public void showCategoryError(Throwable e) {
        if (e instanceof ApiException2) {
            ToastUtils.showToastText(getContext(), ((ApiException2) e).getErrorMessage());
            trackEvent("", ((ApiException2) e).code);
        }
    }

    @Override
    public FragmentActivity getActivity2() {
        return getActivity();
    }

    /**
     * LoadingAction calls this when a request subscribes; dismissPopup is its counterpart, and
     * each response and error handler calls it first.
     */
    @Override
    public void refreshState() {
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        setLoading(false);
    }

    /**
     * Stores the chosen account and the current customerType through FindAccountViewModelHelper,
     * passing the hosting activity to each setter.
     */
    private void saveAccountInfo(CustomerAccountInfo.AccountInfo item) {
        FindAccountViewModelHelper.setAccountId(getActivity(), item.getAcctId());
        FindAccountViewModelHelper.setCheckType(getActivity(), customerType);
        FindAccountViewModelHelper.setLogin(getActivity(), item.getLogin());
        FindAccountViewModelHelper.setCustomerId(getActivity(), item.getCustomerId());
        FindAccountViewModelHelper.setCustomerName(getActivity(), item.getCustomerName());
        FindAccountViewModelHelper.setPhone(getActivity(), item.getPhone());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's subscriptions here stops pending requests from calling back
        // into a destroyed fragment.
        presenter.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPageView("", "");
    }

    /**
     * Nests the code in an inner map, wraps that in an outer map, and sends it with val as the
     * event's parameters.
     */
    private void trackEvent(String val, int code) {
        HashMap<String, Object> kv = new HashMap<>();
        HashMap<String, Object> value = new HashMap<>();
        value.put("", code);
        kv.put("", value);

        AnalyticsTracker.trackEvent("", "", val, kv);
    }

    /**
     * These static entry points let the separate click Action1 classes reach the private selection
     * handlers.
     */
    public static void onEnterpriseClick(FindAccountManagerFragment fragment, Void aVoid) {
        fragment.onEnterpriseSelected(aVoid);
    }

    public static void onPersonageClick(FindAccountManagerFragment fragment, Void aVoid) {
        fragment.onPersonageSelected(aVoid);
    }

    public static void onSubmitClick(FindAccountManagerFragment fragment, Void aVoid) {
        fragment.onSubmitSelected(aVoid);
    }
}
