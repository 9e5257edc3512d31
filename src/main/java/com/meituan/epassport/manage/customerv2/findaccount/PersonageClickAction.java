/*
 * RxJava Action1 for the personage tab: each click passes the fragment and the event, cast to
 * Void, to onPersonageClick, which switches the form to person mode.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import rx.functions.Action1;

public class PersonageClickAction implements Action1 {

    public final FindAccountManagerFragment fragment;

    public PersonageClickAction(FindAccountManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {

        FindAccountManagerFragment.onPersonageClick(
                (FindAccountManagerFragment) fragment,
                (Void) o
        );
    }
}
