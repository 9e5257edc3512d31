/*
 * Wraps another FindByAccountView and turns an account lookup result into navigation. showAccounts
 * picks one of two flows by the ep_customer_find_account switch from HornConfigManager. With the
 * switch on, a single account, or the one chosen in a dialog, opens CustomerFindManagerActivity at
 * once. With it off, the account is copied into customerViewModel and the presenter is asked for a
 * code; onCodeReceived then stores that code and starts Yoda verification, and onVerifyPassed adds
 * the token and opens CustomerManagerActivity. customerViewModel is the state shared across these
 * steps, so it must be bound before those later callbacks run.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meituan.epassport.base.horn.HornConfigManager;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.CustomerManagerActivity;
import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.ChooseAccDialogFragment;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.epassport.manage.customerv2.CustomerFindManagerActivity;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FindAccountViewImpl implements FindByAccountView  {
    /**
     * Each method first passes its arguments and this field to PatchProxy.isSupport; when that
     * returns true, the call goes to PatchProxy.accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied as the work type into whichever view model a flow builds.
     */
    public CustomerScene accountCallback;
    /**
     * Wrapped view; it supplies the activity used for toasts, intents and the HornConfigManager
     * check.
     */
    public FindByAccountView view;
    public FindByAccountPresenter presenter;

    /**
     * Built only by bindCustomerInfo on the older flow and filled in later by onCodeReceived and
     * onVerifyPassed; it stays null until an account has been bound.
     */
    public CustomerViewModel customerViewModel;
    /**
     * Used only to show the account-choice dialog when more than one account comes back.
     */
    public FragmentManager fragmentManager;

    public FindAccountViewImpl(FindByAccountView view, FindByAccountPresenter presenter, CustomerScene accountCallback, FragmentManager fragmentManager) {
        if (PatchProxy.isSupport(new Object[]{view, presenter,accountCallback,fragmentManager}, this, changeQuickRedirect, 14633011)) {
            PatchProxy.accessDispatch(new Object[]{view, presenter,accountCallback,fragmentManager}, this, changeQuickRedirect, 14633011);
            return;
        }
        this.view = view;
        this.presenter = presenter;
        this.accountCallback = accountCallback;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Loading and popup hooks do nothing here, so calls that reach this object to refresh state or
     * dismiss a popup have no effect.
     */
    @Override
    public void refreshState() {
    }
    @Override
    public void dismissPopup() {
    }
    private void bindCustomerInfo(CustomerAccountInfo.AccountInfo accountInfo){
        if (PatchProxy.isSupport(new Object[]{accountInfo}, this, changeQuickRedirect, 835384)) {
            PatchProxy.accessDispatch(new Object[]{accountInfo}, this, changeQuickRedirect, 835384);
            return;
        }
        // A null account returns early and leaves any earlier view model in place.
        if(accountInfo == null){
            return;
        }
        // A fresh view model replaces any earlier one, so a second selection drops the previous
        // request code and token.
        customerViewModel = new CustomerViewModel();
        try{
            customerViewModel.setAccountId(accountInfo.getAcctId());
            // The customer type must be numeric text. If it is something like "abc",
            // NumberFormatException is caught below after only the account id has been set, so the
            // later steps carry an incomplete model.
            customerViewModel.setCheckType(Integer.parseInt(accountInfo.getCustomerType()));
            customerViewModel.setCustomerId(accountInfo.getCustomerId());
            customerViewModel.setCustomerName(accountInfo.getCustomerName());
            customerViewModel.setLogin(accountInfo.getLogin());
            customerViewModel.setWorkType(accountCallback);
        }catch (Throwable e){

        }
    }
    private void openFindAccountPage(CustomerAccountInfo.AccountInfo accountInfo){
        if (PatchProxy.isSupport(new Object[]{accountInfo}, this, changeQuickRedirect, 15654599)) {
            PatchProxy.accessDispatch(new Object[]{accountInfo}, this, changeQuickRedirect, 15654599);
            return;
        }
        if(accountInfo == null){
            return;
        }
        // A local model is enough here, because this flow has no code request or verification
        // callback that needs it later.
        FindAccountViewModel viewModel = new FindAccountViewModel();
        try{
            viewModel.setAccountId(accountInfo.getAcctId());
            // If parsing fails, the catch ends the method before the activity starts, so nothing
            // opens and no message is shown.
            viewModel.setCheckType(Integer.parseInt(accountInfo.getCustomerType()));
            viewModel.setCustomerId(accountInfo.getCustomerId());
            viewModel.setCustomerName(accountInfo.getCustomerName());
            viewModel.setLogin(accountInfo.getLogin());
            viewModel.setWorkType(accountCallback);
            Intent intent = CustomerFindManagerActivity.createIntent(view.getActivity2(), viewModel);
            view.getActivity2().startActivity(intent);
        }catch (Throwable e){

        }
    }
    private void onAccountSelected(CustomerAccountInfo.AccountInfo accountInfo) {
        if (PatchProxy.isSupport(new Object[]{accountInfo}, this, changeQuickRedirect, 809594)) {
            PatchProxy.accessDispatch(new Object[]{accountInfo}, this, changeQuickRedirect, 809594);
            return;
        }
        if(accountInfo == null){
            return;
        }
        // Binding has to come before requestCode, because the resulting onCodeReceived callback
        // writes into customerViewModel.
        bindCustomerInfo(accountInfo);
        presenter.requestCode(accountInfo.getAcctId());
    }
    @Override
    public void showAccounts(CustomerAccountInfo accountInfo) {
        if (PatchProxy.isSupport(new Object[]{accountInfo}, this, changeQuickRedirect, 10635437)) {
            PatchProxy.accessDispatch(new Object[]{accountInfo}, this, changeQuickRedirect, 10635437);
            return;
        }
        // A null or empty account list returns without any dialog, page or message.
        if (accountInfo.getCustomerAcctInfos() == null || accountInfo.getCustomerAcctInfos().size() == 0) {
            return;
        }
        if (HornConfigManager.isAndroidEnabled(getActivity2(), "ep_customer_find_account")) {
            // Example: with the switch on, one account skips the dialog and opens the find page,
            // while three accounts open the dialog tagged customersV2 with the V2 listener.
            if (accountInfo.getCustomerAcctInfos().size() == 1) {
                openFindAccountPage(accountInfo.getCustomerAcctInfos().get(0));
            } else {
                ChooseAccDialogFragment accDialogFragment = ChooseAccDialogFragment.newInstance(accountInfo);
                accDialogFragment.setListener(new ChooseAccountV2Listener(this));
                accDialogFragment.show(fragmentManager, "customersV2");
            }
        } else {
            // With the switch off, one account goes straight to code request, while several
            // accounts open the dialog tagged customers with the older listener.
            if (accountInfo.getCustomerAcctInfos().size() == 1) {
                onAccountSelected(accountInfo.getCustomerAcctInfos().get(0));
            } else {
                ChooseAccDialogFragment accDialogFragment = ChooseAccDialogFragment.newInstance(accountInfo);
                accDialogFragment.setListener(new ChooseAccountListener(this));
                accDialogFragment.show(fragmentManager, "customers");
            }
        }
    }
    /**
     * Static bridges let the two listener classes reach the private handlers; each passes the
     * account through unchanged.
     */
    public static void dispatchOpenFindAccount(FindAccountViewImpl findAccountViewImpl, CustomerAccountInfo.AccountInfo accountInfo){
        findAccountViewImpl.openFindAccountPage(accountInfo);
    }
    public static void dispatchAccountSelected(FindAccountViewImpl findAccountViewImpl, CustomerAccountInfo.AccountInfo accountInfo){
        findAccountViewImpl.onAccountSelected(accountInfo);
    }



    @Override
    public void showError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 16607574)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 16607574);
            return;
        }
        // Only an ApiException2 produces a toast, using its error message; any other Throwable is
        // dropped silently.
        if(e instanceof ApiException2) {
            ToastUtils.showToastText(view.getActivity2(), ((ApiException2)e).getErrorMessage());
        }
    }

    @Override
    public void showError2(Throwable e) {
        if(PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 3103194)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 3103194);
            return;
        }
        // Same handling as showError: only ApiException2 messages are shown.
        if(e instanceof ApiException2)
            ToastUtils.showToastText(view.getActivity2(), ((ApiException2)e).getErrorMessage());

    }

    @Override
    public void onVerifyPassed(String verifyToken) {
        if(PatchProxy.isSupport(new Object[]{verifyToken}, this, changeQuickRedirect, 9077878)) {
            PatchProxy.accessDispatch(new Object[]{verifyToken}, this, changeQuickRedirect, 9077878);
            return;
        }
        // Depends on customerViewModel from bindCustomerInfo; the token is stored as the response
        // code next to the earlier request code before both go to CustomerManagerActivity.
        customerViewModel.setResponseCode(verifyToken);
        Intent intent = CustomerManagerActivity.createIntent(view.getActivity2(), customerViewModel);
        view.getActivity2().startActivity(intent);
    }

    @Override
    public void onYodaFailed() {
        if(PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 15484064)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 15484064);
            return;
        }
        // A fixed toast text; the flow ends here and customerViewModel is kept as it is.
        ToastUtils.showToastText(view.getActivity2(), "风控校验失败");
    }

    @Override
    public FragmentActivity getActivity2() {
        if(PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 14028426)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 14028426);
        }
        // Returns the wrapped view's activity, so this object has no activity of its own.
        return view.getActivity2();
    }

    @Override
    public void onCodeReceived(String code) {
        if(PatchProxy.isSupport(new Object[] {code}, this, changeQuickRedirect, 5324060)) {
            PatchProxy.accessDispatch(new Object[] {code}, this, changeQuickRedirect, 5324060);
            return;
        }
        // The request code is stored first so that it is already in the model when verification
        // passes and the next screen opens.
        customerViewModel.setRequestCode(code);
        presenter.startYodaVerification(code);
    }


}
