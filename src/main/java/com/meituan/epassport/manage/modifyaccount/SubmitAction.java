/*
 * Rx action subscribed to throttled button clicks; it passes each click, with its Void value, to
 * the fragment's dispatchSubmit bridge, which submits the form.
 */
package com.meituan.epassport.manage.modifyaccount;

import rx.functions.Action1;

public class SubmitAction implements Action1<Void> {
    public final EPassportModifyAccountFragment fragment;
    public SubmitAction(EPassportModifyAccountFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void call(Void empty) {
        EPassportModifyAccountFragment.dispatchSubmit(fragment, empty);
    }
}
