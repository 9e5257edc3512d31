/*
 * Drop-down selection callback that passes the selected item, unchanged and as an Object, to the
 * fragment's static dispatchInterCodeSelected for the fragment it was built with.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import com.meituan.epassport.base.ui.DropDownHelper;

public class ResultCallback implements DropDownHelper.SelectionCallback {
    public final FindAccountVerificationPhoneFragment fragment;

    public ResultCallback(FindAccountVerificationPhoneFragment findAccountVerificationPhoneFragment) {
        this.fragment = findAccountVerificationPhoneFragment;
    }

    @Override // com.meituan.epassport.base.ui.DropDownHelper.SelectionCallback
    public void onSelected(Object obj) {
        FindAccountVerificationPhoneFragment.dispatchInterCodeSelected(this.fragment, obj);
    }
}
