/*
 * TipsDialog button callback that passes the clicked dialog and the stored fragment to
 * EPassportBindPhoneFragment.dismissDialogAndFinish, keeping no other state.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.manage.TipsDialog;

public class EPassportBindPhoneListener implements TipsDialog.ButtonCallback {

    public final EPassportBindPhoneFragment fragment;

    public EPassportBindPhoneListener(EPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(TipsDialog alertFragment) {
        EPassportBindPhoneFragment.dismissDialogAndFinish(fragment, alertFragment);
    }
}
