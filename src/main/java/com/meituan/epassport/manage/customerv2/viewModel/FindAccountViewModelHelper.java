/*
 * Gives static access to the single FindAccountViewModel held by an activity's ViewModelStore, so
 * fragments of one activity share flow state by passing that activity. Every method resolves the
 * model through getViewModel and forwards to one getter or setter, while copyFrom copies a group
 * of fields from another model instance into the stored one. Each method first asks PatchProxy
 * whether to dispatch elsewhere and runs its own body only when it may not. Primitive arguments
 * and results are boxed for that check and unboxed on return.
 */
package com.meituan.epassport.manage.customerv2.viewModel;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.CustomerScene;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FindAccountViewModelHelper {
    /**
     * Shared by every PatchProxy check here; the checks pass null as the target because all
     * methods are static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copies ten fields into the activity's model: account, password, customer id and name, check
     * type, work type, response and request codes, phone and login. findCategory, legalPersonName
     * and hideLegalPersonInfo are not copied, so the stored model keeps its own values for them.
     * The setters assign references, so the strings and scene are shared with the source. from
     * must be non-null, since each field is read through its getter.
     */
    public static void copyFrom(FragmentActivity activity, FindAccountViewModel from) {
        if (PatchProxy.isSupport(new Object[]{activity, from}, null, changeQuickRedirect, 3640007))
            PatchProxy.accessDispatch(new Object[]{activity, from}, null, changeQuickRedirect, 3640007);
        else {
            // Fetched once and reused for all ten setters, so every write lands on the same
            // instance.
            FindAccountViewModel viewModel = getViewModel(activity);
            viewModel.setAccountId(from.getAccountId());
            viewModel.setPassword(from.getPassword());
            viewModel.setCustomerId(from.getCustomerId());
            viewModel.setCustomerName(from.getCustomerName());
            viewModel.setCheckType(from.getCheckType());
            viewModel.setWorkType(from.getWorkType());
            viewModel.setResponseCode(from.getResponseCode());
            viewModel.setRequestCode(from.getRequestCode());
            viewModel.setPhone(from.getPhone());
            viewModel.setLogin(from.getLogin());
        }
    }

    /**
     * Writes through to the shared model; any later getAccountId with the same activity sees this
     * value.
     */
    public static void setAccountId(FragmentActivity activity, String accountId) {
        if (PatchProxy.isSupport(new Object[]{activity, accountId}, null, changeQuickRedirect, 5655059))
            PatchProxy.accessDispatch(new Object[]{activity, accountId}, null, changeQuickRedirect, 5655059);
        else
            getViewModel(activity).setAccountId(accountId);
    }

    public static String getAccountId(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 6880933))
            return (String) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 6880933);
        else
            return getViewModel(activity).getAccountId();
    }


    public static void setLogin(FragmentActivity activity, String login) {
        if (PatchProxy.isSupport(new Object[]{activity, login}, null, changeQuickRedirect, 13776329))
            PatchProxy.accessDispatch(new Object[]{activity, login}, null, changeQuickRedirect, 13776329);
        else
            getViewModel(activity).setLogin(login);
    }

    public static String getLogin(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 14949852))
            return (String) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 14949852);
        else
            return getViewModel(activity).getLogin();
    }


    public static void setCheckType(FragmentActivity activity, int checkType) {
        // The int is boxed as an Integer only for the PatchProxy argument array; the model
        // receives the primitive.
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(checkType)}, null, changeQuickRedirect, 15748020))
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(checkType)}, null, changeQuickRedirect, 15748020);
        else
            getViewModel(activity).setCheckType(checkType);
    }

    /**
     * A dispatched result is cast to Integer and unboxed to the int return; otherwise an unset
     * value reads 0.
     */
    public static int getCheckType(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 9437411))
            return (Integer) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 9437411);
        else
            return getViewModel(activity).getCheckType();
    }



    /**
     * The customer id, customer name and phone setters have no matching getters in this helper.
     */
    public static void setCustomerId(FragmentActivity activity, String customerId) {
        if (PatchProxy.isSupport(new Object[]{activity, customerId}, null, changeQuickRedirect, 7638026))
            PatchProxy.accessDispatch(new Object[]{activity, customerId}, null, changeQuickRedirect, 7638026);
        else
            getViewModel(activity).setCustomerId(customerId);
    }

    public static void setCustomerName(FragmentActivity activity, String customerName) {
        if (PatchProxy.isSupport(new Object[]{activity, customerName}, null, changeQuickRedirect, 7890803))
            PatchProxy.accessDispatch(new Object[]{activity, customerName}, null, changeQuickRedirect, 7890803);
        else
            getViewModel(activity).setCustomerName(customerName);
    }

    public static void setPhone(FragmentActivity activity, String phone) {
        if (PatchProxy.isSupport(new Object[]{activity, phone}, null, changeQuickRedirect, 14602773))
            PatchProxy.accessDispatch(new Object[]{activity, phone}, null, changeQuickRedirect, 14602773);
        else
            getViewModel(activity).setPhone(phone);
    }

    /**
     * This helper has no workType setter; only copyFrom writes it, so it stays null until a model
     * is copied in or the field is set directly.
     */
    public static CustomerScene getWorkType(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 2622894))
            return (CustomerScene) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 2622894);
        else
            return getViewModel(activity).getWorkType();
    }


    public static void setFindCategory(FragmentActivity activity, String findCategory) {
        if (PatchProxy.isSupport(new Object[]{activity, findCategory}, null, changeQuickRedirect, 12006171))
            PatchProxy.accessDispatch(new Object[]{activity, findCategory}, null, changeQuickRedirect, 12006171);
        else
            getViewModel(activity).setFindCategory(findCategory);
    }

    public static String getFindCategory(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 14425822))
            return (String) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 14425822);
        else
            return getViewModel(activity).getFindCategory();
    }

    public static void setLegalPersonName(FragmentActivity activity, String legalPersonName) {
        if (PatchProxy.isSupport(new Object[]{activity, legalPersonName}, null, changeQuickRedirect, 2021284))
            PatchProxy.accessDispatch(new Object[]{activity, legalPersonName}, null, changeQuickRedirect, 2021284);
        else
            getViewModel(activity).setLegalPersonName(legalPersonName);
    }

    public static String getLegalPersonName(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 750930))
            return (String) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 750930);
        else
            return getViewModel(activity).getLegalPersonName();
    }

    public static void setHideLegalPersonInfo(FragmentActivity activity, boolean legalPersonName) {
        // The boolean travels to PatchProxy boxed as a Byte, 1 for true and 0 for false; the model
        // receives the boolean itself.
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(legalPersonName ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14381120))
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(legalPersonName ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14381120);
        else
            getViewModel(activity).setHideLegalPersonInfo(legalPersonName);
    }

    /**
     * A dispatched result is cast to Boolean and unboxed; otherwise an unset flag reads false.
     */
    public static boolean isHideLegalPersonInfo(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 1347723))
            return (Boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 1347723);
        else
            return getViewModel(activity).isHideLegalPersonInfo();
    }

    /**
     * ViewModelProviders.of(activity).get returns the instance already in the activity's
     * ViewModelStore, creating one with the no-argument constructor on the first call; it survives
     * configuration changes and is cleared when the activity finishes for good. Calls with
     * different activities therefore see separate models.
     */
    private static FindAccountViewModel getViewModel(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 2374812))
            return (FindAccountViewModel) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 2374812);
        else
            return ViewModelProviders.of(activity).get(FindAccountViewModel.class);
    }
}
