/*
 * Drop-down selection callback that passes the selected item, unchanged and as an Object, to the
 * fragment's static forwardPhoneCodeSelected for the fragment it was built with.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.base.ui.DropDownHelper;

public class ResultCallback implements DropDownHelper.SelectionCallback {
    public final FindAccountVerificationProxyFragment fragment;

    public ResultCallback(FindAccountVerificationProxyFragment findAccountVerificationProxyFragment) {
        this.fragment = findAccountVerificationProxyFragment;
    }

    @Override // com.meituan.epassport.base.ui.DropDownHelper.SelectionCallback
    public void onSelected(Object obj) {
        FindAccountVerificationProxyFragment.forwardPhoneCodeSelected(this.fragment, obj);
    }
}
