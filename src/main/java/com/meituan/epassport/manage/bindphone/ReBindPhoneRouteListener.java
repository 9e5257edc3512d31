/*
 * TipsDialog button callback that passes the dialog and the stored fragment to
 * EPassportReBindPhoneFragment.accessDismissAndFinish; its only state is that fragment.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.manage.TipsDialog;

public class ReBindPhoneRouteListener implements TipsDialog.ButtonCallback {

    public final EPassportReBindPhoneFragment fragment;

    public ReBindPhoneRouteListener(EPassportReBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(TipsDialog alertFragment) {
        EPassportReBindPhoneFragment.accessDismissAndFinish(fragment, alertFragment);
    }
}
