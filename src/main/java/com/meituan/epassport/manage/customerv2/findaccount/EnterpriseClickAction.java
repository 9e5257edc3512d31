/*
 * RxJava Action1 for the enterprise tab: each click passes the fragment and the event, cast to
 * Void, to onEnterpriseClick, which switches the form to enterprise mode.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import rx.functions.Action1;

public class EnterpriseClickAction implements Action1 {

    public final FindAccountManagerFragment fragment;

    public EnterpriseClickAction(FindAccountManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {

        FindAccountManagerFragment.onEnterpriseClick(
                (FindAccountManagerFragment) fragment,
                (Void) o
        );
    }
}
