/*
 * DropDownHelper selection callback that passes the selected item, uncast, to the fragment's
 * accessOnInterCodeSelected; its only state is the fragment reference.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.ui.DropDownHelper;

public class ReBindPhoneResultListener implements DropDownHelper.SelectionCallback {

    public final EPassportReBindPhoneFragment fragment;

    public ReBindPhoneResultListener(EPassportReBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Object obj) {
        EPassportReBindPhoneFragment.accessOnInterCodeSelected(fragment, obj);
    }
}
