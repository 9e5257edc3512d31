/*
 * Reads and writes single fields of the CustomerViewModel belonging to a given FragmentActivity.
 * Screens hosted by that activity can therefore share account, customer, code and password values
 * without passing them around. Every accessor resolves the instance afresh through getViewModel
 * and delegates to the matching getter or setter, so nothing is cached here. copyViewModel moves a
 * whole separate instance into the activity's one. Each static method first lets a registered
 * patch handle the call, passing null as the target because there is no instance.
 */
package com.meituan.epassport.manage.customer.viewModel;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomerViewModelUtil {

    // Robust hotfix entry point
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies all ten fields into the activity's existing instance instead of replacing it, so
     * anything already holding that instance sees the new values, and the source is left as it
     * was. A null viewModel fails with NullPointerException at its first getter, after the target
     * has been resolved.
     */
    public static void copyViewModel(FragmentActivity fragmentActivity, CustomerViewModel viewModel) {
        Object[] args = {fragmentActivity, viewModel};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7876346)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7876346);
            return;
        }
        // Resolving first means the target is created here if the activity had none yet.
        CustomerViewModel customerViewModel = getViewModel(fragmentActivity);
        customerViewModel.setAccountId(viewModel.getAccountId());
        customerViewModel.setPassword(viewModel.getPassword());
        customerViewModel.setCustomerId(viewModel.getCustomerId());
        customerViewModel.setCustomerName(viewModel.getCustomerName());
        customerViewModel.setCheckType(viewModel.getCheckType());
        // This copy is the only route in this class to workType, since there is no setWorkType
        // wrapper.
        customerViewModel.setWorkType(viewModel.getWorkType());
        customerViewModel.setResponseCode(viewModel.getResponseCode());
        customerViewModel.setRequestCode(viewModel.getRequestCode());
        customerViewModel.setPhone(viewModel.getPhone());
        // Only references are copied, so both instances share the same String and CustomerScene
        // objects afterwards.
        customerViewModel.setLogin(viewModel.getLogin());
    }


    public static void setAccountId(FragmentActivity fragmentActivity, String accountId) {
        Object[] args = {fragmentActivity, accountId};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10034709)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10034709);
            return;
        }
        // For the same activity the provider hands back the same instance, so a value set here is
        // what getAccountId returns later, until the activity is finished.
        getViewModel(fragmentActivity).setAccountId(accountId);
    }

    public static String getAccountId(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9897238)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9897238);
        }
        // Returns null until some caller has set the account id or copied it in.
        return getViewModel(fragmentActivity).getAccountId();
    }

    public static void setLogin(FragmentActivity fragmentActivity, String login) {
        Object[] args = {fragmentActivity, login};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 449749)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 449749);
            return;
        }
        // No value here is validated; null and empty strings are stored as given.
        getViewModel(fragmentActivity).setLogin(login);
    }

    public static String getLogin(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15038536)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15038536);
        }
        return getViewModel(fragmentActivity).getLogin();
    }

    /**
     * The parameter is named contactType, but it is stored as checkType.
     */
    public static void setCheckType(FragmentActivity fragmentActivity, int contactType) {
        Object[] args = {fragmentActivity, Integer.valueOf(contactType)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10728797)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10728797);
            return;
        }
        getViewModel(fragmentActivity).setCheckType(contactType);
    }

    public static int getCheckType(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9605413)) {
            // The patch result arrives as Object and is cast to Integer and unboxed, so a patch
            // must return a non-null Integer.
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9605413);
        }
        // Reads 0 when never set, since the field is a primitive int.
        return getViewModel(fragmentActivity).getCheckType();
    }

    public static void setCustomerId(FragmentActivity fragmentActivity, String customerId) {
        Object[] args = {fragmentActivity, customerId};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 267828)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 267828);
            return;
        }
        getViewModel(fragmentActivity).setCustomerId(customerId);
    }

    public static String getCustomerId(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8022620)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8022620);
        }
        return getViewModel(fragmentActivity).getCustomerId();
    }


    public static void setCustomerName(FragmentActivity fragmentActivity, String customerName) {
        Object[] args = {fragmentActivity, customerName};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7637528)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7637528);
            return;
        }
        getViewModel(fragmentActivity).setCustomerName(customerName);
    }

    public static String getCustomerName(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13744177)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13744177);
        }
        return getViewModel(fragmentActivity).getCustomerName();
    }

    public static void setPhone(FragmentActivity fragmentActivity, String phone) {
        Object[] args = {fragmentActivity, phone};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10342503)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10342503);
            return;
        }
        getViewModel(fragmentActivity).setPhone(phone);
    }

    public static String getPhone(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4174084)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4174084);
        }
        return getViewModel(fragmentActivity).getPhone();
    }

    public static void setRequestCode(FragmentActivity fragmentActivity, String requestCode) {
        Object[] args = {fragmentActivity, requestCode};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3578326)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3578326);
            return;
        }
        getViewModel(fragmentActivity).setRequestCode(requestCode);
    }

    public static String getRequestCode(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12152140)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12152140);
        }
        return getViewModel(fragmentActivity).getRequestCode();
    }

    public static void setResponseCode(FragmentActivity fragmentActivity, String responseCode) {
        Object[] args = {fragmentActivity, responseCode};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7719376)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7719376);
            return;
        }
        // A later call simply overwrites the earlier value; no previous code is kept.
        getViewModel(fragmentActivity).setResponseCode(responseCode);
    }

    public static String getResponseCode(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14237812)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14237812);
        }
        return getViewModel(fragmentActivity).getResponseCode();
    }


    /**
     * Returns null unless copyViewModel has brought a workType in or other code set it on the
     * instance directly.
     */
    public static CustomerScene getWorkType(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3322887)) {
            return (CustomerScene) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3322887);
        }
        return getViewModel(fragmentActivity).getWorkType();
    }

    public static void setPassword(FragmentActivity fragmentActivity, String password) {
        Object[] args = {fragmentActivity, password};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12837360)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12837360);
            return;
        }
        getViewModel(fragmentActivity).setPassword(password);
    }

    /**
     * Returns the value last stored by setPassword or copyViewModel, or null if neither has run.
     */
    public static String getPassword(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14768492)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14768492);
        }
        return getViewModel(fragmentActivity).getPassword();
    }


    // The view model is scoped to the activity, so all its fragments share it
    private static CustomerViewModel getViewModel(FragmentActivity fragmentActivity) {
        Object[] args = {fragmentActivity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13152937)) {
            return (CustomerViewModel) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13152937);
        }
        // The first call for an activity builds the instance through the default factory and its
        // no-argument constructor. Later calls return that same object, which outlives
        // configuration changes such as rotation and is cleared when the activity finishes. The
        // activity must already be attached to its Application, or this throws
        // IllegalStateException.
        return ViewModelProviders.of(fragmentActivity).get(CustomerViewModel.class);
    }
}
