/*
 * RxJava Action1 for the next button: each click passes the fragment and the event, cast to Void,
 * to onSubmitClick, which checks the fields and starts the account lookup.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import rx.functions.Action1;

public class SubmitClickAction implements Action1 {

    public final FindAccountManagerFragment fragment;

    public SubmitClickAction(FindAccountManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {

        FindAccountManagerFragment.onSubmitClick(
                (FindAccountManagerFragment) fragment,
                (Void) o
        );
    }
}
